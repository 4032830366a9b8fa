/*
 * Models one page of a paper issue: its ids, page names, day, image addresses and local paths,
 * timestamps, and the articles printed on it. Each PageArticlesEntity points back to its page: in
 * the sample, both articles have page_id 152039, the page's id, and share its paper_id 107. Dates
 * and times are kept as Strings. Field names are spelled exactly as the sample keys, underscores
 * included.
 */
package org.pelsaria.zhangshiHao.bean;

import java.util.List;

public class PaperBeanNew {

    /**
     * id : 152039
     * paper_id : 107
     * page_name : A01
     * page_day : 2019-07-10
     * page_truename : 01
     * image : http://paper.example/version1/107/2019-07-10/01/zhsrb-01.jpg
     * image_local : zhsdsb/20190710/01/zhsrb-01.jpg
     * image_full : null
     * image_full_local : null
     * created_at : 2019-07-10 23:10:04
     * updated_at : 2019-07-10 23:10:04
     * page_articles : [{"id":131234,"paper_id":107,"page_id":152039,"page_day":"2019-07-10","sort_id":131234,"head_title":"副标题","main_title":"主标题","side_title":"","point_list":"","has_img":"n","images":"null","images_local":"null","words":0,"ding":0,"ping":0},{"id":131242,"paper_id":107,"page_id":152039,"page_day":"2019-07-10","sort_id":131242,"head_title":"副标题","main_title":"主标题","side_title":"主标题111","point_list":"","has_img":"y","images":"http://i.example/test/images/news/2017-06-10/5039be78e0db6ac550e9abd6ef93b60d.png","images_local":"cqzh/20190710/5039be78e0db6ac550e9abd6ef93b60d.png","words":0,"ding":0,"ping":0}]
     */

    private int id;
    private int paper_id;
    private String page_name;
    /**
     * page_day is the issue date as text, e.g. 2019-07-10; nothing here parses it.
     */
    private String page_day;
    private String page_truename;
    private String image;
    /**
     * image holds a full address and image_local a relative path. In the sample, the relative path
     * contains page_day without dashes (20190710) and page_truename (01).
     */
    private String image_local;
    /**
     * image_full and image_full_local may be null, as in the sample, so check them before use.
     */
    private String image_full;
    private String image_full_local;
    private String created_at;
    private String updated_at;
    /**
     * Stays null when never set, so check it before iterating.
     */
    private List<PageArticlesEntity> page_articles;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getPage_day() {
        return page_day;
    }

    public void setPage_day(String page_day) {
        this.page_day = page_day;
    }

    public String getPage_truename() {
        return page_truename;
    }

    public void setPage_truename(String page_truename) {
        this.page_truename = page_truename;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_local() {
        return image_local;
    }

    public void setImage_local(String image_local) {
        this.image_local = image_local;
    }

    public String getImage_full() {
        return image_full;
    }

    public void setImage_full(String image_full) {
        this.image_full = image_full;
    }

    public String getImage_full_local() {
        return image_full_local;
    }

    public void setImage_full_local(String image_full_local) {
        this.image_full_local = image_full_local;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public List<PageArticlesEntity> getPage_articles() {
        return page_articles;
    }

    public void setPage_articles(List<PageArticlesEntity> page_articles) {
        this.page_articles = page_articles;
    }

    /**
     * One article on the page. PaperContentBeanNew begins with the same fields and adds the
     * article text and the paper and page names.
     */
    public static class PageArticlesEntity {
        /**
         * id : 131234
         * paper_id : 107
         * page_id : 152039
         * page_day : 2019-07-10
         * sort_id : 131234
         * head_title : 副标题
         * main_title : 主标题
         * side_title :
         * point_list :
         * has_img : n
         * images : null
         * images_local : null
         * words : 0
         * ding : 0
         * ping : 0
         */

        private int id;
        private int paper_id;
        private int page_id;
        private String page_day;
        /**
         * sort_id is a separate field from id, even though the sample gives both the value 131234.
         */
        private int sort_id;
        private String head_title;
        private String main_title;
        private String side_title;
        private String point_list;
        /**
         * has_img is the text y or n, not a boolean.
         */
        private String has_img;
        /**
         * images can be the four-letter text null rather than a real null, as in the first sample
         * article, so a plain null check will not detect a missing image. The second article pairs
         * an image address with has_img y.
         */
        private String images;
        private String images_local;
        /**
         * words, ding and ping are ints and stay 0 when absent.
         */
        private int words;
        private int ding;
        private int ping;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(int paper_id) {
            this.paper_id = paper_id;
        }

        public int getPage_id() {
            return page_id;
        }

        public void setPage_id(int page_id) {
            this.page_id = page_id;
        }

        public String getPage_day() {
            return page_day;
        }

        public void setPage_day(String page_day) {
            this.page_day = page_day;
        }

        public int getSort_id() {
            return sort_id;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public String getHead_title() {
            return head_title;
        }

        public void setHead_title(String head_title) {
            this.head_title = head_title;
        }

        public String getMain_title() {
            return main_title;
        }

        public void setMain_title(String main_title) {
            this.main_title = main_title;
        }

        public String getSide_title() {
            return side_title;
        }

        public void setSide_title(String side_title) {
            this.side_title = side_title;
        }

        public String getPoint_list() {
            return point_list;
        }

        public void setPoint_list(String point_list) {
            this.point_list = point_list;
        }

        public String getHas_img() {
            return has_img;
        }

        public void setHas_img(String has_img) {
            this.has_img = has_img;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getImages_local() {
            return images_local;
        }

        public void setImages_local(String images_local) {
            this.images_local = images_local;
        }

        public int getWords() {
            return words;
        }

        public void setWords(int words) {
            this.words = words;
        }

        public int getDing() {
            return ding;
        }

        public void setDing(int ding) {
            this.ding = ding;
        }

        public int getPing() {
            return ping;
        }

        public void setPing(int ping) {
            this.ping = ping;
        }
    }
}
