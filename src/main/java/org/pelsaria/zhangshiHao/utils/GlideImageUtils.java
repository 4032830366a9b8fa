/*
 * Static front over Glide for the app's image views: the URL plain and URL circle calls hand off
 * to ImageLoaderUtils, while the other overloads build a GlideApp request on the given Context and
 * load a URL or resource id straight into the view.
 */
package org.pelsaria.zhangshiHao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import org.pelsaria.zhangshiHao.GlideApp;

/**
 * Image loading for the app's own lists. The boolean overloads (used by the nine-grid loader)
 * crop to fill the view; their callers always pass true.
 */
public class GlideImageUtils {

    public static void display(Context context, String url, ImageView imageView) {
        ImageLoaderUtils.displayNoPlaceholder(context, imageView, url);
    }

    /**
     * The settings in options apply only to this request; nothing here adds a placeholder or crop
     * of its own.
     */
    public static void display(Context context, String url, ImageView imageView, RequestOptions options) {
        GlideApp.with(context).load(url).apply(options).into(imageView);
    }

    public static void display(Context context, String url, ImageView imageView, boolean centerCrop) {
        GlideApp.with(context).load(url).centerCrop().into(imageView);
    }

    public static void display(Context context, Integer resId, ImageView imageView, boolean centerCrop) {
        GlideApp.with(context).load(resId).centerCrop().into(imageView);
    }

    public static void DisplayCircle(Context context, String url, ImageView imageView) {
        ImageLoaderUtils.displayCircle(context, imageView, url);
    }

    /**
     * circleCrop trims the resource image to a circle that fits the view, and no placeholder is
     * set for the load.
     */
    public static void DisplayCircle(Context context, int resId, ImageView imageView) {
        GlideApp.with(context).load(resId).circleCrop().into(imageView);
    }
}
