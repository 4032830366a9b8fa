/*
 * Wires the seven views the politicians fragment uses to its package-private fields, and clears
 * them again when the view is torn down.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

import org.pelsaria.zhangshiHao.R;

public class PoliticiansFragment$$ViewBinder<T extends PoliticiansFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id in the inflated view, then cast to the field's declared type.
   * Every lookup is a required one, so a layout without one of these ids fails at bind time with
   * an error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.gv_content, "field 'gvContent'");
    target.gvContent = finder.castView(view, R.id.gv_content, "field 'gvContent'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.ll_tittle, "field 'llTittle'");
    target.llTittle = finder.castView(view, R.id.ll_tittle, "field 'llTittle'");
  }

  /**
   * Nulls every field bound above. The fragment's response callbacks rely on this: they check
   * tvName or llTittle for null and drop late results once the view is gone.
   */
  @Override public void unbind(T target) {
    target.tvJob = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.gvContent = null;
    target.scrollView = null;
    target.loadedTip = null;
    target.llTittle = null;
  }
}
