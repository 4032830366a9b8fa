/*
 * Binds the video tab fragment's title bar, tab strip and pager from its inflated layout into the
 * fragment's fields, and sends clicks on the back icon, the settings icon and the right-hand text
 * to the fragment's onClick. bind looks up each id with findRequiredView, which fails when the id
 * is absent, and casts the view to the field's type. unbind nulls the same seven fields, so the
 * fragment keeps no views once its view is destroyed.
 */
package org.pelsaria.zhangshiHao.ui.fragment.main;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.widget.NoScrollViewpager;

public class VideoMainFragment$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.fragment.main.VideoMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been dispatched, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting' and method 'onClick'");
    target.commonTitleIvSetting = finder.castView(view, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_title_layout, "field 'commonTitleLayout'");
    target.commonTitleLayout = finder.castView(view, R.id.common_title_layout, "field 'commonTitleLayout'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    // The layout id view_pager1 fills the field viewPager. Renaming either one means changing this
    // lookup.
    view = finder.findRequiredView(source, R.id.view_pager1, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager1, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same set that bind filled. A field added to bind needs a
    // matching line here.
    target.commonTitleIvBack = null;
    target.commonTitleTvTittle = null;
    target.commonTitleIvSetting = null;
    target.tvRight = null;
    target.commonTitleLayout = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
