/*
 * Read-only model of a list of live programmes: each item gives a name, a url, a background image,
 * a share image and a creation time, all as strings with no setters.
 */
package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * Live programmes; keys are camelCase and createTime is in epoch seconds.
 */
public class LiveListBean {
    private List<ItemBean> list;

    public List<ItemBean> getList() {
        return list;
    }

    public static class ItemBean {
        private String name;
        private String url;
        private String mpsBackground;
        private String shareImg;
        /**
         * Epoch seconds in text; multiply by 1000 before building a java.util.Date, e.g. "100"
         * becomes 100000 ms.
         */
        private String createTime;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getMpsBackground() {
            return mpsBackground;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
