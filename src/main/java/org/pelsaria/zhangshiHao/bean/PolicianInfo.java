/*
 * Read-only model of the politician data: a list of politicians and a separate list of posts. Each
 * entry has an id and a name, and politicians add a head image, a place and a joined string of
 * post names.
 */
package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * Politicians and the posts they hold. post_names and place_name list several names joined by
 * "、" or "，".
 */
public class PolicianInfo {
    /**
     * The two lists are independent; nothing here links a post id to the post_names text of a
     * politician.
     */
    private List<PoliticiansListEntity> politicians_list;
    private List<PostListEntity> post_list;

    public List<PoliticiansListEntity> getPoliticians_list() {
        return politicians_list;
    }

    public List<PostListEntity> getPost_list() {
        return post_list;
    }

    public static class PoliticiansListEntity {
        private String id;
        private String name;
        private String head_image;
        private String place_name;
        /**
         * One string holding several names. Split it on both "、" and "，" to get single names, e.g.
         * "A、B，C" gives three.
         */
        private String post_names;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getPlace_name() {
            return place_name;
        }

        public String getPost_names() {
            return post_names;
        }
    }

    public static class PostListEntity {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
