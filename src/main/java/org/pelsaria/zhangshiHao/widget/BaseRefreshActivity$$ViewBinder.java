/*
 * Connects the activity's view fields to views in its layout, and later clears them again. bind
 * looks up each id in source through the finder, casts the view to the field's type and assigns
 * it. A missing id or a view of the wrong type therefore fails at bind time rather than later.
 * unbind sets every one of those fields back to null.
 */
package org.pelsaria.zhangshiHao.widget;

import android.view.View;

import butterknife.ButterKnife;

import org.pelsaria.zhangshiHao.R;

/**
 * T is bounded by BaseRefreshActivity so the binder can write that class's protected fields
 * directly.
 */
public class BaseRefreshActivity$$ViewBinder<T extends BaseRefreshActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.commonTitleIvBack = finder.castView(finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'"), R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleIvSetting = finder.castView(finder.findRequiredView(source, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'"), R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'");
    target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.commonTitleTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'commonTitleTvRight'"), R.id.tv_right, "field 'commonTitleTvRight'");
    // viewBottom is declared as a plain View, so the lookup result is assigned without a cast.
    target.viewBottom = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.tvReply = finder.castView(finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'"), R.id.tv_reply, "field 'tvReply'");
    target.rlBottom = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
    target.ivPublish = finder.castView(finder.findRequiredView(source, R.id.iv_publish, "field 'ivPublish'"), R.id.iv_publish, "field 'ivPublish'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be collected; the fields then read as null until the
    // next bind.
    target.commonTitleIvBack = null;
    target.commonTitleTvTittle = null;
    target.commonTitleIvSetting = null;
    target.rvContent = null;
    target.loadedTip = null;
    target.commonTitleTvRight = null;
    target.viewBottom = null;
    target.tvReply = null;
    target.rlBottom = null;
    target.ivPublish = null;
  }
}
