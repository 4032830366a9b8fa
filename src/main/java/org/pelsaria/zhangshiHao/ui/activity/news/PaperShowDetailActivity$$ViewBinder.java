/*
 * Connects PaperShowDetailActivity to its layout. bind assigns the pager, the back icon and the
 * two counter text views by id. Debounced clicks on the back icon go to onClick with the clicked
 * view, and that view is what onClick's id check compares against commonTitle_iv_back. unbind
 * nulls all four fields so the activity releases its views.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

public class PaperShowDetailActivity$$ViewBinder<T extends PaperShowDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    // One lookup serves both the commonTitleIvBack field and the click listener, so the view is
    // found only once.
    final View view;
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onClick(view);
      }
    });

    target.tvNum = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
    target.tvTotalNum = finder.castView(finder.findRequiredView(source, R.id.tv_totalNum, "field 'tvTotalNum'"), R.id.tv_totalNum, "field 'tvTotalNum'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.commonTitleIvBack = null;
    target.tvNum = null;
    target.tvTotalNum = null;

  }
}
