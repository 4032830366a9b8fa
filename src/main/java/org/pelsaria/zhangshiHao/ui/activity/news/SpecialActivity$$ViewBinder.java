/*
 * Binds the special-topic screen's list and loading tip to their views by resource id, on top of
 * what the base refresh binder binds, and clears both fields again on unbind.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity$$ViewBinder;

public class SpecialActivity$$ViewBinder<T extends SpecialActivity> extends BaseRefreshActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so inherited fields are bound before these; findRequiredView
        // fails with the quoted field description when the layout lacks the id.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
        target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling after the base unbind drops this activity's references to its views.
        target.rvContent = null;
        target.loadedTip = null;
    }
}
