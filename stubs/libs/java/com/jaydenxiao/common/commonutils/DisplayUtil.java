// Stand-in for the com.jaydenxiao.common.commonutils.DisplayUtil library class: dp to px.
package com.jaydenxiao.common.commonutils;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
