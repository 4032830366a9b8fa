/*
 * Looks up each of NewsActivity's four views by resource id, casts it to the field's type and
 * stores it in the matching field. unbind sets the same four fields back to null so the activity
 * no longer holds the views.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;

import org.pelsaria.zhangshiHao.R;

public class NewsActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.news.NewsActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // source, so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.flContent, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.flContent, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  /**
   * The fields cleared here must match the ones assigned in bind.
   */
  @Override public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.commonTitleTvTittle = null;
    target.flContent = null;
    target.loadedTip = null;
  }
}
