/*
 * Binds the welcome_img_bg view of a WelcomeActivity to its welcomeImgBg field. findRequiredView
 * fails the bind if the layout lacks that id, and unbind clears the field again.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import org.pelsaria.zhangshiHao.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_img_bg, "field 'welcomeImgBg'");
    target.welcomeImgBg = finder.castView(view, R.id.welcome_img_bg, "field 'welcomeImgBg'");
  }

  @Override
  public void unbind(T target) {
    target.welcomeImgBg = null;
  }
}
