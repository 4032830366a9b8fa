package org.pelsaria.zhangshiHao.bean;

import java.util.List;

/**
 * Articles the reader may also like. The key is comment_list although it holds articles.
 */
public class LikeListInfo {
    private List<LikeEntity> comment_list;

    public List<LikeEntity> getComment_list() {
        return comment_list;
    }

    /**
     * Has the fields of a list article, so it is one.
     */
    public static class LikeEntity extends NewsInfo.ListEntity {
    }
}
