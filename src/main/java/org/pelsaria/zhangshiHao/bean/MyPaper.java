/*
 * Pairs a count, held as a String rather than a number, with a NewsListEntity. The
 * NewsInfo.ListEntity items sit one level down, at news_list.list.
 */
package org.pelsaria.zhangshiHao.bean;

import java.util.List;

public class MyPaper {
    private NewsListEntity news_list;
    private String count;

    public NewsListEntity getNews_list() {
        return news_list;
    }

    public void setNews_list(NewsListEntity news_list) {
        this.news_list = news_list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Exists only to add that nesting level; callers reach the items through
     * getNews_list().getList(), and either call returns null when its value was never set.
     */
    public static class NewsListEntity {

        private List<NewsInfo.ListEntity> list;

        public List<NewsInfo.ListEntity> getList() {
            return list;
        }

        public void setList(List<NewsInfo.ListEntity> list) {
            this.list = list;
        }

    }
}
