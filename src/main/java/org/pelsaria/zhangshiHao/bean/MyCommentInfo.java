/*
 * Read-only model of the user's own comment list; every field of an entry is a string, with no
 * setters.
 */
package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * The user's own comments; commentable_id is the commented article and time is in epoch seconds.
 */
public class MyCommentInfo {
    private List<CommentListEntity> comment_list;

    public List<CommentListEntity> getComment_list() {
        return comment_list;
    }

    public static class CommentListEntity {
        private String id;
        private String commentable_id;
        private String type;
        private String content;
        private String time;
        /**
         * A like count kept as text, so parse it to a number before comparing or adding to it.
         */
        private String up;
        /**
         * The author fields here are user_icon and user_name, spelled differently from member_icon
         * and nc_memberName in CommentInfo.
         */
        private String user_icon;
        private String user_name;

        public String getId() {
            return id;
        }

        public String getCommentable_id() {
            return commentable_id;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getUp() {
            return up;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
