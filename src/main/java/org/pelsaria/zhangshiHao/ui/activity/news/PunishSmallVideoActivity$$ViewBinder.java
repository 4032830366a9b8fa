/*
 * Connects the publish screen's views to the activity. It looks up the publish button, the title
 * and content inputs and the video player by id. It also routes clicks on the publish button to
 * onViewClicked1 and clicks on the cancel button to onViewClicked. Unlike the detail screen's
 * binder, it has no parent binder, so it binds every view itself.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

public class PunishSmallVideoActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.news.PunishSmallVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked1'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished dispatching, so a fast double tap on publish calls onViewClicked1 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked1();
            }
        });
        view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'");
        target.videoplayer = finder.castView(view, R.id.videoplayer, "field 'videoplayer'");
        // Cancel is bound only to a method and has no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the four fields are cleared; the click listeners stay attached to their views.
        target.tvRight = null;
        target.etTitle = null;
        target.etContent = null;
        target.videoplayer = null;
    }
}
