/*
 * Read-only model of a channel's sub-type list, each entry pairing an id with its display label,
 * with no setters.
 */
package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * The sub-types of a channel; type is the label.
 */
public class SecondTagInfo {
    private List<TypeListEntity> type_list;

    public List<TypeListEntity> getType_list() {
        return type_list;
    }

    public static class TypeListEntity {
        private String id;
        private String type;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
