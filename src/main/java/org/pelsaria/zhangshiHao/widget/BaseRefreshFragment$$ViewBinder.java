/*
 * Assigns the fragment's list, loading tip and header containers from the inflated root, casting
 * each required view to its field type. unbind then nulls those same fields.
 */
package org.pelsaria.zhangshiHao.widget;

import butterknife.ButterKnife;

import org.pelsaria.zhangshiHao.R;

public class BaseRefreshFragment$$ViewBinder<T extends BaseRefreshFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required, so the fragment layout must contain all five ids or binding fails.
    target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.llTop = finder.castView(finder.findRequiredView(source, R.id.ll_top, "field 'llTop'"), R.id.ll_top, "field 'llTop'");
    target.llSearch = finder.castView(finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
    target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
  }

  @Override
  public void unbind(T target) {
    // Runs from the fragment's onDestroyView, so these fields stay null from then until the next
    // onCreateView.
    target.rvContent = null;
    target.loadedTip = null;
    target.llTop = null;
    target.llSearch = null;
    target.rlTitle = null;
  }
}
