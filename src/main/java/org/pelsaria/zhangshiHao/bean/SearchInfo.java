package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * The articles found for a search.
 */
public class SearchInfo {
    private List<NewsInfo.ListEntity> list;

    public List<NewsInfo.ListEntity> getList() {
        return list;
    }
}
