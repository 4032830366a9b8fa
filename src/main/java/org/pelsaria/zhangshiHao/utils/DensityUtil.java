/*
 * Pixel helpers for layout code. The dp-to-pixel conversion is handed to the common library's
 * DisplayUtil, and the screen size is read from the app resources' DisplayMetrics.
 */
package org.pelsaria.zhangshiHao.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.jaydenxiao.common.commonutils.DisplayUtil;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }

    /**
     * Screen size in pixels: x is the width, y the height.
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
