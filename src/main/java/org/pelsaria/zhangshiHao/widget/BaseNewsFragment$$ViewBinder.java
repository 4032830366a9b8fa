/*
 * Fills the five shared list-view fields of BaseNewsFragment from the source view by id, and
 * clears them on unbind. A missing id makes findRequiredView fail with the quoted field name, and
 * castView gives each view the field's declared type.
 */
package org.pelsaria.zhangshiHao.widget;

import android.view.View;

import org.pelsaria.zhangshiHao.R;

public class BaseNewsFragment$$ViewBinder<T extends org.pelsaria.zhangshiHao.widget.BaseNewsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
  }

  /**
   * After this, rvContent is null, which the fragment's null checks treat as a destroyed view.
   */
  @Override public void unbind(T target) {
    target.rvContent = null;
    target.loadedTip = null;
    target.llTop = null;
    target.llSearch = null;
    target.rlTitle = null;
  }
}
