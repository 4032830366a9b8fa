/*
 * Exposes methods to JavaScript in a WebView. Pages call jsCallBack with a JSON string to open a
 * full-screen image pager, or loadUrl to open a link in the in-app WebActivity. Both methods cast
 * the stored Context to Activity, so the object has to be built with an Activity.
 */
package org.pelsaria.zhangshiHao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.JsInfo;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;

/**
 * 用于JavaScript调用android
 */
public class JavaScriptObject {

    Context mContxt;

    public JavaScriptObject(Context mContxt) {
        this.mContxt = mContxt;
    }


    /**
     * 方法功能:开启预览图
     * 方法参数:@JavascriptInterface 运行JavaScript调用Android
     * 返回类型:void
     */
    @JavascriptInterface
    public void jsCallBack(String imgJson) {
        // A parse error, a null bean or a non-Activity context throws here, and the empty catch
        // turns that page call into a no-op.
        try {
            JsInfo imgBean = GsonUtils.parseJSON(imgJson, JsInfo.class);

            // The pager gets the bean's getImg_url() and getThis_ck() values unchanged.
            BigImagePagerActivity.startImagePagerActivity((Activity) mContxt, imgBean.getImg_url(), imgBean.getThis_ck());


        } catch (Exception e) {
        }

    }


    /**
     * 说明:在应用内的WebActivity中打开链接
     * @JavascriptInterface 运行JavaScript调用Android
     */
    @JavascriptInterface
    public void loadUrl(String url) {
        LogUtils.loge("链接=" + url);
        Intent intent = new Intent(mContxt, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        // The slide animation pair is applied right after startActivity, so it replaces the
        // default transition.
        mContxt.startActivity(intent);
        ((Activity) mContxt).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }


}
