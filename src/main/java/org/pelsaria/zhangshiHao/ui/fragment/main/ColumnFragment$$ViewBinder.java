/*
 * Binds the column fragment's title text, search bar and content frame to views in its inflated
 * layout, after the base news-fragment bindings run, and clears those references again on unbind.
 */
package org.pelsaria.zhangshiHao.ui.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.widget.BaseNewsFragment$$ViewBinder;

public class ColumnFragment$$ViewBinder<T extends ColumnFragment> extends BaseNewsFragment$$ViewBinder<T> {
  /**
   * The base class binds first so inherited fields are set before these three, and
   * findRequiredView fails with the quoted field description when an id is missing from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.middle_title, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.middle_title, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.rl_search1, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search1, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.flContent, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.flContent, "field 'flContent'");
  }

  /**
   * Nulling the fields lets the views be released while the fragment object lives on.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.commonTitleTvTittle = null;
    target.rlSearch = null;
    target.flContent = null;
  }
}
