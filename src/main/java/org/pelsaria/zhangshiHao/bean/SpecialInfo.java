package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * A special topic and its articles (news_list.list, the same shape as in MyPaper). thumb_t is the
 * header image, thumbs the share images.
 */
public class SpecialInfo {
    private InfoEntity info;
    private MyPaper.NewsListEntity news_list;

    public InfoEntity getInfo() {
        return info;
    }

    public MyPaper.NewsListEntity getNews_list() {
        return news_list;
    }

    public static class InfoEntity {
        private String name;
        private String thumb_t;
        private List<String> thumbs;

        public String getName() {
            return name;
        }

        public String getThumb_t() {
            return thumb_t;
        }

        public List<String> getThumbs() {
            return thumbs;
        }
    }
}
