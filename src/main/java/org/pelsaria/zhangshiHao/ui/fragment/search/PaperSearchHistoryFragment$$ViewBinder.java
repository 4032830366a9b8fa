/*
 * Binds the search-history fragment's history grid, hot list, history row, clear icon, history
 * label and loading tip into its fields. Clicks on the clear icon go to the fragment's no-argument
 * onClick. unbind nulls the same six fields when the view goes away.
 */
package org.pelsaria.zhangshiHao.ui.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.jaydenxiao.common.commonwidget.NoScrollListview;

import org.pelsaria.zhangshiHao.R;

public class PaperSearchHistoryFragment$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.fragment.search.PaperSearchHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_history_content, "field 'gvHistoryContent'");
    target.gvHistoryContent = finder.castView(view, R.id.gv_history_content, "field 'gvHistoryContent'");
    view = finder.findRequiredView(source, R.id.lv_hot_content, "field 'lvHotContent'");
    target.lvHotContent = finder.castView(view, R.id.lv_hot_content, "field 'lvHotContent'");
    view = finder.findRequiredView(source, R.id.rl_history, "field 'rlHistory'");
    target.rlHistory = finder.castView(view, R.id.rl_history, "field 'rlHistory'");
    // Unlike the video binder, this listener calls onClick with no view, because the clear icon is
    // the only clickable view bound here.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_history, "field 'tvSearchHistory'");
    target.tvSearchHistory = finder.castView(view, R.id.tv_search_history, "field 'tvSearchHistory'");
    // The loading tip is bound so that the fragment can show and stop loading around the
    // hot-search request.
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  @Override
  public void unbind(T target) {
    // These are the fields bind filled. A field added to bind also needs a line here.
    target.gvHistoryContent = null;
    target.lvHotContent = null;
    target.rlHistory = null;
    target.ivClear = null;
    target.tvSearchHistory = null;
    target.loadedTip = null;
  }
}
