/*
 * Same shape as AddComemntInfo, but here the comment_info field holds a reply entity,
 * ReplyInfoEntity, instead of a top-level comment.
 */
package org.pelsaria.zhangshiHao.bean;

public class AddReplyinfo {
    private CommentInfo.CommentListEntity.ReplyInfoEntity comment_info;

    public CommentInfo.CommentListEntity.ReplyInfoEntity getComment_info() {
        return comment_info;
    }

    public void setComment_info(CommentInfo.CommentListEntity.ReplyInfoEntity comment_info) {
        this.comment_info = comment_info;
    }
}
