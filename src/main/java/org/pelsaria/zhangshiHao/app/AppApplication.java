/*
 * Starts the app in a fixed order and gates most of that work on the privacy agreement. Once the
 * agreement is accepted, onCreate sets up logging, push, analytics, sharing and video recording,
 * then image loading, the HTTP layer and splash ad data, and finally registers an activity
 * lifecycle listener. The listener counts started activities to detect foreground and background
 * changes. It calls requestTokenValid when MainActivity is created, and when the app returns to
 * the foreground while AppManager still tracks a MainActivity. If the server reports the token
 * invalid, that check clears the stored token and account id, finishes every activity and opens
 * LoginActivity. The instance is shared statically through getInstance.
 */
package org.pelsaria.zhangshiHao.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.lzy.ninegrid.NineGridView;
import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zero.smallvideorecord.DeviceUtils;
import com.zero.smallvideorecord.JianXiCamera;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.HttpResult;
import org.pelsaria.zhangshiHao.bean.TokenValidBean;
import org.pelsaria.zhangshiHao.service.AppPrivacyAgreementHelper;
import org.pelsaria.zhangshiHao.service.SplashAdHelper;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.ui.activity.MainActivity;
import org.pelsaria.zhangshiHao.utils.GlideImageUtils;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;

public class AppApplication extends BaseApplication {
    private static final String TAG = "AppApplication";
    /**
     * Read here for the LogUtils, JPush and UMConfigure log switches but never assigned in this
     * class; as a static boolean it is false unless something sets it before onCreate runs.
     */
    public static boolean DEBUG;

    private static AppApplication sInstance;

    /**
     * Assigned in the constructor rather than in onCreate, so getInstance returns this object even
     * when onCreate returns early because the agreement is not accepted.
     */
    public AppApplication() {
        sInstance = this;
    }

    public static AppApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        // initEnv runs before the privacy check, so it executes on every launch; everything after
        // the early return runs only once the agreement is accepted.
        Api.getInstance(this).initEnv();
        boolean agree = AppPrivacyAgreementHelper.isAgreed(this);
        // Returning here skips super.onCreate() along with every SDK, HTTP and lifecycle setup
        // below, so none of them is active in this process until a later launch finds the
        // agreement accepted.
        if(!agree){
            return;
        }



        super.onCreate();
        //配置LogUtils
        AppConstant.API_DEBUG = false;
        // AppConstant.API_DEBUG is a Boolean that stays null until the assignment just above, so
        // it is only set in processes that pass the privacy check.
        LogUtils.logInit(DEBUG);
        //JPush
        JPushInterface.setDebugMode(DEBUG); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush

        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "yingyongbao", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(DEBUG);
        configPlatform();
        MobSDK.init(this,"YOUR_MOB_APPKEY","YOUR_MOB_APPSECRET");
        //初始化录制的配置
        initSmallVideo();
        //停止 FinalizerWatchdogDaemon
        fixOppo();

        //九宫格图片加载
        NineGridView.setImageLoader(new GlideImageLoader());

        // The returned request manager is discarded; the call makes Glide build its shared
        // instance during startup instead of on the first image load.
        Glide.with(this);

        Api.getInstance(this).initHttp();

        SplashAdHelper.getAdvertiseData();
        //监听前后台切换，token失效时，直接跳转登录
        registerActivityLifecycleCallbacks();

    }

    /**
     * Uses reflection to load Daemons$FinalizerWatchdogDaemon, read its static INSTANCE and invoke
     * the no-argument stop method on it. Any Throwable is printed and swallowed, so startup
     * continues on runtimes where the class, field or method is missing or inaccessible.
     */
    private void fixOppo() {
        try {
            Class<?> daemons = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            // The variable is named start but holds stop. stop is looked up on the superclass
            // because getDeclaredMethod only sees members declared by the class it is called on.
            Method start = daemons.getSuperclass().getDeclaredMethod("stop");
            start.setAccessible(true);

            Field field = daemons.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            // INSTANCE is static, hence the null receiver.
            Object o = field.get(null);

            start.invoke(o);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void configPlatform() {
        // Registers id and secret pairs for three sharing platforms; only the second call also
        // takes a redirect callback address.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");

        PlatformConfig.setSinaWeibo("YOUR_SINA_APPKEY", "YOUR_SINA_APPSECRET",
                "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");

    }

    /**
     * Chooses the recording cache directory under the public DCIM folder and then initializes
     * JianXiCamera. The method is public and static, so it can be called without the Application
     * instance.
     */
    public static void initSmallVideo() {
        File videoSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        //中兴手机比较特殊
        if (DeviceUtils.isZte()) {
            if (videoSavePath.exists()) {
                JianXiCamera.setVideoCachePath(videoSavePath + "/zhangshiHao/");
            } else {
                JianXiCamera.setVideoCachePath(videoSavePath.getPath().replace("/sdcard/", "/sdcard-ext/")
                        + "/zero/");
            }

        } else {
            // All other devices use DCIM/zero/ without checking that the folder exists; adding a
            // File to a String uses its path text.
            JianXiCamera.setVideoCachePath(videoSavePath + "/zero/");
        }
        JianXiCamera.initialize(false, null);
    }

    /**
     * 监听哪些Activity处于前台，判断App当前运行状态
     */
    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            //当前App中已启动的Activity的数量
            private int mFlag;

            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {
                //MainActivity创建时，检查token是否有效
                if (activity instanceof MainActivity) {
                    // Runs on every creation of MainActivity, including recreation after a
                    // configuration change, so the token check can be sent more than once per
                    // session.
                    requestTokenValid();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // mFlag counts activities that are started but not yet stopped. Trace: A starts (0
                // to 1, foreground reported), B starts (2), A stops (1), B stops (0, background
                // reported). During in-app navigation the next activity starts before the previous
                // one stops, so the count stays above 0 and nothing is reported.
                if (mFlag == 0) {
                    //后台到前台
                    onAppForegroundStateChange(true);
                }

                mFlag++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decrementing before the test means the stop that brings the count to 0 is the
                // one that reports background.
                mFlag--;

                if (mFlag == 0) {
                    //前台到后台
                    onAppForegroundStateChange(false);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 应用前后台状态改变时回调
     *
     * @param isForeground true--处于前台
     */
    private void onAppForegroundStateChange(boolean isForeground) {
        Log.i(TAG, "onAppForegroundStateChange: " + isForeground);
        if (isForeground) {
            // A return to the foreground triggers the check only while AppManager still tracks a
            // MainActivity; otherwise no request is made.
            if (AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                requestTokenValid();//检查token是否有效
            }
        }

    }

    /**
     * 检查token是否有效，失效时清除登录信息并跳转登录
     */
    private void requestTokenValid() {
        // With no stored token there is nothing to validate, so no request is sent.
        if (!TextUtils.isEmpty(MyUtils.getToken(this))) {
            Api.getInstance(this).checkTokenValid(new Subscriber<HttpResult<TokenValidBean>>() {
                @Override
                public void onCompleted() {

                }

                // Errors are ignored, so a failed request leaves the token and the session
                // unchanged.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(HttpResult<TokenValidBean> response) {
                    // Logout happens only when the response and its data are non-null and
                    // isState() is false; a null body, null data or a true state leaves the
                    // session as it is.
                    if (response != null && response.getData() != null && !response.getData().isState()) {//token过期
                        ToastUtil.getInstance().showToast(getAppContext(), response.getMsg());
                        // The token and account id are cleared before activities finish, so the
                        // login screen starts in a logged-out state.
                        SPUtils.remove(getAppContext(), "token");
                        MyUtils.saveAccountId(0);
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(getAppContext(), LoginActivity.class);
                        // The application context is not an Activity, and Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getAppContext().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Adapts NineGridView's loader interface to GlideImageUtils.display, passing true in both
     * overloads. As an inner class it holds a reference to the application.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {

            GlideImageUtils.display(context, url, imageView, true);
        }

        @Override
        public void onDisplayImage(Context context, ImageView imageView, Integer drawbleId) {
            GlideImageUtils.display(context, drawbleId, imageView, true);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            //不做缓存处理
            return null;
        }
    }

}
