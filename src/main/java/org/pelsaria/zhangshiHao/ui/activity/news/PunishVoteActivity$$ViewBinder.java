/*
 * Wires the screen's views and clicks into PunishVoteActivity with ButterKnife. bind looks up each
 * required view in source, casts it into the matching target field, and attaches debounced click
 * listeners that call onViewClicked1 for tv_right and onViewClicked for tv_cancle. unbind clears
 * only the view fields and leaves the listeners on the views.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.NoScrollGridView;

import org.pelsaria.zhangshiHao.R;

public class PunishVoteActivity$$ViewBinder<T extends PunishVoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // and castView uses the same text when the view is not of the field's type.
    target.noscrollgridview = finder.castView(finder.findRequiredView(source, R.id.noscrollgridview, "field 'noscrollgridview'"), R.id.noscrollgridview, "field 'noscrollgridview'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    View view;
    // tv_right is both stored in a field and given a click handler, so one lookup serves both and
    // the description names both uses.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked1'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a double
    // tap does not start publishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    target.etTitle = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    // tv_cancle has no field, so only its click handler is attached and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.noscrollgridview = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etTitle = null;
    target.etContent = null;
  }
}
