/*
 * Binds the splash advert screen's five views into the activity's fields. Taps on layout_inter and
 * on the advert image both go to the activity's onClick, which tells them apart by id. unbind
 * clears all five fields.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

public class AdvertiseActivity$$ViewBinder<T extends AdvertiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The progress ring is stored in a field named PercentCircleView. Inside the activity, that
    // simple name therefore refers to this field, not to the widget class.
    view = finder.findRequiredView(source, R.id.PercentCircleView, "field 'PercentCircleView'");
    target.PercentCircleView = finder.castView(view, R.id.PercentCircleView, "field 'PercentCircleView'");
    view = finder.findRequiredView(source, R.id.layout_inter, "field 'layoutInter' and method 'onClick'");
    target.layoutInter = finder.castView(view, R.id.layout_inter, "field 'layoutInter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutBottom and activityAdvertise get no listeners; they are only stored as fields.
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.activity_advertise, "field 'activityAdvertise'");
    target.activityAdvertise = finder.castView(view, R.id.activity_advertise, "field 'activityAdvertise'");
    // The image is the second view routed to onClick; like every view here, it must exist in the
    // layout or binding fails.
    view = finder.findRequiredView(source, R.id.img_advertise, "field 'img_advertise' and method 'onClick'");
    target.img_advertise = finder.castView(view, R.id.img_advertise, "field 'img_advertise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.PercentCircleView = null;
    target.layoutInter = null;
    target.layoutBottom = null;
    target.activityAdvertise = null;
    target.img_advertise = null;
  }
}
