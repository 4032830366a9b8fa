package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * An article page. Unlike a list article, comm_count and like_count are numeric strings here;
 * if_like and if_collect are 1 or 0.
 */
public class NewsDetailInfo {
    private NewsInfoEntity news_info;
    private String news_url;
    private String comm_count;
    private String like_count;
    private int if_like;
    private int if_collect;
    private String content;

    public NewsInfoEntity getNews_info() {
        return news_info;
    }

    public String getNews_url() {
        return news_url;
    }

    public String getComm_count() {
        return comm_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public int getIf_like() {
        return if_like;
    }

    public int getIf_collect() {
        return if_collect;
    }

    public String getContent() {
        return content;
    }

    /**
     * The article itself, with a gallery's images and a clip's playtime (seconds) on top of the
     * list fields.
     */
    public static class NewsInfoEntity extends NewsInfo.ListEntity {
        private String playtime;
        private List<ImagesEntity> images;

        public String getPlaytime() {
            return playtime;
        }

        public List<ImagesEntity> getImages() {
            return images;
        }

        public static class ImagesEntity {
            private String img_url;
            private String content;

            public String getImg_url() {
                return img_url;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
