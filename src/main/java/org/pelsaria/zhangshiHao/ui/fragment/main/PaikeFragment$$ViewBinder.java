/*
 * Extends the base news binder. super.bind runs first so the inherited views are set, then the
 * title, right-hand text and search views are bound; unbind clears the base fields and then these
 * three.
 */
package org.pelsaria.zhangshiHao.ui.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.widget.BaseNewsFragment$$ViewBinder;

public class PaikeFragment$$ViewBinder<T extends PaikeFragment> extends BaseNewsFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each lookup fails with its quoted description if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.middle_title, "field 'commonTitleTvTittle'");
        target.commonTitleTvTittle = finder.castView(view, R.id.middle_title, "field 'commonTitleTvTittle'");
        // tv_right1 gets no listener here; PaikeFragment.init attaches its own click handling.
        view = finder.findRequiredView(source, R.id.tv_right1, "field 'tg'");
        target.tg = finder.castView(view, R.id.tv_right1, "field 'tg'");
        view = finder.findRequiredView(source, R.id.rl_search1, "field 'rlSearch'");
        target.rlSearch = finder.castView(view, R.id.rl_search1, "field 'rlSearch'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.commonTitleTvTittle = null;
        target.tg = null;
        target.rlSearch = null;
    }
}
