package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * Sent by a page's script when an image is tapped: all image URLs and the index of the tapped one.
 */
public class JsInfo {
    private List<String> img_url;
    private int this_ck;

    public List<String> getImg_url() {
        return img_url;
    }

    public int getThis_ck() {
        return this_ck;
    }
}
