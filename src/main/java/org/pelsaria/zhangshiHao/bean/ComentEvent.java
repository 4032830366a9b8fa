/*
 * Carries one comment entity; value is set only by the constructor and has no setter.
 */
package org.pelsaria.zhangshiHao.bean;

public class ComentEvent {
    CommentInfo.CommentListEntity value;

    public ComentEvent(CommentInfo.CommentListEntity value) {
        this.value = value;
    }

    public CommentInfo.CommentListEntity getValue() {
        return value;
    }
}
