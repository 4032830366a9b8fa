// Stand-in for the fm.jiecao video player library interface: reports user actions on a player (0 = start, 3 = pause).
package fm.jiecao.jcvideoplayer_lib;

public interface JCBuriedPoint {
    void onEvent(int type, String url, int screen, Object... objects);
}
