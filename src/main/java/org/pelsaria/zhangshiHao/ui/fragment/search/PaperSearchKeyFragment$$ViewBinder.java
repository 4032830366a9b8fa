/*
 * ButterKnife binder that finds the rv_content view in the given source and stores it in the
 * fragment's rvContent field; unbind clears that field again.
 */
package org.pelsaria.zhangshiHao.ui.fragment.search;

import android.view.View;

import org.pelsaria.zhangshiHao.R;

public class PaperSearchKeyFragment$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.fragment.search.PaperSearchKeyFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
  }

  @Override public void unbind(T target) {
    target.rvContent = null;
  }
}
