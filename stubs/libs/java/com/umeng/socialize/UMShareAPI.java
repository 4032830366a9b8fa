// Stand-in for the Umeng share/login API: answers authorisation and profile requests with an account from system properties.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * The account is read from the Java system properties {@code umeng.uid}, {@code umeng.name} and
 * {@code umeng.iconurl} (handed over as the keys uid, name and iconurl), whatever the platform.
 * Without {@code umeng.uid} the listener gets onCancel. Answers arrive on the main thread.
 */
public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /** No platform activity is ever started, so there is no result to route. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final String uid = System.getProperty("umeng.uid");
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (uid == null || uid.isEmpty()) {
                listener.onCancel(platform, action);
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("uid", uid);
            data.put("name", System.getProperty("umeng.name"));
            data.put("iconurl", System.getProperty("umeng.iconurl"));
            listener.onComplete(platform, action, data);
        });
    }
}
