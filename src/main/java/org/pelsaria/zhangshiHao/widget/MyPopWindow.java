package org.pelsaria.zhangshiHao.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The drop-down menus under the title bars.
 */
public class MyPopWindow extends PopupWindow {

    public MyPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
