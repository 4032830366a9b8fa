// Stand-in for the fm.jiecao video player library helper: tells whether the active network is Wi-Fi.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;

import com.jaydenxiao.common.commonutils.NetWorkUtils;

public class JCUtils {

    public static boolean isWifiConnected(Context context) {
        return NetWorkUtils.isWifiConnected(context);
    }
}
