// Stand-in for the fm.jiecao video player library view: a cover, a title and a play/pause button; no real playback.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    private static final int CURRENT_STATE_PAUSE = 5;
    public static int SCREEN_LAYOUT_NORMAL = 0;

    public int currentState = CURRENT_STATE_NORMAL;
    public ViewGroup textureViewContainer;
    public ImageView thumbImageView;
    public ImageView startButton;
    /** What the player was last set up with. */
    public String url;
    public String title = "";
    private int screen;
    private final TextView titleTextView;
    private OnItemClickListener onItemClickListener;
    private JCBuriedPoint eventCallback;

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureViewContainer = new FrameLayout(context);
        textureViewContainer.setBackgroundColor(Color.BLACK);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleTextView.setPadding(pad, pad, pad, pad);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_PLAYING) {
                    setState(CURRENT_STATE_PAUSE);
                    onEvent(3);
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v);
                    }
                    startPlayLogic();
                    // A resume from pause is reported as type 0 too, and this stub only ever
                    // reports types 0 and 3, whereas the library's player reports further events
                    // through JCBuriedPoint, such as resuming, completion and entering full
                    // screen.
                    onEvent(0);
                }
            }
        });
    }

    /** Keeps url and title (objects[0]); false when there is no url. */
    public boolean setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.screen = screen;
        title = objects != null && objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : "";
        titleTextView.setText(title);
        setState(CURRENT_STATE_NORMAL);
        return url != null && url.length() > 0;
    }

    /** Starts "playing": this becomes the current player, any other one is released. */
    public void startPlayLogic() {
        if (JCVideoPlayerManager.current != this) {
            releaseAllVideos();
            JCVideoPlayerManager.current = this;
        }
        setState(CURRENT_STATE_PLAYING);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setEventCallback(JCBuriedPoint callback) {
        eventCallback = callback;
    }

    private void onEvent(int type) {
        if (eventCallback != null) {
            eventCallback.onEvent(type, url, screen, title);
        }
    }

    private void setState(int state) {
        currentState = state;
        thumbImageView.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : INVISIBLE);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public static void releaseAllVideos() {
        JCVideoPlayer player = JCVideoPlayerManager.current;
        JCVideoPlayerManager.current = null;
        if (player != null) {
            player.setState(CURRENT_STATE_NORMAL);
        }
    }

    /** There is no full screen to leave, so back is never consumed. */
    public static boolean backPress() {
        return false;
    }
}
