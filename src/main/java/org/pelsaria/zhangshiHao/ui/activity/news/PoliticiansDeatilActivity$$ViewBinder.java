/*
 * Attaches the detail screen's news list and loading tip to the activity after the parent binder
 * has handled the shared refresh-screen views, and clears both references again on unbind.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity$$ViewBinder;

public class PoliticiansDeatilActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.news.PoliticiansDeatilActivity> extends org.pelsaria.zhangshiHao.widget.BaseRefreshActivity$$ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder fills the inherited fields first; findRequiredView throws, with the
        // quoted field name in the message, if either id is missing from the layout.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
        target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        // Only this subclass's two fields are cleared here, because super.unbind has already
        // cleared the inherited ones.
        target.rvContent = null;
        target.loadedTip = null;
    }
}
