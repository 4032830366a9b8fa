/*
 * ButterKnife binder for SearchHistoryFragment. bind looks up six views in the source by id, casts
 * each into its field, and wires the clear icon's click to the fragment's onClick; unbind sets all
 * six fields back to null. Each lookup is required, so a layout without one of these ids fails at
 * bind time.
 */
package org.pelsaria.zhangshiHao.ui.fragment.search;

import android.view.View;

import org.pelsaria.zhangshiHao.R;

public class SearchHistoryFragment$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.fragment.search.SearchHistoryFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_history_content, "field 'gvHistoryContent'");
    target.gvHistoryContent = finder.castView(view, R.id.gv_history_content, "field 'gvHistoryContent'");
    view = finder.findRequiredView(source, R.id.lv_hot_content, "field 'lvHotContent'");
    target.lvHotContent = finder.castView(view, R.id.lv_hot_content, "field 'lvHotContent'");
    view = finder.findRequiredView(source, R.id.rl_history, "field 'rlHistory'");
    target.rlHistory = finder.castView(view, R.id.rl_history, "field 'rlHistory'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    // The debouncing listener drops clicks that arrive too soon after the previous one, so a quick
    // double tap runs onClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_history, "field 'tvSearchHistory'");
    target.tvSearchHistory = finder.castView(view, R.id.tv_search_history, "field 'tvSearchHistory'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  /**
   * Only the field references are dropped; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.gvHistoryContent = null;
    target.lvHotContent = null;
    target.rlHistory = null;
    target.ivClear = null;
    target.tvSearchHistory = null;
    target.loadedTip = null;
  }
}
