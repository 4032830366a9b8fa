// Stand-in for the fm.jiecao video player library's banner player view (see JCVideoPlayer).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;

public class JCVideoPlayerBanner extends JCVideoPlayer {

    public JCVideoPlayerBanner(Context context) {
        super(context);
    }
}
