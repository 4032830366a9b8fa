/*
 * Static helpers. They read the app-wide context and its resources from BaseApplication, the
 * screen width through DensityUtil and the installed versionCode from PackageManager.
 */
package org.pelsaria.zhangshiHao.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.jaydenxiao.common.baseapp.BaseApplication;

public class UiUtils {

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static int getScreenWidth(Context context) {
        // Takes the x of the point that DensityUtil.getScreenMetrics returns as the width.
        return DensityUtil.getScreenMetrics(context).x;
    }

    /**
     * The installed versionCode, or 0 when the package cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
