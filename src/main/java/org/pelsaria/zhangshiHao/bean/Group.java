package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * Channel groups; a channel belongs to the group whose id equals its group_id.
 */
public class Group {
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
