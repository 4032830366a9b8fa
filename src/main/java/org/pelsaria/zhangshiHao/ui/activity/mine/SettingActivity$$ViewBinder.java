/*
 * Binds the settings screen's views to the fields of a SettingActivity and sends their clicks to
 * its single onClick(View). bind looks up each id in source through the ButterKnife Finder, casts
 * the view to the field's type and stores it on target. For ids that carry a click, it also
 * attaches a listener that forwards to target.onClick. unbind later clears the same twenty fields
 * so target stops holding views. bind must run before any code on the activity reads these fields.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

/**
 * T is bounded by SettingActivity so the binder can assign its package-private view fields and
 * call onClick directly.
 */
public class SettingActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.mine.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused. Each block finds a view, stores its cast on target, then puts the
    // listener on that same view before the next lookup replaces it.
    View view;
    // findRequiredView throws if source lacks the id, and the description text names the field and
    // method in that error. A layout missing any of these ids therefore fails at bind time instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls onClick once. Every listener here forwards to the same onClick, which
    // tells views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onClick'");
    target.rlPerson = finder.castView(view, R.id.rl_person, "field 'rlPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fontSize, "field 'rlFontSize' and method 'onClick'");
    target.rlFontSize = finder.castView(view, R.id.rl_fontSize, "field 'rlFontSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch view also forwards taps to onClick, which has no case for this id. The switch's
    // on and off changes reach the activity through the SlideListener set in initView instead.
    view = finder.findRequiredView(source, R.id.setting_slideSwitch_push, "field 'settingSlideSwitchPush' and method 'onClick'");
    target.settingSlideSwitchPush = finder.castView(view, R.id.setting_slideSwitch_push, "field 'settingSlideSwitchPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_push, "field 'rlPush' and method 'onClick'");
    target.rlPush = finder.castView(view, R.id.rl_push, "field 'rlPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_slideSwitch_wifi, "field 'settingSlideSwitchWifi' and method 'onClick'");
    target.settingSlideSwitchWifi = finder.castView(view, R.id.setting_slideSwitch_wifi, "field 'settingSlideSwitchWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wifi, "field 'rlWifi' and method 'onClick'");
    target.rlWifi = finder.castView(view, R.id.rl_wifi, "field 'rlWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize' and method 'onClick'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clearCache, "field 'rlClearCache' and method 'onClick'");
    target.rlClearCache = finder.castView(view, R.id.rl_clearCache, "field 'rlClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onClick'");
    target.rlScan = finder.castView(view, R.id.rl_scan, "field 'rlScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClick'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewPerson is kept as a plain View, so no cast is needed; initView shows or hides it
    // together with rlPerson according to login state.
    view = finder.findRequiredView(source, R.id.view_person, "field 'viewPerson'");
    target.viewPerson = view;
    // Display-only views get no listener and are found and cast in one nested call.
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onClick'");
    target.rlUpdate = finder.castView(view, R.id.rl_update, "field 'rlUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.tvBind = finder.castView(finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind'"), R.id.tv_bind, "field 'tvBind'");
    target.activityLiveTheme = finder.castView(finder.findRequiredView(source, R.id.activity_live_theme, "field 'activityLiveTheme'"), R.id.activity_live_theme, "field 'activityLiveTheme'");
    target.tvTextsize = finder.castView(finder.findRequiredView(source, R.id.tv_textsize, "field 'tvTextsize'"), R.id.tv_textsize, "field 'tvTextsize'");
    // These three ids are bound only for clicks and keep no field, so unbind has nothing to clear
    // for them. rl_private and tv_private end up in the same onClick case.
    view = finder.findRequiredView(source, R.id.rl_private, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_private, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.rlPerson = null;
    target.rlFontSize = null;
    target.settingSlideSwitchPush = null;
    target.rlPush = null;
    target.settingSlideSwitchWifi = null;
    target.rlWifi = null;
    target.tvSize = null;
    target.rlClearCache = null;
    target.rlScan = null;
    target.rlFeedback = null;
    target.rlShare = null;
    target.rlAbout = null;
    target.viewPerson = null;
    target.tvVersion = null;
    target.rlUpdate = null;
    target.commonTitleTvTittle = null;
    target.tvBind = null;
    target.activityLiveTheme = null;
    target.tvTextsize = null;
  }
}
