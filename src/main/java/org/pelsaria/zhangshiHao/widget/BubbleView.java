/*
 * Draws short-lived bubbles. startAnimation picks a random drawable, adds a Bubble to mBubbles and
 * runs a 2.5 s animator whose updates move the bubble and fade it. When the animator ends the
 * bubble is removed. onDraw paints every bubble still in the list, so several can be in flight at
 * once.
 */
package org.pelsaria.zhangshiHao.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floating hearts: each startAnimation call sends one of the given drawables up from the bottom
 * centre to the top along a wavy path, fading out on the way.
 */
public class BubbleView extends View {
    private static final long DURATION = 2500;

    private final List<Bubble> mBubbles = new ArrayList<>();
    private final Random mRandom = new Random();
    private List<Drawable> mDrawables = new ArrayList<>();

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableList(List<Drawable> drawables) {
        mDrawables = drawables;
    }

    public void startAnimation(final int width, final int height) {
        // Returns early when there are no drawables or the size is not positive, which also keeps
        // nextInt from getting a zero bound.
        if (mDrawables.isEmpty() || width <= 0 || height <= 0) {
            return;
        }
        final Bubble bubble = new Bubble();
        bubble.drawable = mDrawables.get(mRandom.nextInt(mDrawables.size()));
        // Uses the intrinsic width, or a quarter of the width when the drawable has none, capped
        // at width: width 400 with no intrinsic size gives 100.
        final int size = Math.min(bubble.drawable.getIntrinsicWidth() > 0 ? bubble.drawable.getIntrinsicWidth() : width / 4, width);
        // Random side and an amplitude of 30% to 100% of the free half-width. Width 400 and size
        // 100 give 150 × (0.3 to 1), so ±45 to ±150 px.
        final float swing = (width - size) / 2f * (mRandom.nextBoolean() ? 1 : -1) * (0.3f + 0.7f * mRandom.nextFloat());
        bubble.size = size;
        mBubbles.add(bubble);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                // sin(1.5πt) moves the bubble sideways: it is centred at t 0, at full swing at t
                // 1/3, back at centre at t 2/3 and at full swing on the other side at t 1.
                // Meanwhile y rises from height minus size to 0 and alpha falls from 255 to 0.
                bubble.x = (width - size) / 2f + swing * (float) Math.sin(t * Math.PI * 1.5);
                bubble.y = (height - size) * (1 - t);
                bubble.alpha = (int) (255 * (1 - t));
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mBubbles.remove(bubble);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Bubble bubble : mBubbles) {
            // Bubbles that share one drawable share its bounds and alpha, so both are set just
            // before each draw.
            Drawable d = bubble.drawable.mutate();
            d.setBounds((int) bubble.x, (int) bubble.y, (int) bubble.x + bubble.size, (int) bubble.y + bubble.size);
            d.setAlpha(bubble.alpha);
            d.draw(canvas);
        }
    }

    private static class Bubble {
        Drawable drawable;
        int size;
        float x;
        float y;
        int alpha = 255;
    }
}
