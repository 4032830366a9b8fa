/*
 * One shared instance shows short toasts. The resource-id overload resolves the string first.
 * showToastInThread posts the same call to the main looper, so callers on other threads can use
 * it.
 */
package org.pelsaria.zhangshiHao.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. showToastInThread may be called from any thread; it posts to the main looper.
 */
public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, String msg) {
        // Builds the toast from the application context, so a passed-in activity is not kept by
        // the toast.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public void showToastInThread(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(context, msg);
            }
        });
    }
}
