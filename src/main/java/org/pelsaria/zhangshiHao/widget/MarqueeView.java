/*
 * Fills the flipper with one TextView per notice and sets its in and out animations; the flipping
 * itself is left to ViewFlipper. Each click listener captures its index and reads mListener at tap
 * time, so a listener set after startWithList still gets taps.
 */
package org.pelsaria.zhangshiHao.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Scrolling notice: one single-line TextView per notice, flipped with the given animations. A tap
 * reports the notice's index in the list given to startWithList.
 */
public class MarqueeView extends ViewFlipper {
    private OnItemClickListener mListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWithList(List<String> notices, int inAnimResId, int outAnimResId) {
        // Clearing first lets startWithList be called again with a new list without keeping the
        // earlier notices.
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(notices.get(i));
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // setTextSize(float) takes sp, so this is 14 sp.
            tv.setTextSize(14);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position, tv);
                    }
                }
            });
            addView(tv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
