// Stand-in for the com.yuyh.library.imgsel library log helper: writes to the Android log.
package com.yuyh.library.imgsel.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
