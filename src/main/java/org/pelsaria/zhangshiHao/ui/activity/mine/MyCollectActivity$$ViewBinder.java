/*
 * Binds six views of a MyCollectActivity to its fields by id: the list, the loading tip, the
 * delete bar, the title back button, the title text, and the right-hand title text as tvEdit.
 * findRequiredView fails the bind if any id is absent. The back button also gets a click handler,
 * and unbind clears every bound field.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.zhangshiHao.R;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'rlDelete'");
    target.rlDelete = finder.castView(view, R.id.rl_delete, "field 'rlDelete'");
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // The debouncing listener drops a second click that arrives while a first is still being
    // handled, so a fast double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_right, "field 'tvEdit'");
  }

  @Override
  public void unbind(T target) {
    // All six fields are cleared so the activity keeps no view references after unbinding.
    target.rvContent = null;
    target.loadedTip = null;
    target.rlDelete = null;
    target.commonTitleIvBack = null;
    target.commonTitleTvTittle = null;
    target.tvEdit = null;
  }
}
