/*
 * Model of a page of comments: a list of top-level comments, each carrying its own nested replies.
 * Replies reuse every comment field by subclassing and add only the answered user's name. Among
 * the comment fields, only the like state, like count, reply count and reply list have setters, so
 * these are the only ones a caller can change on a parsed comment.
 */
package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * A page of comments. Counts (nc_dings, reply_count) and time (epoch seconds) are numeric
 * strings; if_like is 1 or 0.
 */
public class CommentInfo {
    private List<CommentListEntity> comment_list;

    public List<CommentListEntity> getComment_list() {
        return comment_list;
    }

    public static class CommentListEntity {
        private String nc_id;
        private String nc_newsId;
        private String nc_memberId;
        private String nc_memberName;
        private String member_icon;
        private String nc_content;
        /**
         * A count kept as text: to add one, parse it, add and write it back with setNc_dings, e.g.
         * "12" becomes "13".
         */
        private String nc_dings;
        private String time;
        /**
         * 1 when the current user has liked the comment, 0 otherwise; setIf_like is the only way
         * to change it after parsing.
         */
        private int if_like;
        /**
         * reply_count and reply_info are separate fields, so setting one does not update the
         * other; keep them in step when either changes.
         */
        private String reply_count;
        /**
         * Because ReplyInfoEntity extends this class, each reply also has its own reply_info and
         * reply_count fields.
         */
        private List<ReplyInfoEntity> reply_info;

        public String getNc_id() {
            return nc_id;
        }

        public String getNc_newsId() {
            return nc_newsId;
        }

        public String getNc_memberId() {
            return nc_memberId;
        }

        public String getNc_memberName() {
            return nc_memberName;
        }

        public String getMember_icon() {
            return member_icon;
        }

        public String getNc_content() {
            return nc_content;
        }

        public String getNc_dings() {
            return nc_dings;
        }

        public void setNc_dings(String nc_dings) {
            this.nc_dings = nc_dings;
        }

        public String getTime() {
            return time;
        }

        public int getIf_like() {
            return if_like;
        }

        public void setIf_like(int if_like) {
            this.if_like = if_like;
        }

        public String getReply_count() {
            return reply_count;
        }

        public void setReply_count(String reply_count) {
            this.reply_count = reply_count;
        }

        public List<ReplyInfoEntity> getReply_info() {
            return reply_info;
        }

        public void setReply_info(List<ReplyInfoEntity> reply_info) {
            this.reply_info = reply_info;
        }

        /**
         * A reply: the fields of a comment, and reply_name, the name of the user it answers.
         */
        public static class ReplyInfoEntity extends CommentListEntity {
            private String reply_name;

            public String getReply_name() {
                return reply_name;
            }
        }
    }
}
