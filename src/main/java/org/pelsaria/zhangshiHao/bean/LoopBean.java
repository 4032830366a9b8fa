/*
 * Plain holder of a url, a text and an int res, with public fields and no accessors.
 */
package org.pelsaria.zhangshiHao.bean;

public class LoopBean {

    public String url;
    public String text;
    public int res;
}
