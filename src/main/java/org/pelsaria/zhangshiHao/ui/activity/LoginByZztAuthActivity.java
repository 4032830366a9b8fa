/*
 * Hosts a web authorization page inside the inherited web screen and takes its result through a
 * JavaScript bridge registered as "android". The page calls onLoginSuccess or onLoginFailure with
 * a JSON string. A non-empty "token" in a success call stores the tokens, posts login events on
 * RxBus and opens MainActivity if AppManager does not already record it. Either callback shows a
 * toast and closes the screen. Page caching is turned off once the inherited view setup has run.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

/**
 * 授权登录页面
 */

public class LoginByZztAuthActivity extends WebActivity {

    private static final String TAG = "LoginByZztAuthActivity";

    /**
     * The target page and header text travel as the "url" and "title" extras.
     */
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, LoginByZztAuthActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Script on the page reaches JsObject as window.android, and only its methods marked
        // @JavascriptInterface can be called from script.
        webview.addJavascriptInterface(new JsObject(this), "android");
        WebSettings settings = webview.getSettings();
        // With no cache, each launch fetches the authorization page fresh instead of replaying a
        // stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (!TextUtils.isEmpty(url)) {
            url.contains("login_by_zzt");
        }

        Log.i(TAG, "onPageFinished: " + url.replace("http", ""));
    }

    /**
     * Static nested class, so it keeps no hidden reference to the outer activity and holds only
     * the one passed in.
     */
    public static class JsObject {

        private Activity mActivity;

        public JsObject(Activity activity) {
            this.mActivity = activity;
        }

        @JavascriptInterface
        public void onLoginSuccess(String info) {
            Log.i(TAG, "onLoginSuccess");

            // Empty defaults mean a parse failure leaves token empty, which sends control to the
            // failure toast below.
            String token = "";
            String zztToken = "";
            String zztUserId = "";

            // A null argument becomes "", which JSONObject rejects with JSONException, so null
            // also ends in the failure toast.
            if (info == null) {
                info = "";
            }

            try {
                JSONObject jsonObject = new JSONObject(info);
                // optString gives "" for a missing key, so JSON without "token" is treated the
                // same as a failed parse.
                token = jsonObject.optString("token");
                zztToken = jsonObject.optString("mztToken");
                zztUserId = jsonObject.optString("mztUserId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(token)) {
                MyUtils.setToken(mActivity, token);
                MyUtils.saveZztToken(zztToken);
                MyUtils.saveZztUserId(zztUserId);
                ToastUtil.getInstance().showToast(mActivity, "授权成功");
                // QUICK_SUCCEES is posted before LOGIN_SUCCEES, so any listeners for both see them
                // in that order.
                RxBus.getInstance().post("QUICK_SUCCEES", new Event("QUICK_SUCCEES"));
                RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                // Guards against opening a second MainActivity when AppManager already records
                // one.
                if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                    MainActivity.startAction(mActivity);
                }
            } else {
                ToastUtil.getInstance().showToast(mActivity, "授权失败，请稍后重试");
            }

            // Runs after both branches, so the screen closes whether or not a token arrived.
            mActivity.finish();
        }

        @JavascriptInterface
        public void onLoginFailure(String info) {
            Log.i(TAG, "onLoginFailure: " + info);
            // If parsing fails, error stays null, and TextUtils.isEmpty(null) is true, so the
            // generic failure message is shown.
            String error = null;
            if (info == null) {
                info = "";
            }

            try {
                error = new JSONObject(info).optString("error");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(error)) {
                ToastUtil.getInstance().showToast(mActivity, error);
            } else {
                ToastUtil.getInstance().showToast(mActivity, "授权失败，请稍后重试");
            }

            mActivity.finish();
        }


    }

}
