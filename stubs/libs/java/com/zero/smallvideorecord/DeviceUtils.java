// Stand-in for the small-video recorder's DeviceUtils: tells whether the device is made by ZTE.
package com.zero.smallvideorecord;

import android.os.Build;

public class DeviceUtils {

    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }
}
