/*
 * Wires a ForgetPasswordActivity to its layout. bind looks up each view by its id in source and
 * casts it into the matching target field. For the nine tappable views it also attaches a listener
 * that forwards the click to target.onClick, where the activity switches on the view id. unbind
 * clears every field that bind set, so the activity no longer holds the views. The description
 * strings name the field and method in the exception ButterKnife throws when a required view is
 * missing or has the wrong type.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

public class ForgetPasswordActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused. It holds each found view just long enough to fill the field and, for
    // clickable views, to receive the listener.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so
    // every field set below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // DebouncingOnClickListener drops a click that arrives while the previous click's re-enable
    // step is still queued on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener routes to the same onClick, and the activity tells the views apart by
        // view.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting' and method 'onClick'");
    target.commonTitleIvSetting = finder.castView(view, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text fields get no listener here; the activity attaches TextWatchers to them in
    // initView.
    target.etAccount = finder.castView(finder.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'");
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetcode' and method 'onClick'");
    target.tvGetcode = finder.castView(view, R.id.tv_getCode, "field 'tvGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
    target.etSurepassword = finder.castView(finder.findRequiredView(source, R.id.et_surepassword, "field 'etSurepassword'"), R.id.et_surepassword, "field 'etSurepassword'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three images are only stored, with no click handling attached.
    target.ivWx = finder.castView(finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx'"), R.id.iv_wx, "field 'ivWx'");
    target.ivWb = finder.castView(finder.findRequiredView(source, R.id.iv_wb, "field 'ivWb'"), R.id.iv_wb, "field 'ivWb'");
    target.ivQq = finder.castView(finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq'"), R.id.iv_qq, "field 'ivQq'");
    view = finder.findRequiredView(source, R.id.iv_act_cancle, "field 'ivActCancle' and method 'onClick'");
    target.ivActCancle = finder.castView(view, R.id.iv_act_cancle, "field 'ivActCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_code_cancle, "field 'ivCodeCancle' and method 'onClick'");
    target.ivCodeCancle = finder.castView(view, R.id.iv_code_cancle, "field 'ivCodeCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_cancle, "field 'ivPwdCancle' and method 'onClick'");
    target.ivPwdCancle = finder.castView(view, R.id.iv_pwd_cancle, "field 'ivPwdCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_spwd_cancle, "field 'ivSpwdCancle' and method 'onClick'");
    target.ivSpwdCancle = finder.castView(view, R.id.iv_spwd_cancle, "field 'ivSpwdCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Once cleared, tvGetcode reads null, which the activity's countdown onFinish and its error
    // callbacks check before touching the label.
    target.commonTitleIvBack = null;
    target.commonTitleIvSetting = null;
    target.etAccount = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.etPassword = null;
    target.etSurepassword = null;
    target.tvSure = null;
    target.tvProtocol = null;
    target.ivWx = null;
    target.ivWb = null;
    target.ivQq = null;
    target.ivActCancle = null;
    target.ivCodeCancle = null;
    target.ivPwdCancle = null;
    target.ivSpwdCancle = null;
  }
}
