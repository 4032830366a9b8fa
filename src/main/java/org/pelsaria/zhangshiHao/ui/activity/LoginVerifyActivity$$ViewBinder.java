/*
 * Binds LoginVerifyActivity's title, info text and code input from its layout by id, and clears
 * those references on unbind.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.pelsaria.zhangshiHao.R;

public class LoginVerifyActivity$$ViewBinder<T extends LoginVerifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the id is missing from
        // the layout.
        view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
        target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");

        target.mTvInfo = finder.castView(finder.findRequiredView(source, R.id.tvInfo, "field 'mTvInfo'"), R.id.tvInfo, "field 'mTvInfo'");
        target.mEtCode = finder.castView(finder.findRequiredView(source, R.id.editCode, "field 'mEtCode'"), R.id.editCode, "field 'mEtCode'");

    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the view references after unbind.
        target.commonTitleTvTittle = null;
        target.mTvInfo = null;
        target.mEtCode = null;
    }
}
