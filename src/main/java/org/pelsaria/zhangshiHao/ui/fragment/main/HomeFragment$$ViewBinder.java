/*
 * Wires HomeFragment's layout views into its fields and its click handling using ButterKnife's
 * Finder. bind looks up each view by resource id, casts it to the field's type and assigns it.
 * Views that respond to taps also get a DebouncingOnClickListener that forwards to the fragment's
 * single onClick, which switches on the view id. unbind clears the fields once the views are gone,
 * so the fragment stops holding them.
 */
package org.pelsaria.zhangshiHao.ui.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // inflated layout, so every id listed here must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        // The debouncing wrapper ignores clicks that arrive too close together, so one tap starts
        // one screen or popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
        target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
        view = finder.findRequiredView(source, R.id.tv_right1, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tv_right1, "field 'tvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
        target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
        view = finder.findRequiredView(source, R.id.rl_search1, "field 'rlSearch' and method 'onClick'");
        target.rlSearch = finder.castView(view, R.id.rl_search1, "field 'rlSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.common_title_layout, "field 'commonTitleLayout'");
        target.commonTitleLayout = finder.castView(view, R.id.common_title_layout, "field 'commonTitleLayout'");
        // ivReport is bound for clicks only: no field is set, so the fragment never holds a
        // reference to this view.
        view = finder.findRequiredView(source, R.id.ivReport, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the eight fields set in bind; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.tabs = null;
        target.ivAdd = null;
        target.viewPager = null;
        target.loadedTip = null;
        target.tvRight = null;
        target.llTop = null;
        target.rlSearch = null;
        target.commonTitleLayout = null;
    }
}
