// Stand-in for the com.jaydenxiao.common.commonwidget.LoadingTip library class: overlay showing loading, empty or error-with-retry, hidden when finished.
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingTip extends LinearLayout {

    public enum LoadStatus {
        loading, empty, error, finish
    }

    public interface onReloadListener {
        void reload();
    }

    private final ProgressBar progressBar;
    private final TextView tvTips;
    private LoadStatus status = LoadStatus.finish;
    private onReloadListener reloadListener;

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvTips = new TextView(context);
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setTextColor(0xFF999999);
        addView(tvTips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Also keeps touches from reaching the content underneath while shown.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == LoadStatus.error && reloadListener != null) {
                    setLoadingTip(LoadStatus.loading);
                    reloadListener.reload();
                }
            }
        });
        setLoadingTip(LoadStatus.finish);
    }

    public void setLoadingTip(LoadStatus loadStatus) {
        status = loadStatus;
        tvTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        switch (loadStatus) {
            case loading:
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                tvTips.setText("加载中...");
                break;
            case empty:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                tvTips.setText("暂无数据");
                break;
            case error:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                tvTips.setText("加载失败，点击重试");
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    public void setOnReloadListener(onReloadListener listener) {
        this.reloadListener = listener;
    }

    public TextView getTv_tips() {
        return tvTips;
    }

    /** Background colour of the tip (name as the callers spell it). */
    public void setBackgroud(int color) {
        setBackgroundColor(color);
    }
}
