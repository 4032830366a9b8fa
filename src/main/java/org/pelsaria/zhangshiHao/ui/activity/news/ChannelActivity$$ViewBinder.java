/*
 * Connects ChannelActivity's view fields to its layout. bind looks up each required view by
 * resource id through the Finder, casts it into the matching field of the target, and sets a
 * debounced click listener on the back button that calls target.onClick(). unbind clears the same
 * five fields. bind has to run before the activity reads any of these fields. The description
 * string passed with each lookup is what the Finder's error message names when a view is missing
 * or has the wrong type.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;

public class ChannelActivity$$ViewBinder<T extends ChannelActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (android.view.View) finder.findRequiredView(source,  org.pelsaria.zhangshiHao.R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
        target.commonTitleIvBack = finder.castView(view,  org.pelsaria.zhangshiHao.R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
        // DebouncingOnClickListener ignores further clicks until the main thread handles its next
        // message, so a quick double tap on back reaches onClick only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick();
            }
        });
        // The view variable is reused for every lookup; after the back button, none of the
        // remaining views gets a listener.
        view = (android.view.View) finder.findRequiredView(source,  org.pelsaria.zhangshiHao.R.id.news_channel_mine_rv, "field 'newsChannelMineRv'");
        target.newsChannelMineRv = finder.castView(view,  org.pelsaria.zhangshiHao.R.id.news_channel_mine_rv, "field 'newsChannelMineRv'");
        view = (android.view.View) finder.findRequiredView(source,  org.pelsaria.zhangshiHao.R.id.news_channel_more_rv, "field 'newsChannelMoreRv'");
        target.newsChannelMoreRv = finder.castView(view,  org.pelsaria.zhangshiHao.R.id.news_channel_more_rv, "field 'newsChannelMoreRv'");
        view = (android.view.View) finder.findRequiredView(source,  org.pelsaria.zhangshiHao.R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
        target.commonTitleTvTittle = finder.castView(view,  org.pelsaria.zhangshiHao.R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
        view = (android.view.View) finder.findRequiredView(source,  org.pelsaria.zhangshiHao.R.id.loadedTip, "field 'loadedTip'");
        target.loadedTip = finder.castView(view,  org.pelsaria.zhangshiHao.R.id.loadedTip, "field 'loadedTip'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views after unbinding; the
        // click listener set during bind stays on the back button view.
        target.commonTitleIvBack = null;
        target.newsChannelMineRv = null;
        target.newsChannelMoreRv = null;
        target.commonTitleTvTittle = null;
        target.loadedTip = null;
    }
}
