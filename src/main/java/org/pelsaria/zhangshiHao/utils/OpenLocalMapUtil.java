package org.pelsaria.zhangshiHao.utils;

import android.content.pm.PackageManager;
import android.net.Uri;

import com.jaydenxiao.common.baseapp.BaseApplication;

/**
 * Whether the Baidu or AMap (Gaode) map app is installed, and the AMap route URI for it.
 */
public class OpenLocalMapUtil {

    public static boolean isBaiduMapInstalled() {
        return isInstalled("com.baidu.BaiduMap");
    }

    public static boolean isGdMapInstalled() {
        return isInstalled("com.autonavi.minimap");
    }

    /**
     * AMap route-planning URI from the start (slat, slon, sname) to the destination
     * (dlat, dlon, dname); empty values leave the choice to the map app.
     */
    public static String getGdMapUri(String appName, String slat, String slon, String sname,
                                     String dlat, String dlon, String dname) {
        return "amapuri://route/plan/?sourceApplication=" + Uri.encode(appName)
                + "&slat=" + slat + "&slon=" + slon + "&sname=" + Uri.encode(sname)
                + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname)
                + "&dev=0&t=0";
    }

    private static boolean isInstalled(String packageName) {
        try {
            BaseApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
