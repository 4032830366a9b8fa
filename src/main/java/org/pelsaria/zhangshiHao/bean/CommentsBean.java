package org.pelsaria.zhangshiHao.bean;

/**
 * A comment shown under a paike post: its author (the one a reply answers), and for a reply the
 * user it answers.
 */
public class CommentsBean {
    private String commentsId;
    private CommentsUser commentsUser;
    private CommentsUser replyUser;
    private String content;

    public String getCommentsId() {
        return commentsId;
    }

    public CommentsUser getCommentsUser() {
        return commentsUser;
    }

    public CommentsUser getReplyUser() {
        return replyUser;
    }

    public String getContent() {
        return content;
    }

    public static class CommentsUser {
        private String userId;
        private String userName;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
