/*
 * Fetches splash ads and a grey-mode flag at startup, then hands control to a splash screen when
 * ads arrive or a short wait runs out. getAdvertiseData starts both requests and registers
 * lifecycle callbacks that desaturate activities created while grey mode is on. register stores
 * the runnable the splash screen wants run. It runs at once if ads are loaded, otherwise on the ad
 * response or after 500 ms, whichever comes first, and destroy then clears the runnable and the
 * handler. All of this state is static and shared by these calls.
 */
package org.pelsaria.zhangshiHao.service;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.commonutils.SPUtils;

import java.util.List;

import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.app.AppApplication;
import org.pelsaria.zhangshiHao.bean.AdvertiseBean;
import org.pelsaria.zhangshiHao.bean.AppGreyBean;

import rx.Subscriber;

public class SplashAdHelper {

    private static List<AdvertiseBean.AdsListBean> ads_list;
    private static Runnable sSuccessRunnable;
    private static boolean sIsAppGrey;
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取广告数据
     */
    public static void getAdvertiseData() {
        // The request parameter is "2" while the stored isFirst flag is true or missing, and "1"
        // otherwise; nothing here changes that flag.
        boolean isFirst = (boolean) SPUtils.get(AppApplication.getAppContext(), "isFirst", true);
        Api.getInstance(BaseApplication.getAppContext()).getAdvertise(new Subscriber<AdvertiseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AdvertiseBean advertiseBean) {
                if (advertiseBean != null) {
                    // A null response leaves ads_list unchanged, possibly still null, but the
                    // runnable still runs.
                    ads_list = advertiseBean.getAds_list();
                }
                if (sSuccessRunnable != null) {
                    sSuccessRunnable.run();
                    // Clearing here means the runnable runs at most once, and the delayed 500 ms
                    // fallback is dropped.
                    destroy();
                }
            }
        }, isFirst ? "2" : "1");
        // The stored value from the last answer applies until this request answers, so the first
        // activities follow the previous setting.
        sIsAppGrey = (boolean) SPUtils.get(AppApplication.getAppContext(), "app_grey", false);
        Api.getInstance(BaseApplication.getAppContext()).getGrep(new Subscriber<AppGreyBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppGreyBean bean) {
                // A null response turns grey mode off, and that value is stored.
                sIsAppGrey = bean != null && bean.isGrey();
                SPUtils.put(AppApplication.getAppContext(), "app_grey", sIsAppGrey);
            }
        });

        ((Application) BaseApplication.getAppContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only activities created while the flag is true turn grey; activities already
                // created keep their colors.
                if (sIsAppGrey) {
                    Paint paint = new Paint();
                    ColorMatrix colorMatrix = new ColorMatrix();
                    // Saturation 0 turns every color grey. Drawing the whole decor view through a
                    // hardware layer with this paint applies that to all of the window's content.
                    colorMatrix.setSaturation(0);
                    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                    activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * If ads are already loaded, the runnable runs now. Otherwise it runs after 500 ms, or sooner
     * when the response arrives. Passing null clears it and drops the pending fallback.
     */
    public static void register(Runnable successRunnable) {
        sSuccessRunnable = successRunnable;
        if (sSuccessRunnable == null) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            return;
        }
        if (ads_list != null) {
            sSuccessRunnable.run();
        } else if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fallback reads sSuccessRunnable when it fires, so a later register call
                    // changes what runs.
                    sSuccessRunnable.run();
                    destroy();
                }
            }, 500);
        }
    }

    public static void destroy() {
        sSuccessRunnable = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // With the handler gone, a later register call cannot schedule the 500 ms fallback; it
            // runs the runnable only if ads are already loaded.
            mHandler = null;
        }
    }

    public static List<AdvertiseBean.AdsListBean> getAdsList() {
        return ads_list;
    }

    public static boolean isScreen18_9() {
        // True when height over width is above 2. A 2340 by 1080 screen gives about 2.17, true;
        // 1920 by 1080 gives about 1.78, false. The 1f makes the division floating point.
        return (ScreenUtils.getScreenHeight(BaseApplication.getAppContext()) / (ScreenUtils.getScreenWidth(BaseApplication.getAppContext()) * 1f)) > 2f;
    }

    /**
     * 界面是否以灰色显示
     */
    public static boolean isAppGrey() {
        return sIsAppGrey;
    }
}
