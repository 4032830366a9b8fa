/*
 * Pairs a parent comment, comment_info, with its replies, reply_list. Each reply is typed as
 * CommentInfo.CommentListEntity.ReplyInfoEntity, and in the sample each reply has the same keys as
 * the parent.
 */
package org.pelsaria.zhangshiHao.bean;

import java.util.List;

public class ReplyListInfo {
    /**
     * comment_info : {"id":326,"user_id":17059,"user_name":"138****0000","head_img":"http://images.example/userhead/profile.png","replay_count":6,"is_ding":0,"top_comments_num":0,"relpy_nums":6,"add_time":"2020-08-05 16:38:18","paper_id":0,"paper_day":"","paper_board":"","content":"文化顾问"}
     * reply_list : [{"id":4,"user_id":17059,"user_name":"138****0000","head_img":"http://images.example/userhead/profile.png","replay_count":0,"is_ding":0,"top_comments_num":0,"relpy_nums":0,"add_time":"2020-08-11 09:55:05","paper_id":0,"paper_day":"","paper_board":"www","content":"你好"},{"id":9,"user_id":7,"user_name":"139****0000","head_img":"http://images.example/userhead/profile.png","replay_count":0,"is_ding":0,"top_comments_num":0,"relpy_nums":0,"add_time":"2020-08-07 15:13:25","paper_id":0,"paper_day":"","paper_board":"www","content":""}]
     */

    private CommentInfo.CommentListEntity comment_info;
    /**
     * reply_list need not hold every reply. In the sample, relpy_nums and replay_count are both 6
     * while the list has 2 entries, so take totals from those count fields and use the list size
     * only for the replies received.
     */
    private java.util.List<CommentInfo.CommentListEntity.ReplyInfoEntity> reply_list;

    public CommentInfo.CommentListEntity getComment_info() {
        return comment_info;
    }

    public void setComment_info(CommentInfo.CommentListEntity comment_info) {
        this.comment_info = comment_info;
    }

    public List<CommentInfo.CommentListEntity.ReplyInfoEntity> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<CommentInfo.CommentListEntity.ReplyInfoEntity> reply_list) {
        this.reply_list = reply_list;
    }

}
