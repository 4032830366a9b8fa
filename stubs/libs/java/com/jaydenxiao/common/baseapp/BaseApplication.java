// Stand-in for the com.jaydenxiao.common.baseapp.BaseApplication library class: application base that exposes itself statically.
package com.jaydenxiao.common.baseapp;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    // Set at construction: the app's onCreate may return before calling super.onCreate.
    public BaseApplication() {
        instance = this;
    }

    public static Context getAppContext() {
        return instance;
    }
}
