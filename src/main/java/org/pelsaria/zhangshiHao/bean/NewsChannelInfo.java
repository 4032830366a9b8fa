/*
 * Model of the news channel list. Each channel has an id, a name, state flags, a group id, a sort
 * key, an image and an optional list of child entries. Only id, child_icon_state and children have
 * setters, so these are the only fields a caller can change on a parsed channel before it is
 * stored or passed on.
 */
package org.pelsaria.zhangshiHao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The channel list. Channels are saved with SPUtils and passed in Intents, so they are
 * Serializable, and so are their children.
 */
public class NewsChannelInfo {
    private List<CategoryListEntity> category_list;

    public List<CategoryListEntity> getCategory_list() {
        return category_list;
    }

    /**
     * Serializable with no explicit serialVersionUID, so the JVM computes one from the class
     * shape; adding, removing or retyping fields can make channels saved earlier fail to
     * deserialize.
     */
    public static class CategoryListEntity implements Serializable {
        private String id;
        private String name;
        /**
         * "是" for a channel the user cannot remove.
         */
        private String fix_state;
        private String tpl_state;
        private String child_icon_state;
        private String group_id;
        /**
         * A number in text, compared as a number.
         */
        private String sort;
        private String img_l;
        /**
         * May be null. Every element must stay Serializable, or serializing the parent channel
         * throws NotSerializableException.
         */
        private List<Children> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getFix_state() {
            return fix_state;
        }

        public String getTpl_state() {
            return tpl_state;
        }

        public String getChild_icon_state() {
            return child_icon_state;
        }

        public void setChild_icon_state(String child_icon_state) {
            this.child_icon_state = child_icon_state;
        }

        public String getGroup_id() {
            return group_id;
        }

        /**
         * Returns the raw text. Compare it after Integer.parseInt, because a string compare puts
         * "10" before "9" while a numeric compare puts it after.
         */
        public String getSort() {
            return sort;
        }

        public String getImg_l() {
            return img_l;
        }

        public List<Children> getChildren() {
            return children;
        }

        public void setChildren(List<Children> children) {
            this.children = children;
        }

        /**
         * Each child has its own link and tpl_state, independent of the parent channel's
         * tpl_state.
         */
        public static class Children implements Serializable {
            private String id;
            private String name;
            private String link;
            private String img_l;
            private String tpl_state;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLink() {
                return link;
            }

            public String getImg_l() {
                return img_l;
            }

            public String getTpl_state() {
                return tpl_state;
            }
        }
    }
}
