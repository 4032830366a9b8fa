// Stand-in for the com.yuyh.library.imgsel library interface: the app's way of showing a picked image file.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
