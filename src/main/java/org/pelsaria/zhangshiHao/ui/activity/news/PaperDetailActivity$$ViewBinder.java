/*
 * Binds the news paper detail screen's views from a layout source into fields of a
 * PaperDetailActivity. bind looks up each view by resource id, casts it to the field's type and
 * stores it on the target. The back and share title icons also get click listeners that forward to
 * target.onClick. unbind clears every field bound here so the target no longer holds the views.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.zhangshiHao.R;

/**
 * Generated by the ButterKnife view-binding convention; the target's fields must not be private,
 * because they are assigned directly.
 */
public class PaperDetailActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.news.PaperDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and the quoted text is used in
    // that error message.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // DebouncingOnClickListener drops repeated clicks that arrive too close together, so one tap
    // cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_headTitle, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.tv_headTitle, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_mainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_mainTitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.tv_sideTitle, "field 'tvSideTitle'");
    target.tvSideTitle = finder.castView(view, R.id.tv_sideTitle, "field 'tvSideTitle'");
    view = finder.findRequiredView(source, R.id.ll_pic, "field 'llPic'");
    target.llPic = finder.castView(view, R.id.ll_pic, "field 'llPic'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    // Same pattern as the back icon: onClick tells the two icons apart by their view id.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting' and method 'onClick'");
    target.commonTitleIvSetting = finder.castView(view, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auther, "field 'tvAuther'");
    target.tvAuther = finder.castView(view, R.id.tv_auther, "field 'tvAuther'");
  }

  /**
   * Must set to null exactly the fields that bind assigned; a field added to bind needs a matching
   * line here.
   */
  @Override
  public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.tvHeadTitle = null;
    target.tvMainTitle = null;
    target.tvSideTitle = null;
    target.llPic = null;
    target.tvTime = null;
    target.tvContent = null;
    target.loadedTip = null;
    target.commonTitleTvTittle = null;
    target.commonTitleIvSetting = null;
    target.tvAuther = null;
  }
}
