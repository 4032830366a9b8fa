package org.pelsaria.zhangshiHao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ads list travels between screens in an Intent, so its entries are Serializable.
 */
public class AdvertiseBean {
    private List<AdsListBean> ads_list;

    public List<AdsListBean> getAds_list() {
        return ads_list;
    }

    public static class AdsListBean implements Serializable {
        private String image;
        private String link;
        /**
         * Seconds the ad is shown.
         */
        private int time;
        private String title;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public int getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
