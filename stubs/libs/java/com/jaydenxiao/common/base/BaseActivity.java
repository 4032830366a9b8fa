// Stand-in for the com.jaydenxiao.common.base.BaseActivity library class: screen base that sets the layout, binds views and tracks the activity.
package com.jaydenxiao.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jaydenxiao.common.R;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    public RxManager mRxManager;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        SetStatusBarColor();
        // Subclasses use their bound views inside initView.
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    /**
     * Plain View result, as on the SDKs the screens were written for: with the generic form,
     * calls such as popupWindow.showAtLocation(findViewById(id), ...) are ambiguous.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /** Colours the status bar; the default leaves the theme's colour. */
    protected void SetStatusBarColor() {
    }

    public static void startAction(Activity activity, Class<?> cls) {
        startAction(activity, new Intent(activity, cls));
    }

    public static void startAction(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    public void normalFinish() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    public void showLoading(LoadingTip loadingTip) {
        if (loadingTip != null) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    public void stopLoading(LoadingTip loadingTip) {
        if (loadingTip != null) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    public void showEmptyTip(LoadingTip loadingTip) {
        if (loadingTip != null) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRxManager.clear();
        AppManager.getAppManager().removeActivity(this);
    }
}
