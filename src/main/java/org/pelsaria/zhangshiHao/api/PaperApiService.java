/*
 * Declares the Retrofit calls for reading newspapers: the publication days of a paper, the page
 * layouts for one day and the detail of one paper article. Each call takes the ts and sig pair,
 * and the responses decode straight into their beans without an HttpResult wrapper.
 */
package org.pelsaria.zhangshiHao.api;

import java.util.List;

import org.pelsaria.zhangshiHao.bean.PaperBeanNew;
import org.pelsaria.zhangshiHao.bean.PaperContentBeanNew;
import org.pelsaria.zhangshiHao.bean.PaperDateBeanNew;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * In getPaperTimeList the page number is a String, sent as given in the page query parameter.
 */
public interface PaperApiService {

    /**
     * 获取报纸文章详情
     * @param id
     * @param ts
     * @param sig
     * @return
     */
    @GET("api/paper")
    Observable<PaperContentBeanNew> getPaperDetail(@Query("id") String id ,@Query("ts") String ts, @Query("sig") String sig);

    /**
     *获取报纸版面列表
     * @return
     */
    @GET("api/paperpages")
    Observable<List<PaperBeanNew>> getPaperPlateList(@Query("paperId") String paperId, @Query("day") String day, @Query("article")String article, @Query("ts") String ts,@Query("sig") String sig);

    /**
     * 获取报纸日期
     * @param paperId
     * @param page
     * @param ts
     * @param sig
     * @return
     */
    @GET("api/paperdays")
    Observable<PaperDateBeanNew> getPaperTimeList(@Query("paperId") String paperId, @Query("page") String page, @Query("ts") String ts, @Query("sig") String sig);

}
