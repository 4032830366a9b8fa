/*
 * Shows a splash screen that first requires the privacy agreement, then asks for phone-state and
 * storage permissions, then shows the first splash ad with a skip countdown. Control runs from
 * onCreate to the privacy check, then requestPermissions, then the SplashAdHelper callback, then
 * setImage. Every way out (skip tap, countdown tick or finish, no ad to show) ends in goNextPage.
 * goNextPage acts only once, clears the "is_first_open" preference and posts LoadMainTabTask.
 * LoadMainTabTask picks MainActivity or GuideActivity from the separate "isFirst" preference and
 * finishes this screen.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.mob.MobSDK;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.app.AppApplication;
import org.pelsaria.zhangshiHao.bean.AdvertiseBean;
import org.pelsaria.zhangshiHao.service.AppPrivacyAgreementHelper;
import org.pelsaria.zhangshiHao.service.SplashAdHelper;


public class WelcomeActivity extends BaseActivity {
    private static final String TAG = "WelcomeActivity";

    /**
     * The ad countdown. Each setImage call cancels and replaces it, and goNextPage and onDestroy
     * cancel it so no later tick tries to leave again.
     */
    private CountDownTimer mTimer;
    /**
     * Set by the first goNextPage call so the skip tap, ticks, onFinish and the no-ad branches
     * cannot start the next screen twice.
     */
    private boolean mGoneNext;
    ImageView welcomeImgBg;

    private TextView mTvAdPass;

    /**
     * Static, so it is shared by every instance of this activity and keeps its value after one is
     * destroyed.
     */
    private static List<AdvertiseBean.AdsListBean> ads_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mTvAdPass = (TextView) findViewById(R.id.tvAdPass);
        mTvAdPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNextPage(0);
            }
        });
        // Nothing but the skip button is set up until the agreement is settled; refusing closes
        // the app's entry screen with no navigation.
        AppPrivacyAgreementHelper.check(this, new AppPrivacyAgreementHelper.OnPrivacyAgreementCallback() {
            @Override
            public void onAgreed(boolean firstTime) {
                // Only on the first agreement are the application's onCreate re-run and the Mob
                // policy grant submitted; later launches go straight to the permission request.
                if (firstTime) {
                    // 第一次同意隐私协议后需要初始化需要获得隐私协议授权的第三方SDK服务
                    AppApplication.getInstance().onCreate();
                    // Mob相关
                    MobSDK.submitPolicyGrantResult(true, null);
                }
                requestPermissions();
            }

            @Override
            public void onRefused() {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        // Usage statistics are reported only once the agreement is given and debug logging is off;
        // onResume below applies the same test, so pause and resume calls stay paired.
        if (AppPrivacyAgreementHelper.isAgreed(this) && !LogUtils.DEBUG_ENABLE) {
            MobclickAgent.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (AppPrivacyAgreementHelper.isAgreed(this) && !LogUtils.DEBUG_ENABLE) {
            MobclickAgent.onResume(this); // 统计时长
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks that would otherwise call goNextPage on a destroyed
        // activity.
        if (mTimer != null)
            mTimer.cancel();
        SplashAdHelper.destroy();
    }

    private void requestPermissions() {
        // 使用 PermissionX 请求权限
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // The ad is loaded whatever the permission outcome, since allGranted and
                        // both lists are ignored.
                        SplashAdHelper.register(new Runnable() {//加载广告图并显示
                            @Override
                            public void run() {
                                ads_list = SplashAdHelper.getAdsList();
                                setImage();
                            }
                        });
                    }
                });
    }

    private void setImage() {
        // The ad is shown only when the list has an entry and the app is not on its first open;
        // otherwise the app moves on at once.
        if (ads_list != null && ads_list.size() > 0 && !isFirstOpen(this)) {//显示图片
            AdvertiseBean.AdsListBean adsListBean = ads_list.get(0);
            welcomeImgBg.setVisibility(View.VISIBLE);

            ImageLoaderUtils.displayNoPlaceholder(this, welcomeImgBg, adsListBean.getImage());
            if (mTimer != null)
                mTimer.cancel();
            if (adsListBean.getTime() > 0) {//有广告
                // One extra second is added to the ad time: a time of 3 gives 4000 ms, and the
                // label starts at "4 跳过".
                long time = (adsListBean.getTime() + 1) * 1000;
                mTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The label change and the leave check run through the view's message
                        // queue.
                        mTvAdPass.post(new Runnable() {
                            @Override
                            public void run() {
                                // Whole seconds round down, so a tick with 999 ms left shows 0 and
                                // leaves before onFinish.
                                long i = millisUntilFinished / 1000;
                                mTvAdPass.setText(String.format("%s 跳过", i));
                                // Leaving after the countdown happens here, when the
                                // whole-second value reaches 0, or in onFinish.
                                if (i == 0) {
                                    goNextPage(0);//倒计时结束去下一页
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        goNextPage(0);
                    }
                };
                mTvAdPass.setVisibility(View.VISIBLE);
                mTvAdPass.setText(String.format("%s 跳过", time / 1000));
                mTimer.start();
            } else {
                goNextPage(0);//延迟时间
            }
        } else {
            goNextPage(0);//延迟时间
        }
    }

    private void goNextPage(long delayMillis) {
        // Repeat calls return here, so the timer cancel, the preference write and the task post
        // happen once.
        if (mGoneNext)
            return;
        mGoneNext = true;
        if (mTimer != null)
            mTimer.cancel();
        // Clearing "is_first_open" here means later launches pass the isFirstOpen test in setImage
        // and may show an ad.
        setFirstOpenToFalse(this);
        // The next screen is started through a Handler post rather than directly; all callers here
        // pass a delay of 0.
        new Handler().postDelayed(new LoadMainTabTask(), delayMillis);
    }


    /**
     * 设置启动图片动画
     */
    private void setAnimation() {
        AlphaAnimation alpha = new AlphaAnimation(0, 1);//从透明到实体
        // A 3000 ms fade of the background image from fully transparent to fully opaque.
        alpha.setDuration(3000);
        welcomeImgBg.setAnimation(alpha);
        welcomeImgBg.startAnimation(alpha);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写此方法，在启动界面不做任何操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the splash cannot be left with it; other
            // keys go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

    private class LoadMainTabTask implements Runnable {
        @Override
        public void run() {
            // The ad list is read again so that GuideActivity gets the latest list from
            // SplashAdHelper.
            ads_list = SplashAdHelper.getAdsList();    //获取广告
            // "isFirst" is not the "is_first_open" key written in goNextPage and is only read in
            // this file; a missing value counts as true and leads to GuideActivity.
            Boolean isFirst = (Boolean) SPUtils.get(WelcomeActivity.this, "isFirst", true);
            if (!isFirst) {
                Intent i1 = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(i1);
            } else {
                if (ads_list != null && ads_list.size() > 0) {
                    Intent i = new Intent(WelcomeActivity.this, GuideActivity.class);
                    // The list is attached only when it has entries; an empty or null list starts
                    // GuideActivity with no extra.
                    i.putExtra("ads_list", (Serializable) ads_list);
                    startActivity(i);
                } else {
                    Intent i3 = new Intent(WelcomeActivity.this, GuideActivity.class);
                    startActivity(i3);
                }
            }
            WelcomeActivity.this.finish();
        }
    }

    /**
     * A missing value counts as a first open, so a fresh install skips the ad.
     */
    public static boolean isFirstOpen(Context mContext) {
        return (boolean) SPUtils.get(mContext, "is_first_open", true);
    }

    public static void setFirstOpenToFalse(Context mContext) {
        SPUtils.put(mContext, "is_first_open", false);
    }

}
