package org.pelsaria.zhangshiHao.bean;

/**
 * grey is true when the app should be shown in grey.
 */
public class AppGreyBean {
    private boolean grey;

    public boolean isGrey() {
        return grey;
    }
}
