// Stand-in for the com.jaydenxiao.common.commonutils.ImageLoaderUtils library class: Glide loads (plain, rounded corners, circle) into an ImageView.
package com.jaydenxiao.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderUtils {
    private static final int DEFAULT_CORNER_DP = 4;

    public static void display(Context context, ImageView imageView, String url, int placeholder) {
        if (usable(context, imageView)) {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                    .into(imageView);
        }
    }

    public static void displayCorner(Context context, ImageView imageView, String url, int placeholder) {
        displayCorner(context, imageView, url, placeholder, DEFAULT_CORNER_DP);
    }

    /** Centre-cropped with corners of radiusDp. */
    public static void displayCorner(Context context, ImageView imageView, String url, int placeholder, int radiusDp) {
        if (usable(context, imageView)) {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                            .transforms(new CenterCrop(), new RoundedCorners(DisplayUtil.dip2px(context, radiusDp))))
                    .into(imageView);
        }
    }

    /** Circle-cropped; url may also be a local file path. */
    public static void displayCircle(Context context, ImageView imageView, String url) {
        if (usable(context, imageView)) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    /** Plain load; an empty url clears the view. */
    public static void displayNoPlaceholder(Context context, ImageView imageView, String url) {
        if (!usable(context, imageView)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    // Glide refuses loads for a destroyed activity; late callbacks then simply skip the image.
    private static boolean usable(Context context, ImageView imageView) {
        return context != null && imageView != null
                && !(context instanceof Activity && ((Activity) context).isDestroyed());
    }
}
