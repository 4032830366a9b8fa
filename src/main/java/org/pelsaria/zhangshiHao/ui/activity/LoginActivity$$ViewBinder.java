/*
 * Connects LoginActivity's layout views to its fields and routes their clicks into the activity.
 * bind finds each required view in source through the Finder, casts it into the matching field on
 * target, and gives clickable views a DebouncingOnClickListener that forwards to target.onClick.
 * unbind clears the same sixteen fields so the activity stops holding view references. bind must
 * run once the layout views exist in source, and unbind is the matching teardown.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

public class LoginActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Order is fixed: each id is looked up, cast and stored before its listener is attached, so by
   * the time any click is delivered the field it belongs to is already set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every id that needs both a field and a listener, so the listener
    // goes on the same instance that was stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // Every listener here forwards to the single target.onClick, which picks the action from
    // v.getId(). A new clickable id therefore also needs a matching case in that switch, or its
    // taps do nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting' and method 'onClick'");
    target.commonTitleIvSetting = finder.castView(view, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two input fields get no click listener; only the fields are filled, and their text
    // watchers are added later by the activity.
    target.etAccount = finder.castView(finder.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'");
    target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forgetPwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onClick'");
    target.tvRegist = finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quickLogin, "field 'tvQuickLogin' and method 'onClick'");
    target.tvQuickLogin = finder.castView(view, R.id.tv_quickLogin, "field 'tvQuickLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onClick'");
    target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wb, "field 'ivWb' and method 'onClick'");
    target.ivWb = finder.castView(view, R.id.iv_wb, "field 'ivWb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The social-login container is stored only so the activity can change its visibility; it has
    // no listener.
    target.llThird = finder.castView(finder.findRequiredView(source, R.id.ll_third, "field 'llThird'"), R.id.ll_third, "field 'llThird'");
    view = finder.findRequiredView(source, R.id.iv_phone_cancle, "field 'ivPhoneCancle' and method 'onClick'");
    target.ivPhoneCancle = finder.castView(view, R.id.iv_phone_cancle, "field 'ivPhoneCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_cancle, "field 'ivPwdCancle' and method 'onClick'");
    target.ivPwdCancle = finder.castView(view, R.id.iv_pwd_cancle, "field 'ivPwdCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The agreement checkbox is only stored; the activity reads isChecked() before login and
    // third-party actions.
    target.mCbAgree = finder.castView(finder.findRequiredView(source, R.id.cbAgree, "field 'mCbAgree'"), R.id.cbAgree, "field 'mCbAgree'");
    // tv_private and iv_zsh get a listener but no field, so unbind has nothing to clear for them
    // and the description text names only the method.
    view = finder.findRequiredView(source, R.id.tv_private, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zsh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the sixteen fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.commonTitleIvSetting = null;
    target.etAccount = null;
    target.etPassword = null;
    target.tvForgetPwd = null;
    target.tvRegist = null;
    target.tvLogin = null;
    target.tvQuickLogin = null;
    target.tvProtocol = null;
    target.ivWx = null;
    target.ivWb = null;
    target.ivQq = null;
    target.llThird = null;
    target.ivPhoneCancle = null;
    target.ivPwdCancle = null;
    target.mCbAgree = null;
  }
}
