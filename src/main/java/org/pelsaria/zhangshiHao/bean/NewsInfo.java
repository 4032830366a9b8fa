package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * A page of a channel: the list, its banner (hdp), the scrolling notices (scroll) and the hot
 * picks (rmjx) under their heading.
 */
public class NewsInfo {
    private List<ListEntity> list;
    private List<ListEntity> hdp;
    private List<ListEntity> scroll;
    private List<ListEntity> rmjx;
    private String rmjx_header;
    private String tpl_state;

    public List<ListEntity> getList() {
        return list;
    }

    public List<ListEntity> getHdp() {
        return hdp;
    }

    public List<ListEntity> getScroll() {
        return scroll;
    }

    public List<ListEntity> getRmjx() {
        return rmjx;
    }

    public String getRmjx_header() {
        return rmjx_header;
    }

    public String getTpl_state() {
        return tpl_state;
    }

    /**
     * An article in a list. time is in epoch seconds; type is the Chinese type name the screens
     * route on; is_special is "是" for a special topic. The paike fields (member, comments,
     * counts, created_at as yyyy-MM-dd HH:mm:ss) are ints where the code adds to them.
     */
    public static class ListEntity {
        private String id;
        private String title;
        private String type;
        private String is_special;
        private String special_id;
        private String shareurl;
        private String link;
        private List<String> thumbs;
        private List<TagInfo> tags;
        private String time;
        private String views;
        private String live_type;
        private String playurl;
        private String category_id;
        private String content;
        private String created_at;
        private int comm_count;
        private int like_count;
        private int if_like;
        private MemberInfo member;
        private CommentsEntity comments;
        private int playwidth;
        private int playheight;
        private int base_views;
        private int real_views;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getIs_special() {
            return is_special;
        }

        public String getSpecial_id() {
            return special_id;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getLink() {
            return link;
        }

        public List<String> getThumbs() {
            return thumbs;
        }

        public List<TagInfo> getTags() {
            return tags;
        }

        public String getTime() {
            return time;
        }

        public String getViews() {
            return views;
        }

        public String getLive_type() {
            return live_type;
        }

        public String getPlayurl() {
            return playurl;
        }

        /**
         * The paike list reads the video under this spelling; it is the same playurl.
         */
        public String getPlayuri() {
            return playurl;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getComm_count() {
            return comm_count;
        }

        public void setComm_count(int comm_count) {
            this.comm_count = comm_count;
        }

        public int getLike_count() {
            return like_count;
        }

        public int getIf_like() {
            return if_like;
        }

        public MemberInfo getMember() {
            return member;
        }

        public CommentsEntity getComments() {
            return comments;
        }

        public int getPlaywidth() {
            return playwidth;
        }

        public int getPlayheight() {
            return playheight;
        }

        public int getBase_views() {
            return base_views;
        }

        public int getReal_views() {
            return real_views;
        }

        /**
         * The comments shown under a paike post.
         */
        public static class CommentsEntity {
            private List<CommentsBean> comment_list;

            public List<CommentsBean> getComment_list() {
                return comment_list;
            }
        }
    }

    /**
     * The author of a paike post.
     */
    public static class MemberInfo {
        private String nickname;
        private String icon;

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class TagInfo {
        private String tag;

        public String getTag() {
            return tag;
        }
    }
}
