package org.pelsaria.zhangshiHao.bean;

/**
 * One politician and the articles about them (news_list.list, the same shape as in MyPaper).
 */
public class PolicianDeatail {
    private InfoEntity info;
    private MyPaper.NewsListEntity news_list;

    public InfoEntity getInfo() {
        return info;
    }

    public MyPaper.NewsListEntity getNews_list() {
        return news_list;
    }

    public static class InfoEntity {
        private String head_image;
        private String place_name;
        private String intro;

        public String getHead_image() {
            return head_image;
        }

        public String getPlace_name() {
            return place_name;
        }

        public String getIntro() {
            return intro;
        }
    }
}
