/*
 * Draws an oval inset by half the 3 dp stroke, so the line stays inside the view, in grey. Over it
 * goes a red arc that starts at -90°, the top, and sweeps 3.6° per percent: 25 gives 90°, ending
 * at the right.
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
 * Countdown ring of the splash ad: a grey circle whose red arc grows clockwise from the top with
 * the progress (0 to 100).
 */
public class PercentCircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress;

    public PercentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setmProgress(float progress) {
        // Clamps out-of-range input and redraws: -5 gives 0 and 150 gives 100.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(Color.RED);
        canvas.drawArc(mOval, -90, 360 * mProgress / 100, false, mPaint);
    }
}
