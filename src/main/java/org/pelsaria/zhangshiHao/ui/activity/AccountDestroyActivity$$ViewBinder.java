/*
 * Finds the agreement checkbox and the next button in the account-removal layout and stores them
 * in the activity's fields. Taps on the button go to onViewClick, and unbind clears both fields
 * again.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

public class AccountDestroyActivity$$ViewBinder<T extends AccountDestroyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // layout must contain both views.
    view = finder.findRequiredView(source, R.id.cbAgree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cbAgree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    // A DebouncingOnClickListener ignores a second tap that lands before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.cbAgree = null;
    target.btnNext = null;
  }
}
