/*
 * Read-only model of the user's notice list, where each notice has only a text body and a time
 * string.
 */
package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * The user's notices; time is in epoch seconds.
 */
public class MessageInfo {
    private List<NoticeListEntity> list;

    public List<NoticeListEntity> getList() {
        return list;
    }

    public static class NoticeListEntity {
        private String body;
        /**
         * Epoch seconds, not milliseconds.
         */
        private String time;

        public String getBody() {
            return body;
        }

        public String getTime() {
            return time;
        }
    }
}
