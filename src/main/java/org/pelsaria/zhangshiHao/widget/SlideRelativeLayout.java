package org.pelsaria.zhangshiHao.widget;

import android.content.Context;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import org.pelsaria.zhangshiHao.R;

/**
 * Collection row that opens to show its check box area (fl_box) and closes to hide it; the rest
 * of the row, laid out beside that area, moves with it.
 */
public class SlideRelativeLayout extends RelativeLayout {

    public SlideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open() {
        setBoxVisible(true);
    }

    public void close() {
        setBoxVisible(false);
    }

    public void openAnimation() {
        TransitionManager.beginDelayedTransition(this);
        open();
    }

    public void closeAnimation() {
        TransitionManager.beginDelayedTransition(this);
        close();
    }

    private void setBoxVisible(boolean visible) {
        View box = findViewById(R.id.fl_box);
        if (box != null) {
            box.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
