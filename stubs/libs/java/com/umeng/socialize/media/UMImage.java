// Stand-in for the Umeng share image (thumbnail by URL or drawable id); no share sheet is drawn, so it holds nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
