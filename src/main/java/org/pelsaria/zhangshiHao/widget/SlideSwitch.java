/*
 * Draws a pill-shaped track, green when on and grey when off, with a white knob at the right or
 * left end. performClick flips mOn through setState, then calls open or close on the listener to
 * match. The default size is 50 by 28 dp unless the parent's measure spec limits it.
 */
package org.pelsaria.zhangshiHao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a tap flips it and tells the listener (open = on, close = off). setState only
 * shows a state, without calling the listener.
 */
public class SlideSwitch extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOn;
    private SlideListener mListener;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setState(boolean on) {
        mOn = on;
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so mOn already holds the new value inside open
        // or close.
        setState(!mOn);
        if (mListener != null) {
            if (mOn) {
                mListener.open();
            } else {
                mListener.close();
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOn ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob's radius is half the height minus 2 px, leaving a 2 px rim of track. Centring
        // it h/2 from either end keeps it inside the rounded caps.
        float r = h / 2 - 2;
        canvas.drawCircle(mOn ? w - h / 2 : h / 2, h / 2, r, mPaint);
    }

    public interface SlideListener {
        void open();

        void close();
    }
}
