/*
 * Declares, through Retrofit annotations, the HTTP contract for a news client: channel and article
 * listings, search, specials, comments and replies, collections, likes, shares, history, live
 * listings, manuscripts, account and login flows, verification codes and sensitive-word checks.
 * Each method maps one relative path and verb to a request, and Retrofit fills query parameters,
 * form fields, path segments and the Authorization header from its arguments. Most calls take a ts
 * and sig pair that the caller must supply together, while some, such as the version check, the
 * live lists, the verification code calls and getGrep, send neither. Every response is decoded
 * into an HttpResult wrapping the bean named in its type and delivered as an RxJava Observable.
 */
package org.pelsaria.zhangshiHao.api;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.pelsaria.zhangshiHao.bean.AddComemntInfo;
import org.pelsaria.zhangshiHao.bean.AddReplyinfo;
import org.pelsaria.zhangshiHao.bean.AdvertiseBean;
import org.pelsaria.zhangshiHao.bean.AppGreyBean;
import org.pelsaria.zhangshiHao.bean.CommentInfo;
import org.pelsaria.zhangshiHao.bean.Group;
import org.pelsaria.zhangshiHao.bean.HomeLiveListBean;
import org.pelsaria.zhangshiHao.bean.HttpResult;
import org.pelsaria.zhangshiHao.bean.LikeListInfo;
import org.pelsaria.zhangshiHao.bean.LiveListBean;
import org.pelsaria.zhangshiHao.bean.LoginInfo;
import org.pelsaria.zhangshiHao.bean.LoginStepsBean;
import org.pelsaria.zhangshiHao.bean.MemberInfo;
import org.pelsaria.zhangshiHao.bean.MessageInfo;
import org.pelsaria.zhangshiHao.bean.MyCommentInfo;
import org.pelsaria.zhangshiHao.bean.MyHistoryInfo;
import org.pelsaria.zhangshiHao.bean.MyPaper;
import org.pelsaria.zhangshiHao.bean.MyShareInfo;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.pelsaria.zhangshiHao.bean.NewsDetailInfo;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.bean.PaperContentBeanNew;
import org.pelsaria.zhangshiHao.bean.PolicianDeatail;
import org.pelsaria.zhangshiHao.bean.PolicianInfo;
import org.pelsaria.zhangshiHao.bean.PolicianPersonInfo;
import org.pelsaria.zhangshiHao.bean.ReplyListInfo;
import org.pelsaria.zhangshiHao.bean.SearchInfo;
import org.pelsaria.zhangshiHao.bean.SecondTagInfo;
import org.pelsaria.zhangshiHao.bean.ServiceInfo;
import org.pelsaria.zhangshiHao.bean.SpecialInfo;
import org.pelsaria.zhangshiHao.bean.ThirdLoginInfo;
import org.pelsaria.zhangshiHao.bean.TokenValidBean;
import org.pelsaria.zhangshiHao.bean.VersionInfo;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at run time, so calling a method here sends nothing until its
 * Observable is subscribed. Several methods share one path and differ only in their fields. Both
 * comment and reply post to api/comment, and reply adds pid and reply_user_id. Both collect and
 * cancleCollect, as well as both deleteMyCollect overloads, post to api/collect, and the removals
 * carry a _method field that the caller sets. The logged-in variants of article detail, comment
 * list and reply list overload the anonymous ones: each adds an Authorization argument and
 * switches to the _login path, so choosing the overload chooses the endpoint.
 */
public interface ApiService {

    /**
     * 新闻频道列表
     * @return
     */
    @GET("api/categorys")
    Observable<HttpResult<NewsChannelInfo>> getChannelInfo(@Query("ts") String ts,@Query("sig") String sig);

    /**
     * 获取单个新闻频道
     * @param id
     * @return
     */
    @GET("api/category")
    Observable<HttpResult<NewsChannelInfo.CategoryListEntity>> getChannelInfo(@Query("id") String id);


    /**
     * 新闻列表 当登录时，调用有关登录的接口，以便准确返回喜欢、收藏等字段
     * @param category_id
     * @param type_id 目录下的细分类ID
     * @return
     */
    @GET("api/articles")
    Observable<HttpResult<NewsInfo>> getNewsRefreshList(
            @Header("Authorization") String jwt,
            @Query("category_id") String category_id,
            @Query("type_id") String type_id,
            @Query("page") int page,
            @Query("page_size") int pageSize,
            @Query("ts") String ts,@Query("sig") String sig
    );


    /**
     * 获取搜索热搜词汇
     * @param ts
     * @param sig
     * @return
     */
    @GET("api/search/hot")
    Observable<HttpResult<List<String>>> getSearchHotList(@Query("ts")String ts,@Query("sig") String sig);

    /**
     * 获取搜索关键字匹配
     * @return
     */
    @GET("api/search/suggest")
    Observable<HttpResult<List<String>>> getSearchKeyList(@Query("kw") String kw,@Query("ts") String ts,@Query("sig")String sig);

    /**
     * 搜索结果列表获取
     * @return
     */
    @GET("api/search")
    Observable<HttpResult<SearchInfo>> getSearchList(@Query("kw") String kw, @Query("page") int page, @Query("ts") String ts, @Query("sig")String sig);

    /**
     * 按类型获取搜索热搜词汇
     * @return
     */
    @GET("api/search/hot")
    Observable<HttpResult<List<String>>> getPaperSearchHotList(@Query("type") String type, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 按类型获取搜索关键字匹配
     * @return
     */
    @GET("api/search/suggest")
    Observable<HttpResult<List<String>>> getPaperSearchKeyList(@Query("kw") String kw, @Query("type") String type, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 按类型获取搜索结果列表
     * @return
     */
    @GET("api/search")
    Observable<HttpResult<List<PaperContentBeanNew>>> getPaperSearchList(@Query("kw") String kw, @Query("type") String type, @Query("page") int page, @Query("ts") String ts, @Query("sig") String sig);


    /**
     * 获取专题列表
     * @return
     */
    @GET("api/special")
    Observable<HttpResult<SpecialInfo>> getSpecialList(@Query("id")String id, @Query("page") int page, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 获取新闻详情
     * @param id
     * @param ts
     * @param sig
     * @return
     */
    @GET("api/article")
    Observable<HttpResult<NewsDetailInfo>> getNewsDeatail(@Query("id") String id, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 获取登陆后的带有喜欢 收藏等状态的文章详情
     * @param jft
     * @param id
     * @param ts
     * @param sig
     * @return
     */
    @GET("api/article_login")
    Observable<HttpResult<NewsDetailInfo>> getNewsDeatail(@Header("Authorization")String jft,@Query("id") String id, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 爆料提交接口
     * @param mobile
     * @param tels
     * @param agree_interview
     * @param address
     * @param content
     * @param file_url
     * @return
     */
    @FormUrlEncoded
    @POST("api/disclosure/post")
    Observable<HttpResult<Object>> reportPost(@Field("name") String mobile, @Field("tels")String tels, @Field("agree_interview") String agree_interview,
                                             @Field("address") String address, @Field("content") String content, @Field("file_url")String file_url);

    /**
     * --------------------------------------------------------用户功能------------------------------------------
     */
    /**
     * 验证码登录接口
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("api/login_by_code")
    Observable<HttpResult<LoginInfo>> quicklogin(@Field("mobile") String phone, @Field("sign") String code, @Field("ts") String ts, @Field("sig") String sig, @Field("verifi_code") String verifi_code);

    /**
     * 注册接口
     * @param phone
     * @param name
     * @param pvd
     * @param icode
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("api/regedit")
    Observable<HttpResult<LoginInfo>> regist(@Field("mobile") String phone, @Field("password") String name, @Field("passwd_two") String pvd,
                                             @Field("sign") String icode, @Field("invite_code") String code, @Field("ts") String ts, @Field("sig") String sig, @Field("verifi_code") String verifi_code);

    /**
     * 第三方用户登录
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("api/tpos_login")
    Observable<HttpResult<ThirdLoginInfo>> thirdLogin(@Field("type") String type, @Field("open_id") String id, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 第三方用户绑定手机号
     * @param phone
     * @param type
     * @param openId
     * @param code
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("api/bind_number")
    Observable<HttpResult<LoginInfo>> bindMobile(@Field("type") String type, @Field("open_id") String openId, @Field("mobile") String phone, @Field("sign") String pwd,
                                                 @Field("invite_code") String code, @Field("ts") String ts, @Field("sig") String sig, @Field("verifi_code") String verifi_code);

    /**
     * 用户忘记密码
     * @param name
     * @param pwd
     * @param pvd
     * @param icode
     * @return
     */
    @FormUrlEncoded
    @POST("api/password")
    Observable<HttpResult<LoginInfo>> forget(@Field("mobile") String name, @Field("password") String pwd, @Field("passwd_two") String pvd,
                                             @Field("sign") String icode, @Field("_method") String method, @Field("ts") String ts, @Field("sig") String sig, @Field("verifi_code") String verifi_code);

    /**
     * 获取个人信息
     * @param token
     * @return
     */
    @GET("api/userinfo")
    Observable<HttpResult<MemberInfo>> getUserInfo(@Header("Authorization") String token, @Query("ts") String ts, @Query("sig") String sig);


    /**
     * 上传用户头像
     * @param token
     * @return
     */
    @Multipart
    @POST("api/icon")
    Observable<HttpResult<Object>> uploadAvatar(@Header("Authorization") String token, @PartMap Map<String, RequestBody> body);

    /**
     * 编辑个人信息
     * @param token
     * @param sex
     * @param userName
     * @param age
     * @return
     */
    @FormUrlEncoded
    @POST("api/userinfo")
    Observable<HttpResult<Object>> editInfo(@Header("Authorization") String token, @Field("sex") String sex, @Field("nickname") String userName, @Field("birthday") String age, @Field("address") String location, @Field("_method") String patch, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 绑定设备
     * @param token
     * @param mobild
     * @return
     */
    @FormUrlEncoded
    @POST("api/bind_device")
    Observable<HttpResult<Object>> bindDevice(@Header("Authorization") String token, @Field("device_id") String mobild, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 检测token
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("api/check_token")
    Observable<HttpResult<TokenValidBean>> checkTokenValid(@Field("token")String token);

    /**
     * 用户绑定第三方账号
     * @param openId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("api/bind_tpos")
    Observable<HttpResult<Object>> bindThird(@Header("Authorization") String token, @Field("type") String type, @Field("open_id") String openId, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 获取服务内容
     * @return
     */
    @GET("api/service")
    Observable<HttpResult<List<ServiceInfo>>> getServiceList(@Query("ts") String ts, @Query("sig") String sig);

    /**
     * 获取版本更新信息
     * @return
     */
    @GET("api/version/check")
    Observable<HttpResult<VersionInfo>> getVersonInfo(@Query("device") String device, @Query("code") int version);

    /**
     * 获取节目列表
     * @return
     */
    @GET("api/live/list")
    Observable<HttpResult<LiveListBean>> getLiveList(@Query("page") int page, @Query("page_size") int pagesize);

    /**
     * 获取首页节目列表
     * @return
     */
    @GET("api/live/list/my?page=&page_size=")
    Observable<HttpResult<HomeLiveListBean>> getHomeLiveList(@Query("page") int page, @Query("page_size") int pagesize);

    /**
     * 获取评论列表
     * @param id
     * @param page
     * @param type
     * @param ts
     * @param sig
     * @return
     */
    @GET("api/comments")
    Observable<HttpResult<CommentInfo>> getCommentList(@Query("id") String id, @Query("page") int page, @Query("type") String type, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 获取登陆后的评论列表
     * @param jwt
     * @param id
     * @param page
     * @param type
     * @param ts
     * @param sig
     * @return
     */
    @GET("api/comments_login")
    Observable<HttpResult<CommentInfo>> getCommentList(@Header("Authorization") String jwt, @Query("id") String id, @Query("page") int page, @Query("type") String type, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 获取回复列表
     * @param id
     * @param page
     * @param ts
     * @param sig
     * @return
     */
    @GET("api/comment_replys_all")
    Observable<HttpResult<ReplyListInfo>> getReplyList(@Query("id") String id, @Query("page") int page, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 获取登陆后的回复列表
     * @param jwt
     * @param id
     * @param page
     * @param ts
     * @param sig
     * @return
     */
    @GET("api/comment_replys_all_login")
    Observable<HttpResult<ReplyListInfo>> getReplyList(@Header("Authorization") String jwt, @Query("id") String id, @Query("page") int page, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 进行文章评论
     * @param token
     * @param content
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("api/comment")
    Observable<HttpResult<AddComemntInfo>> comment(@Header("Authorization")String token, @Field("id")String id, @Field("content")String content, @Field("type")String type, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 进行文章回复
     * @param token
     * @param id
     * @param pid
     * @param content
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("api/comment")
    Observable<HttpResult<AddReplyinfo>> reply(@Header("Authorization")String token, @Field("id")String id, @Field("pid")String pid, @Field("content")String content, @Field("type")String type, @Field("reply_user_id")String replyUserId, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 收藏文章
     * @param token
     * @param id
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("api/collect")
    Observable<HttpResult<Object>> collect(@Header("Authorization")String token, @Field("id")String id, @Field("type")String type, @Field("category_id")String category_id, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 取消收藏
     * @param token
     * @param id
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("api/collect")
    Observable<HttpResult<Object>> cancleCollect(@Header("Authorization")String token, @Field("id")String id, @Field("type")String type, @Field("_method") String method, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 删除我的文章收藏
     * @param token
     * @param id
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("api/collect")
    Observable<HttpResult<Object>> deleteMyCollect(@Header("Authorization")String token, @Field("id")String id, @Field("type")String type, @Field("_method") String method, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 删除文章历史
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("api/delhistory")
    Observable<HttpResult<Object>> deleteHistory(@Header("Authorization")String token, @Field("_method") String method, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 删除我的收藏
     * @param token
     * @param ids
     * @param method
     * @return
     */
    @FormUrlEncoded
    @POST("api/collect")
    Observable<HttpResult<Object>> deleteMyCollect(@Header("Authorization")String token, @Field("ids")String ids, @Field("_method") String method, @Field("ts") String ts, @Field("sig") String sig);

    /**
     *  获取我的收藏
     * @param types
     * @param page
     * @param token
     * @return
     */
    @GET("api/collects")
    Observable<HttpResult<NewsInfo>> getMyCollect(@Header("Authorization") String token, @Query("type") String types, @Query("page") int page, @Query("page_size") int pagesize, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 文章喜欢或不喜欢
     * @param token
     * @param id
     * @param like
     * @return
     */
    @FormUrlEncoded
    @POST("api/like")
    Observable<HttpResult<Object>> newsLike(@Header("Authorization") String token, @Field("id") String id, @Field("type") String type, @Field("like_type") String like, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 取消文章喜欢或不喜欢
     */
    @FormUrlEncoded
    @POST("api/like")
    Observable<HttpResult<Object>> cancleNewsLike(@Header("Authorization") String token, @Field("id") String id, @Field("type") String type, @Field("like_type") String like, @Field("_method") String method, @Field("ts") String ts, @Field("sig") String sig);

//    获取我的分享
    @GET("api/shares")
    Observable<HttpResult<MyShareInfo>> getShare(@Header("Authorization") String token, @Query("type") String type, @Query("page") int page, @Query("ts") String ts, @Query("sig") String sig);
//    记录一次分享
    @FormUrlEncoded
    @POST("api/share")
    Observable<HttpResult<Object>> share(@Header("Authorization") String token, @Field("id") String id, @Field("type") String type, @Field("ts") String ts, @Field("sig") String sig);
//    获取我的点赞
    @GET("api/likes")
    Observable<HttpResult<NewsInfo>> getMyPraise(@Header("Authorization") String token, @Query("type") String type, @Query("page") int page, @Query("up") String up, @Query("ts") String ts, @Query("sig") String sig);
//    获取我的稿件信息


    @GET("api/my_article")
    Observable<HttpResult<MyPaper>> getMyManuscript(@Header("Authorization") String token, @Query("start_time") String startTime, @Query("end_time") String endTime, @Query("page") int page, @Query("page_size") int page_size, @Query("ts") String ts, @Query("sig") String sig);
    //    发布稿件信息
    @FormUrlEncoded
    @POST("api/publish_articles")
    Observable<HttpResult<Object>> uploadManuscript(@Header("Authorization") String token, @FieldMap Map<String,String> files);

//    获取轮播的广告信息
    @GET("api/ads")
    Observable<HttpResult<AdvertiseBean>> getAdvertise(@Query("type_id")String id, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 获得我的评论列表
     * @param token
     * @param isreplyed
     * @param page
     * @return
     */
    @GET("api/comment_posts")
    Observable<HttpResult<MyCommentInfo>> getMyComment(@Header("Authorization") String token, @Query("type") String isreplyed, @Query("page") int page, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * The id argument replaces the {id} segment of the path rather than going into the form body,
     * so an id of 42 posts to api/comment/42, and Retrofit URL-encodes the value before it
     * substitutes it. The HTTP verb stays POST. The operation the server is asked for is named
     * only by the _method field the caller passes, which is sent alongside the usual ts and sig
     * pair. The token travels in the Authorization header, as in getMyComment above.
     */
    @FormUrlEncoded
    @POST("api/comment/{id}")
    Observable<HttpResult<Object>> delMyComment(@Header("Authorization") String token, @Path("id") String id, @Field("_method") String method, @Field("ts") String ts, @Field("sig") String sig);


    /**
     * 获取消息列表
     * @param token
     * @param page 页面
     * @return
     */
    @GET("api/notices")
    Observable<HttpResult<MessageInfo>> getMessageList(@Header("Authorization") String token, @Query("page") int page, @Query("ts")String ts, @Query("sig")String sig);

    /**
     * 获取历史记录
     * @param token
     * @param page
     * @return
     */
    @GET("api/article_history")
    Observable<HttpResult<MyHistoryInfo>> getMyHistory(@Header("Authorization") String token, @Query("type") String type, @Query("page") int page, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 校验验证码
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("api/verification_code/check")
    Observable<HttpResult<Object>> verificationCheck(@Field("phone") String phone, @Field("type") String type, @Field("code") String code);

    /**
     * 发送验证码
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("api/verification_code/send")
    Observable<HttpResult<Object>> verificationSend(@Field("phone") String phone, @Field("type") String type);

    /**
     * 获取专题详情页面
     * @return
     */
    @GET("api/politicians/politician_info")
    Observable<HttpResult<PolicianDeatail>> getPolicianDetailInfo(@Query("id") String id, @Query("page") int page, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 获取专题信息
     * @return
     */
    @GET("api/politicians/ps_list")
    Observable<HttpResult<PolicianInfo>> getPolicianInfo(@Query("type_id") String type_id, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 获取履历页面信息
     * @param id 获得履历id
     * @return
     */
    @GET("api/politicians/resume_view")
    Observable<HttpResult<PolicianPersonInfo>> getPolicianPersonInfo(@Query("id") String  id, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * Takes only the ts and sig pair. The request therefore carries no paging, no filter and no
     * Authorization header, and it cannot ask for a subset. The whole reply is decoded into a
     * single Group inside the HttpResult.
     */
    @GET("api/groups")
    Observable<HttpResult<Group>> getGroup(@Query("ts") String ts, @Query("sig") String sig);

    /**
     * 检测敏感词
     * @param text
     * @return
     */
    @FormUrlEncoded
    @POST("api/banword/check")
    Observable<HttpResult<Object>> checkWork(@Field("text") String text);

    /**
     * 获取猜你喜欢列表
     * @param id
     * @param ts
     * @param sig
     * @return
     */
    @GET("api/articles/likes")
    Observable<HttpResult<LikeListInfo>> getGuesLikeList(@Query("id") String id, @Query("ts") String ts, @Query("sig") String sig);

    /**
     * 增加访问量
     * @param id
     * @return
     */
    @GET("api/articles/inc_views")
    Observable<HttpResult<Object>> incViewsForPaike(@Query("id") String id);

    /**
     * 根据传递的category_id获得目录下的二级分类
     * @param typeId
     * @param ts
     * @param sig
     * @return
     */
    @GET("api/categorys/types")
    Observable<HttpResult<SecondTagInfo>> getSecondTagInfo(@Query("category_id") String typeId, @Query("ts") String ts, @Query("sig") String sig);


    /**
     * 注销用户
     * @param verifi_code
     * @return
     */
    @FormUrlEncoded
    @POST("api/destroy_account")
    Observable<HttpResult<Object>> destroyAccount(@Header("Authorization") String token, @Field("verifi_code") String verifi_code);

    /**
     * Sends a bare GET with no arguments, no ts and sig pair and no Authorization header, so it
     * can be called before any credentials exist. The two login overloads below both post a step
     * field, and the caller supplies that value together with whichever extra fields the chosen
     * overload adds.
     */
    @GET("api/login_need_steps")
    Observable<HttpResult<LoginStepsBean>> getLoginStep();

    @FormUrlEncoded
    @POST("api/login")
    Observable<HttpResult<LoginInfo>> login(@Field("name") String name, @Field("password") String password, @Field("step") String step, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * Extends the form above with hash and code, placed between step and the signing pair, and
     * sends it to the same api/login path. The body fields follow the parameter order: name,
     * password, step, hash, code, ts, sig. Retrofit omits a null hash or code rather than sending
     * it empty, so passing null for both produces the same body as the five-field overload.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<HttpResult<LoginInfo>> login(@Field("name") String name, @Field("password") String password, @Field("step") String step, @Field("hash") String hash, @Field("code") String code, @Field("ts") String ts, @Field("sig") String sig);

    /**
     * 获取置灰信息
     * @return
     */
    @GET("api/grep")
    Observable<HttpResult<AppGreyBean>> getGrep();
}
