/*
 * Wires ManuscripArticleDetailActivity's view fields to the views in its layout, and sends clicks
 * on the back and share icons to the activity's onClick. bind looks up each view by id in source
 * and casts it to the field's type. unbind clears the same thirteen fields. bind needs the
 * layout's views to exist already.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

/**
 * Typed to T so the binder can write the package-private fields of the activity, or of any
 * subclass of it.
 */
public class ManuscripArticleDetailActivity$$ViewBinder<T extends ManuscripArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception carrying the quoted description when the id is
        // missing, so a layout without any of these views fails here rather than later through a
        // null field.
        view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
        target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
        // DebouncingOnClickListener drops a click that arrives before handling of the previous
        // click is re-enabled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView throws if the found view is not of the field's declared type; each plain field
        // below repeats this lookup-and-cast pattern.
        target.tvHeadTitle = finder.castView(finder.findRequiredView(source, R.id.tv_headTitle, "field 'tvHeadTitle'"), R.id.tv_headTitle, "field 'tvHeadTitle'");
        target.tvMainTitle = finder.castView(finder.findRequiredView(source, R.id.tv_mainTitle, "field 'tvMainTitle'"), R.id.tv_mainTitle, "field 'tvMainTitle'");
        target.tvSideTitle = finder.castView(finder.findRequiredView(source, R.id.tv_sideTitle, "field 'tvSideTitle'"), R.id.tv_sideTitle, "field 'tvSideTitle'");
        target.llPic = finder.castView(finder.findRequiredView(source, R.id.ll_pic, "field 'llPic'"), R.id.ll_pic, "field 'llPic'");
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
        target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
        view = finder.findRequiredView(source, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting' and method 'onClick'");
        target.commonTitleIvSetting = finder.castView(view, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'");
        // The share icon uses the same onClick as the back icon, and the activity tells the two
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.videoplayer = finder.castView(finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'"), R.id.videoplayer, "field 'videoplayer'");
        target.activityLiveTheme = finder.castView(finder.findRequiredView(source, R.id.activity_live_theme, "field 'activityLiveTheme'"), R.id.activity_live_theme, "field 'activityLiveTheme'");
        target.llVideo = finder.castView(finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'"), R.id.ll_video, "field 'llVideo'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned, so any access to them after unbind sees null.
        target.commonTitleIvBack = null;
        target.tvHeadTitle = null;
        target.tvMainTitle = null;
        target.tvSideTitle = null;
        target.llPic = null;
        target.tvTime = null;
        target.tvContent = null;
        target.loadedTip = null;
        target.commonTitleTvTittle = null;
        target.commonTitleIvSetting = null;
        target.videoplayer = null;
        target.activityLiveTheme = null;
        target.llVideo = null;
    }
}
