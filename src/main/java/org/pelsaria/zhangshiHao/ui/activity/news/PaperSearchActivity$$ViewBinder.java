/*
 * Wires PaperSearchActivity to its layout. bind finds the search field, the fragment container and
 * the clear icon by id and assigns them to the activity's fields. It also sends debounced clicks
 * on the clear icon to onViewClicked and clicks on the title back icon to onClick. unbind nulls
 * the three fields so the activity lets go of its views. The back icon has no field, so unbind has
 * nothing to clear for it.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

public class PaperSearchActivity$$ViewBinder<T extends PaperSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");

    target.flFragment = finder.castView(finder.findRequiredView(source, R.id.fl_fragment, "field 'flFragment'"), R.id.fl_fragment, "field 'flFragment'");// View for field 'ivCancel' and method 'onViewClicked'.
      // findRequiredView is used, so a layout that lacks this id fails during bind rather than
      // leaving the field null.
      view = finder.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
      target.ivCancel = finder.castView(view, R.id.iv_cancel, "field 'ivCancel'");
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onViewClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.flFragment = null;
    target.ivCancel = null;

  }
}
