package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * Built on the device: the channels of one group under the group's title.
 */
public class MoreChannelInfo {
    private String type;
    private List<NewsChannelInfo.CategoryListEntity> list;

    public MoreChannelInfo(String type, List<NewsChannelInfo.CategoryListEntity> list) {
        this.type = type;
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public List<NewsChannelInfo.CategoryListEntity> getList() {
        return list;
    }
}
