/*
 * Static helpers for UI and session work. They switch TabLayout modes, find an activity's root
 * view, and keep login data such as the token, account id, site token and site user id in SPUtils
 * preferences. They also save a Bitmap as a JPEG on external storage and wipe WebView cookies and
 * web storage. The login checks rely only on whether the stored strings are non-empty. Several
 * methods assemble parameter maps for content events from an id, a url and the device IP.
 */
package org.pelsaria.zhangshiHao.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.commonutils.IpUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.yuyh.library.imgsel.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;

public class MyUtils {

    private static final String TAG = "MyUtils";

    /**
     * 将tabLayout设为可滚动模式
     */

    public static void dynamicSetTabLayoutMode(TabLayout tabLayout, Context context) {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public static void dynamicSetTabLayoutModeFix(TabLayout tabLayout, Context context) {

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private static int calculateTabWidth(TabLayout tabLayout) {
        int tabWidth = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            final View child = tabLayout.getChildAt(i);
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural width, and
            // the loop adds these widths together.
            child.measure(0, 0);
            tabWidth += child.getMeasuredWidth();
        }
        return tabWidth;
    }

    /**
     * 获取activity的根view
     */
    public static View getRootView(Activity activity) {
        // android.R.id.content holds the layout given to setContentView, so child 0 is that
        // layout's root. The result is null if no content has been set yet.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static String getToken(Context context) {
        // Returns "" when no token was saved. The cast assumes the value stored under "token" is a
        // String, as setToken writes it.
        return (String) SPUtils.get(context, "token", "");
    }

    public static void setToken(Context context, String token) {

        SPUtils.put(context, "token", token);
    }


    /**
     * This check has a side effect: an empty token also launches LoginActivity. Call it only where
     * that navigation is wanted.
     */
    public static boolean isLogin(Context context) {
        String token = (String) SPUtils.get(context, "token", "");
        if (!TextUtils.isEmpty(token)) {
            return true;
        } else {

//            未登录跳转登录页面
            LoginActivity.startAction(context);


            return false;
        }
    }

    /**
     * 将bitmap存储到本地
     *
     * @param context
     * @param bitmap
     * @param folderName
     * @param bm_name
     */
    public static void savaImage(final Context context, final Bitmap bitmap, final String folderName, final String bm_name) {
        // A null bitmap returns silently, with no toast.
        if (bitmap == null) {
            return;
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The target is <external storage root>/folderName/bm_name. For example, folderName "pics"
        // and bm_name "a.jpg" give <root>/pics/a.jpg.
        File file = new File(path, folderName);
        if (!file.exists()) {
            // The mkdirs result is only logged. If the folder is still missing, the
            // FileOutputStream below throws FileNotFoundException, and the failure toast is shown.
            if (file.mkdirs()) {
                Log.e(TAG, "成功");
            } else {
                Log.e(TAG, "失败");
            }
        }

        try {
            File bmFile = new File(file, bm_name);
            FileOutputStream fos = new FileOutputStream(bmFile);
            try {
                // The image is always written as a quality-100 JPEG, whatever extension bm_name
                // carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // The finally block closes the stream even when compress or flush throws. The
                // outer catches then report the failure.
                fos.close();
            }
            Toast.makeText(context, "保存图片成功", Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            Toast.makeText(context, "保存图片失败！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(context, "保存图片失败！", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "保存图片失败");
            e.printStackTrace();
        }

    }

    /**
     * 口碑顶部视频部分事件
     * 进入
     */

    public static void comeIn(String id, String url) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", "");
        params.put("sex", "");
        params.put("profession", "");
        params.put("age", "");
        // The device IP is read at call time, while the user fields stay empty strings.
        params.put("ip", IpUtils.GetHostIp());
        params.put("targetID", id);
        params.put("url", url);
        params.put("organization", "zm1270");
        params.put("applicationID", "zm1270-002");
    }

    /**
     * 口碑顶部视频部分事件
     * 离开
     */
    public static void leave(String id, String url) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", "");
        params.put("sex", "");
        params.put("profession", "");
        params.put("age", "");
        params.put("ip", IpUtils.GetHostIp());
        params.put("targetID", id);
        params.put("url", url);
        params.put("organization", "zm1270");
        params.put("applicationID", "zm1270-002");
    }

    /**
     * 口碑模块   点赞
     */
    public static void praise(String id, String url) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", "");
        params.put("sex", "");
        params.put("profession", "");
        params.put("age", "");
        params.put("ip", IpUtils.GetHostIp());
        params.put("targetID", id);
        params.put("url", url);
        params.put("organization", "zm1270");
        params.put("applicationID", "zm1270-002");
    }

    /***
     * 转发
     */

    public static void forward(String id, String url) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", "");
        params.put("sex", "");
        params.put("profession", "");
        params.put("age", "");
        params.put("ip", IpUtils.GetHostIp());
        params.put("targetID", id);
        params.put("url", url);
        params.put("organization", "zm1270");
        params.put("applicationID", "zm1270-002");
    }

    /**
     * 评论
     */

    public static void comment(String id, String url, String comment) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", "");
        params.put("sex", "");
        params.put("profession", "");
        params.put("age", "");
        params.put("ip", IpUtils.GetHostIp());
        params.put("targetID", id);
        params.put("url", url);
        params.put("organization", "zm1270");
        params.put("applicationID", "zm1270-002");
        // targetURL repeats the url value, and the comment text is added as its own entry.
        params.put("targetURL", url);
        params.put("comment", comment);
    }


    /**
     * 视频播放
     */

    public static void playVideo(String id, String url, String videoUrl) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userid", "");
        params.put("sex", "");
        params.put("profession", "");
        params.put("age", "");
        params.put("ip", IpUtils.GetHostIp());
        params.put("targetID", id);
        params.put("url", url);
        params.put("organization", "zm1270");
        params.put("applicationID", "zm1270-002");
        // Same fields as the other event maps, plus the played video's address.
        params.put("videoUrl", videoUrl);
    }

    /**
     * 保存用户ID
     */
    public static void saveAccountId(int accountId) {
        LogUtils.i(TAG, "saveAccountId: " + accountId);
        SPUtils.put(BaseApplication.getAppContext(), "local_account_id", accountId);
    }

    /**
     * 获取保存的用户ID
     */
    public static int getAccountId() {
        // Returns 0 when nothing was saved. The cast expects an Integer, as saveAccountId stores.
        return (Integer) SPUtils.get(BaseApplication.getAppContext(), "local_account_id", 0);
    }

    /**
     * 保存网站Token
     */
    public static void saveZztToken(String zztToken) {
        SPUtils.put(BaseApplication.getAppContext(), "app_zzt_mztToken", zztToken);
    }

    /**
     * 获取网站Token
     */
    public static String getZztToken() {
        // Returns "" when absent, which checkZztToken treats as missing.
        return (String) SPUtils.get(BaseApplication.getAppContext(), "app_zzt_mztToken", "");
    }

    /**
     * 保存网站UserId
     */
    public static void saveZztUserId(String zztUserId) {
        SPUtils.put(BaseApplication.getAppContext(), "app_zzt_mztUserId", zztUserId);
    }

    /**
     * 获取网站UserId
     */
    public static String getZztUserId() {
        return (String) SPUtils.get(BaseApplication.getAppContext(), "app_zzt_mztUserId", "");
    }

    /**
     * 检查Zzt的token是否存在
     * 都有值是返回true
     */
    public static boolean checkZztToken() {
        // True only when the login token, the site token and the site user id are all non-empty.
        // Unlike isLogin, it never opens the login screen.
        String token = MyUtils.getToken(BaseApplication.getAppContext());
        String zztToken = MyUtils.getZztToken();
        String zztUserId = MyUtils.getZztUserId();
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(zztToken) && !TextUtils.isEmpty(zztUserId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 清除Cookie
     */
    public static void clearCookies(Context context) {
        // createInstance must come before CookieSyncManager.getInstance() in the older branch
        // below, or that call has no instance to return.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies stay accepted after clearing, so later WebView pages can set new ones.
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        // From API 22 up, removeAllCookies runs without a callback and flush persists the change.
        // Older versions use removeAllCookie followed by a sync.
        if (Build.VERSION.SDK_INT >= 22) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // Also wipes WebView web storage, so pages lose their stored state as well as their
        // cookies.
        WebStorage.getInstance().deleteAllData();
    }

}
