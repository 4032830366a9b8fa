package org.pelsaria.zhangshiHao.bean;

/**
 * The days a paper has issues; nothing reads its content.
 */
public class PaperDateBeanNew {
}
