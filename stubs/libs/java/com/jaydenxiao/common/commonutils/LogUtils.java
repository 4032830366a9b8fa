// Stand-in for the com.jaydenxiao.common.commonutils.LogUtils library class: logcat output switched by a debug flag.
package com.jaydenxiao.common.commonutils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";
    public static boolean DEBUG_ENABLE = false;

    public static void logInit(boolean debug) {
        DEBUG_ENABLE = debug;
    }

    public static void logd(String msg) {
        logd(TAG, msg);
    }

    public static void logd(String tag, String msg) {
        if (DEBUG_ENABLE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logi(String tag, String msg) {
        if (DEBUG_ENABLE) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void loge(String msg) {
        loge(TAG, msg);
    }

    public static void loge(String tag, String msg) {
        if (DEBUG_ENABLE) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
