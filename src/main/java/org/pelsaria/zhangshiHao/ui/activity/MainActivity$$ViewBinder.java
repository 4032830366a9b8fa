/*
 * Binds the main screen's bottom tab bar views to fields of a MainActivity and routes taps on its
 * five tab containers to that activity's onClick. bind resolves each view id through the supplied
 * finder, casts it to the field's type, and attaches click listeners only to the LinearLayout
 * containers; the icon and label views receive no listeners. unbind clears the same fifteen fields
 * it filled. Both methods act on the activity passed in, so bind must run after its layout has
 * been set.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each group of lookups fills the icon, the label and then the container of one tab; the
   * container's view is still in the local variable when its listener is attached, so the lookup
   * and the listener must stay next to each other.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error the finder raises when the id is missing or
    // the view has the wrong type, so it tells which field failed.
    view = finder.findRequiredView(source, R.id.tab_iv_home, "field 'tabIvHome'");
    target.tabIvHome = finder.castView(view, R.id.tab_iv_home, "field 'tabIvHome'");
    view = finder.findRequiredView(source, R.id.tab_tv_home, "field 'tabTvHome'");
    target.tabTvHome = finder.castView(view, R.id.tab_tv_home, "field 'tabTvHome'");
    // The description names both the field and onClick because a missing container view would
    // break both the field and the click handler.
    view = finder.findRequiredView(source, R.id.tab_ll_home, "field 'tabLlHome' and method 'onClick'");
    target.tabLlHome = finder.castView(view, R.id.tab_ll_home, "field 'tabLlHome'");
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so one
    // fast double tap reaches onClick once; the handler receives the tapped container, whose id
    // onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_iv_paper, "field 'tabIvPaper'");
    target.tabIvPaper = finder.castView(view, R.id.tab_iv_paper, "field 'tabIvPaper'");
    view = finder.findRequiredView(source, R.id.tab_tv_activity, "field 'tabTvActivity'");
    target.tabTvActivity = finder.castView(view, R.id.tab_tv_activity, "field 'tabTvActivity'");
    view = finder.findRequiredView(source, R.id.tab_ll_paper, "field 'tabLlPaper' and method 'onClick'");
    target.tabLlPaper = finder.castView(view, R.id.tab_ll_paper, "field 'tabLlPaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_iv_live, "field 'tabIvLive'");
    target.tabIvLive = finder.castView(view, R.id.tab_iv_live, "field 'tabIvLive'");
    view = finder.findRequiredView(source, R.id.tab_tv_paper, "field 'tabTvPaper'");
    target.tabTvPaper = finder.castView(view, R.id.tab_tv_paper, "field 'tabTvPaper'");
    view = finder.findRequiredView(source, R.id.tab_ll_live, "field 'tabLlLive' and method 'onClick'");
    target.tabLlLive = finder.castView(view, R.id.tab_ll_live, "field 'tabLlLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_iv_activity, "field 'tabIvActivity'");
    target.tabIvActivity = finder.castView(view, R.id.tab_iv_activity, "field 'tabIvActivity'");
    view = finder.findRequiredView(source, R.id.tab_tv_live, "field 'tabTvLive'");
    target.tabTvLive = finder.castView(view, R.id.tab_tv_live, "field 'tabTvLive'");
    // This container also forwards to onClick, but onClick has no case for tab_ll_activity, so
    // taps on it change nothing.
    view = finder.findRequiredView(source, R.id.tab_ll_activity, "field 'tabLlActivity' and method 'onClick'");
    target.tabLlActivity = finder.castView(view, R.id.tab_ll_activity, "field 'tabLlActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_iv_me, "field 'tabIvMe'");
    target.tabIvMe = finder.castView(view, R.id.tab_iv_me, "field 'tabIvMe'");
    view = finder.findRequiredView(source, R.id.tab_tv_me, "field 'tabTvMe'");
    target.tabTvMe = finder.castView(view, R.id.tab_tv_me, "field 'tabTvMe'");
    view = finder.findRequiredView(source, R.id.tab_ll_me, "field 'tabLlMe' and method 'onClick'");
    target.tabLlMe = finder.castView(view, R.id.tab_ll_me, "field 'tabLlMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned, so the activity no longer holds its bar views after
   * unbinding; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tabIvHome = null;
    target.tabTvHome = null;
    target.tabLlHome = null;
    target.tabIvPaper = null;
    target.tabTvActivity = null;
    target.tabLlPaper = null;
    target.tabIvLive = null;
    target.tabTvPaper = null;
    target.tabLlLive = null;
    target.tabIvActivity = null;
    target.tabTvLive = null;
    target.tabLlActivity = null;
    target.tabIvMe = null;
    target.tabTvMe = null;
    target.tabLlMe = null;
  }
}
