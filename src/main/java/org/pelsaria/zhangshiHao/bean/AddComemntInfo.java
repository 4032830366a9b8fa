/*
 * Wraps one CommentInfo.CommentListEntity in a field named comment_info, matching a payload that
 * carries one comment under that key.
 */
package org.pelsaria.zhangshiHao.bean;

public class AddComemntInfo {
    private CommentInfo.CommentListEntity comment_info;

    public CommentInfo.CommentListEntity getComment_info() {
        return comment_info;
    }

    public void setComment_info(CommentInfo.CommentListEntity comment_info) {
        this.comment_info = comment_info;
    }
}
