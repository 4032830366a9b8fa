/*
 * ButterKnife view binder for PoliticianInfoActivity. It lets the base binder bind its fields
 * first, then finds the activity's list and loading tip by id. unbind clears the same two fields
 * after the base class unbinds its own.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity$$ViewBinder;

public class PoliticianInfoActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.news.PoliticianInfoActivity>
  extends BaseRefreshActivity$$ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    super.bind(finder, target, source);
    // findRequiredView fails, quoting the field name, if the layout has no view with this id.
    target.rvContent = ((IRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'"));
    target.loadedTip = ((LoadingTip)finder.castView((View)finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'"));
  }

  @Override
  public void unbind(T target)
  {
    super.unbind(target);
    target.rvContent = null;
    target.loadedTip = null;
  }
}
