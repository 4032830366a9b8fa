/*
 * Binds the eight view fields of a PoliticiansFragments to the views with matching ids in the
 * given source, and clears them again. bind fills each field by looking its view up by id. unbind
 * sets the same fields back to null, so the fragment must not touch them after unbinding.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import butterknife.ButterKnife;

import org.pelsaria.zhangshiHao.R;

public class PoliticiansFragments$$ViewBinder<T extends PoliticiansFragments> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws when the source has no view with this id, and castView throws when
    // the view does not fit the field's type. The quoted field name goes into those error
    // messages, so a layout without any of these ids fails at bind time.
    target.tvJob = finder.castView(finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'"), R.id.tv_job, "field 'tvJob'");
    target.ivPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'"), R.id.iv_photo, "field 'ivPhoto'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.gvContent = finder.castView(finder.findRequiredView(source, R.id.gv_content, "field 'gvContent'"), R.id.gv_content, "field 'gvContent'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.rlPhoto = finder.castView(finder.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto'"), R.id.rl_photo, "field 'rlPhoto'");
    target.llTittle = finder.castView(finder.findRequiredView(source, R.id.ll_tittle, "field 'llTittle'"), R.id.ll_tittle, "field 'llTittle'");
  }

  @Override public void unbind(T target) {
    target.tvJob = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.gvContent = null;
    target.scrollView = null;
    target.loadedTip = null;
    target.rlPhoto = null;
    target.llTittle = null;
  }
}
