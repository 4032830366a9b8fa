/*
 * Wraps a NewsInfo.ListEntity list; the field named list is exposed through getData and setData.
 */
package org.pelsaria.zhangshiHao.bean;

import java.util.List;

public class MyHistoryInfo {
    private java.util.List<NewsInfo.ListEntity> list;

    public List<NewsInfo.ListEntity> getData() {
        return list;
    }

    public void setData(List<NewsInfo.ListEntity> list) {
        this.list = list;
    }
}
