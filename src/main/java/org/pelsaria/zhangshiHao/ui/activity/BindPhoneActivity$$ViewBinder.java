/*
 * Connects BindPhoneActivity's views to its fields and sends their clicks to its handlers, for
 * ButterKnife's bind and unbind. bind looks up each required view by id in source and casts it
 * into the matching field of target. On clickable views it attaches a DebouncingOnClickListener
 * that forwards to onClick(View), to the no-argument onClick, or to onViewClicked(View). unbind
 * clears the same eleven fields that bind set.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

@SuppressWarnings({ "unchecked", "UnusedDeclaration" })
public class BindPhoneActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  // findRequiredView throws when source has no view with the id, and the quoted text names the
  // field and handler in that error, so a layout change that drops an id fails here at bind time.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // The debouncing listener drops clicks that arrive in the same frame as an accepted one, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting' and method 'onClick'");
    target.commonTitleIvSetting = finder.castView(view, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'");
    // The setting icon also goes to onClick(View), where no case matches its id, so its clicks do
    // nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onClick'");
    target.tvBind = finder.castView(view, R.id.tv_bind, "field 'tvBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetcode' and method 'onClick'");
    target.tvGetcode = finder.castView(view, R.id.tv_getCode, "field 'tvGetcode'");
    // Unlike the other clickable views, the get-code view calls the no-argument onClick, which
    // validates the number and requests a code, so p0 is not forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_ivtationcode, "field 'etIvtationcode'");
    target.etIvtationcode = finder.castView(view, R.id.et_ivtationcode, "field 'etIvtationcode'");
    view = finder.findRequiredView(source, R.id.iv_act_cancle, "field 'ivActCancle' and method 'onViewClicked'");
    target.ivActCancle = finder.castView(view, R.id.iv_act_cancle, "field 'ivActCancle'");
    // The two clear icons go to onViewClicked, which empties the matching input rather than using
    // the onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_code_cancle, "field 'ivCodeCancle' and method 'onViewClicked'");
    target.ivCodeCancle = finder.castView(view, R.id.iv_code_cancle, "field 'ivCodeCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  // Nulls every field bind assigned so the activity keeps no view references after unbinding;
  // listeners set in bind stay on the views themselves.
  @Override public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.commonTitleTvTittle = null;
    target.commonTitleIvSetting = null;
    target.ivHead = null;
    target.etAccount = null;
    target.etCode = null;
    target.tvBind = null;
    target.tvGetcode = null;
    target.etIvtationcode = null;
    target.ivActCancle = null;
    target.ivCodeCancle = null;
  }
}
