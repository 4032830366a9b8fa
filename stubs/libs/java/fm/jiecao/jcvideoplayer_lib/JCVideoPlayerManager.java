// Stand-in for the fm.jiecao video player library manager: remembers the one player that is currently started.
package fm.jiecao.jcvideoplayer_lib;

public class JCVideoPlayerManager {
    static JCVideoPlayer current;

    /** The started player, or null. */
    public static JCVideoPlayer listener() {
        return current;
    }
}
