// Stand-in for the com.aspsine.irecyclerview library footer: a line of text showing the load-more status.
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private final TextView text;
    private Status status;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Each status only changes one line of text here, unlike the library's footer, which switches
     * between its own loading, error and end views and offers a retry listener.
     */
    public void setStatus(Status status) {
        this.status = status;
        switch (status) {
            case LOADING:
                text.setText("正在加载...");
                break;
            case ERROR:
                text.setText("加载失败");
                break;
            case THE_END:
                text.setText("没有更多了");
                break;
            default:
                text.setText("");
                break;
        }
        text.setVisibility(status == Status.GONE ? GONE : VISIBLE);
    }

    /** Load-more may start from GONE (page appended) or ERROR (retry), not while loading or at the end. */
    public boolean canLoadMore() {
        return status == Status.GONE || status == Status.ERROR;
    }
}
