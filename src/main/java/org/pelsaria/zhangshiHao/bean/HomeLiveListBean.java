package org.pelsaria.zhangshiHao.bean;

/**
 * The home live list; nothing reads its content.
 */
public class HomeLiveListBean {
}
