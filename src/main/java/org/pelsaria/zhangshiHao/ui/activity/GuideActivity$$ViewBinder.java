/*
 * Binds a GuideActivity's pager and its page-indicator container by id, throwing with the field's
 * name if either is absent, and clears both fields in unbind. No click listeners are attached
 * here.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.pelsaria.zhangshiHao.R;

public class GuideActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_viewpage, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.guide_viewpage, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.guide_indicator, "field 'guideIndicator'");
    target.guideIndicator = finder.castView(view, R.id.guide_indicator, "field 'guideIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.guideIndicator = null;
  }
}
