// Stand-in for the MobSDK entry point: the push/share service is not rebuilt, so init and the privacy-grant report do nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
