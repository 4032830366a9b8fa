/*
 * Wraps a Retrofit ApiService in one process-wide object that builds signed requests for the news
 * backend, runs them on an IO thread and delivers results on the Android main thread. getInstance
 * creates the object. initEnv then picks the base and ZZT hosts and rebuilds the URLs derived from
 * them. initHttp must run after that, because it reads BASE_URL once into the Retrofit builder.
 * Most request methods take a timestamp, join key/value pairs into a string, MD5 it with
 * SIGN_SECRET appended, and map the reply through HttpResultFunc, which returns the data on code
 * 2000 and otherwise throws, sometimes logging the user out first.
 */
package org.pelsaria.zhangshiHao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.baserx.ApiException;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.security.Md5Security;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.app.AppConstant;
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
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.utils.UiUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Api {
    /**
     * Starts at the stable host and is replaced in initEnv. initHttp reads it when building
     * Retrofit, so changing it after initHttp does not redirect requests already routed through
     * apiService.
     */
    private static String BASE_URL = "https://api.news-portal.example/";

    /**
     * Chosen by initEnv when the api_env resource is anything other than TEST.
     */
    public static final String URL_STABLE = "https://api.news-portal.example/";

    /**
     * Overridden in initEnv by the zzt.url system property when that is set. URL_ZZT,
     * URL_ZZT_LOGINED and LOGIN_BY_ZZT_H5_BASE are rebuilt from it there.
     */
    private static String ZZT_URL = "https://www.zhangzhoutong.cn/";

    public static String URL_ZZT = ZZT_URL + "wap_zztong";

    /**
     * Format string whose two %s slots getZztUrl fills with the ZZT user id first and the token
     * second.
     */
    public static String URL_ZZT_LOGINED = ZZT_URL + "wap_zztong/redirects/service/Redirect.login.do?mztuserid=%s&mzttoken=%s";
    /**
     * Chosen by initEnv when the api_env resource equals TEST, ignoring case.
     */
    public static final String URL_TEST = "http://api.test-portal.example/";
    /**
     * These page URLs are computed at class load from the initial BASE_URL and computed again in
     * initEnv. A copy taken before initEnv therefore still points at the stable host.
     */
    public static String ABOUT_URL = BASE_URL + "api/page?id=1";       //关于
    public static String RIGIST_URL = BASE_URL + "api/page?id=2  ";    //注册
    public static String PRIVATE_URL = BASE_URL + "api/page?id=3  ";   //隐私
    public static String DESTROY_URL = BASE_URL + "api/page?id=5  ";

    /**
     * Both values are in milliseconds, since initHttp passes them with TimeUnit.MILLISECONDS, so
     * each timeout is 60 seconds.
     */
    public final static int READ_TIME_OUT = 60000;
    public final static int CONNECT_TIME_OUT = 60000;

    // 签名用的密钥
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /**
     * 172800 seconds is 48 hours (2 × 24 × 3600). This is how stale a cached response may be and
     * still be served while offline.
     */
    private static final long CACHE_STALE_SEC = 172800L;
    /**
     * Sent while online, so any cached copy must be revalidated before it is used.
     */
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    /**
     * Offline directive: answer only from the cache, accepting entries up to CACHE_STALE_SEC old.
     * Example value: "only-if-cached, max-stale=172800".
     */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    /**
     * Null until initHttp runs. Every request method below dereferences it, so calling one earlier
     * throws a NullPointerException.
     */
    public ApiService apiService;
    public Retrofit retrofit;
    private static Api api;
    /**
     * Holds the application context taken in the constructor. The cache interceptor and
     * getCacheControl use it for connectivity checks, and initHttp uses it for the cache
     * directory.
     */
    private Context context;

    /**
     * 单例获取该Api
     */
    public static Api getInstance(Context context) {
        // Double-checked creation. The outer test skips the lock once the instance exists. The
        // inner test stops a second thread that also passed the outer test from building another
        // instance. Only the first caller's context is used; later arguments are ignored.
        if (api == null) {
            synchronized (Api.class) {
                if (api == null) {
                    api = new Api(context);
                }
            }
        }
        return api;
    }

    private Api(Context context) {
        // Keeps the application context rather than the one passed in, because the singleton lives
        // for the whole process.
        this.context = context.getApplicationContext();
    }

    /**
     * Stays empty until initEnv assembles it, so reading it before then yields an empty string.
     */
    public static String LOGIN_BY_ZZT_H5 = "";

    private static String LOGIN_BY_ZZT_H5_BASE = ZZT_URL + "wap_zztong/oauthService/service.jsp?client_id=YOUR_CLIENT_ID&redirect_uri=";
    /**
     * Path segment placed after BASE_URL + "api/" to form the redirect target inside
     * LOGIN_BY_ZZT_H5.
     */
    public static final String LOGIN_BY_ZZT = "login_by_zzt";


    public void initEnv() {
        // The api_env string resource selects the host. "TEST", in any letter case, picks
        // URL_TEST; any other value picks URL_STABLE.
        String envString = context.getString(R.string.api_env);
        if ("TEST".equalsIgnoreCase(envString)) {
            BASE_URL = URL_TEST;
        } else {
            BASE_URL = URL_STABLE;
        }
        // An api.url system property, when present, overrides the resource choice. Without it,
        // BASE_URL keeps the value chosen just above.
        BASE_URL = System.getProperty("api.url", BASE_URL);

        // Recomputed because the static initialisers captured BASE_URL before it was chosen here.
        ABOUT_URL = BASE_URL + "api/page?id=1";       //关于
        RIGIST_URL = BASE_URL + "api/page?id=2  ";    //注册
        PRIVATE_URL = BASE_URL + "api/page?id=3  ";   //隐私
        DESTROY_URL = BASE_URL + "api/page?id=5  ";
        // Same override pattern as api.url. The three ZZT URLs below must be rebuilt after this
        // line so they pick up the overridden host.
        ZZT_URL = System.getProperty("zzt.url", ZZT_URL);
        URL_ZZT = ZZT_URL + "wap_zztong";
        URL_ZZT_LOGINED = ZZT_URL + "wap_zztong/redirects/service/Redirect.login.do?mztuserid=%s&mzttoken=%s";
        LOGIN_BY_ZZT_H5_BASE = ZZT_URL + "wap_zztong/oauthService/service.jsp?client_id=YOUR_CLIENT_ID&redirect_uri=";
        // The redirect target is BASE_URL, then "api/login_by_zzt", then a state parameter. It is
        // appended to the base exactly as built, after redirect_uri=, with no encoding.
        String url = BASE_URL + "api/" + LOGIN_BY_ZZT + "&state=YOUR_OAUTH_STATE";
        LOGIN_BY_ZZT_H5 = LOGIN_BY_ZZT_H5_BASE + url;


    }

    /**
     * 初始化 请求工具
     */
    public void initHttp() {
        // The logger keeps its default level unless AppConstant.API_DEBUG is set, in which case
        // whole request and response bodies are logged.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        if (AppConstant.API_DEBUG) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        // Responses are stored in a "cache" folder under the app's cache directory.
        File httpCacheDirectory = new File(context.getCacheDir(), "cache");
        // 100 × 1024 × 1024 = 104,857,600 bytes, the most OkHttp will keep on disk before evicting
        // entries.
        int cacheSize = 100 * 1024 * 1024; // 100 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        // The cache interceptor is added twice. As an application interceptor it can force the
        // cache before the call while offline. As a network interceptor it rewrites the headers of
        // server responses before they are written to the cache.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .cookieJar(new CookieJar() {
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Cookies are looked up by exact HttpUrl key. A URL with no entry gets a
                        // new empty list instead of null, as OkHttp expects.
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .addInterceptor(httpLoggingInterceptor)
                .cache(cache)
                .build();


        // Dates use the pattern yyyy-MM-dd'T'HH:mm:ssZ in both directions. serializeNulls keeps
        // null fields in serialized JSON instead of dropping them.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();
        // The RxJava call adapter lets ApiService methods return Observables, which the wrappers
        // below map and subscribe to.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        // Every public request method uses this proxy, so initHttp must have completed before any
        // of them is called.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Example: with a network this returns "max-age=0"; without one it returns "only-if-cached,
     * max-stale=172800".
     */
    public String getCacheControl() {
        return NetWorkUtils.isNetConnected(context) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    public static String getZztUrl() {
        // When MyUtils.checkZztToken() is true, the ZZT user id and token are substituted into
        // URL_ZZT_LOGINED. Otherwise the plain URL_ZZT entry page is returned.
        return MyUtils.checkZztToken() ? String.format(URL_ZZT_LOGINED, MyUtils.getZztUserId(), MyUtils.getZztToken()) : URL_ZZT;
    }

    /*云端响应头拦截器，用来配置缓存策略*/
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Offline, FORCE_CACHE makes OkHttp answer only from the cache. If nothing usable is
            // cached, OkHttp returns a 504 response instead of touching the network.
            if (!NetWorkUtils.isNetConnected(context)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            // Connectivity is checked again after proceed, so the rewrite follows the state at the
            // moment the response arrives.
            if (NetWorkUtils.isNetConnected(context)) {
                //有网的时候读接口上的@Headers里的配置，你可以在这里进行统一的设置
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline responses are marked public and allowed to be up to 48 hours stale,
                // matching CACHE_CONTROL_CACHE.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, " + CACHE_CONTROL_CACHE)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    /**
     * 处理Http请求
     *
     * @param observable 被观察者
     * @param subscriber 观察者
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // The network call and any unsubscription run on the IO scheduler. Callbacks reach the
        // subscriber on the Android main thread, so subscribers may touch views directly.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 用来统一处理Http的resultCode,并将HttpResult的Data部分剥离出来返回给subscriber
     *
     * @param <T> Subscriber真正需要的数据类型，也就是Data部分的数据类型
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

        /**
         * Runs on the IO thread, since map sits before observeOn in toSubscribe. That is why the
         * UI work below is posted with runOnUiThread or showToastInThread.
         */
        @Override
        public T call(HttpResult<T> httpResult) {
            LogUtils.loge("网络数据：" + httpResult.toString());
            // 4001 is treated as a lost session. The logout steps run only when there is a current
            // activity and a token is stored; either way the call ends in an exception.
            if (httpResult.getCode() == 4001) {
                final Activity activity = AppManager.getAppManager().currentActivity();
                if (activity != null && !TextUtils.isEmpty(MyUtils.getToken(activity))) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance().showToast(activity, httpResult.getMsg());
                            // Removing the token and setting the account id to 0 make later
                            // requests go out without a login.
                            SPUtils.remove(activity, "token");
                            MyUtils.saveAccountId(0);
                            // currentActivity is read again when the runnable runs. If the login
                            // screen is already showing, no activities are finished and
                            // LoginActivity is not started a second time.
                            if (!(AppManager.getAppManager().currentActivity() instanceof LoginActivity)) {
                                AppManager.getAppManager().finishAllActivity();
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }
                    });
                }
                // Throwing turns this emission into onError, so the subscriber never receives data
                // for a 4001 reply.
                throw new ApiException(httpResult.getMsg());
            } else if (httpResult.getCode() != 2000) {
                // Any code other than 2000 and 4001 is an error. The server message is shown as a
                // toast from this worker thread.
                ToastUtil.getInstance().showToastInThread(context, httpResult.getMsg());
                // Code 500 also clears the token, resets the account id to 0 and restarts at
                // LoginActivity. Unlike 4001, it does not check for a stored token or whether the
                // login screen is already showing.
                if (httpResult.getCode() == 500) {
                    final Activity activity = AppManager.getAppManager().currentActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SPUtils.remove(activity, "token");
                                MyUtils.saveAccountId(0);
                                AppManager.getAppManager().finishAllActivity();
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                        });
                    }
                }
                throw new ApiException(httpResult.getMsg());
            }
            // Only code 2000 reaches this line. The data field is returned as received, so a reply
            // without data gives the subscriber null.
            return httpResult.getData();
        }
    }

    public void login(Subscriber<LoginInfo> subscriber, String username, String password, String phoneType) {
        // The password is replaced by its MD5 before it is signed and sent, so this request never
        // carries the plain text.
        password = Md5Security.getMD5(password);
        String ts = TimeUtil.getTimeStamp();
        // Example: user "amy", timestamp "100" and password hash H give "nameamypasswordHts100".
        // That string plus SIGN_SECRET is hashed again to form the sign.
        String signString = "name" + username + "password" + password + "ts" + ts;
        Observable observable = apiService.login(username, password, phoneType, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<LoginInfo>());
        toSubscribe(observable, subscriber);
    }

    /**
     * id and type are sent with the request but are not part of the signed string, which matches
     * the shorter overload above.
     */
    public void login(Subscriber<LoginInfo> subscriber, String username, String password, String phoneType, String id, String type) {
        password = Md5Security.getMD5(password);
        String ts = TimeUtil.getTimeStamp();
        String signString = "name" + username + "password" + password + "ts" + ts;
        Observable observable = apiService.login(username, password, phoneType, id, type, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<LoginInfo>());
        toSubscribe(observable, subscriber);
    }

    /*快捷登录
     **/
    public void quicklogin(Subscriber<LoginInfo> subscriber, String mobile, String code) {
        // mobileSign is sent as its own field and also appears inside the string that is signed.
        String mobileSign = Md5Security.getMD5(mobile + SIGN_SECRET);
        String ts = TimeUtil.getTimeStamp();
        // Example: mobile "123" and timestamp "100" give "mobile123sign" + mobileSign + "ts100".
        // The SMS code is sent but not signed.
        String signString = "mobile" + mobile + "sign" + mobileSign + "ts" + ts;
        Observable observable = apiService.quicklogin(mobile, mobileSign, ts, Md5Security.getMD5(signString + SIGN_SECRET), code)
                .map(new HttpResultFunc<LoginInfo>());
        toSubscribe(observable, subscriber);
    }

    /*忘记密码
     **/
    public void forget(Subscriber<LoginInfo> subscriber, String username, String password, String password2, String smsCode) {
        // Despite its name, mobileMd5 holds the MD5 of the first password; passworMd5 holds the
        // MD5 of the confirmation.
        String mobileMd5 = Md5Security.getMD5(password);
        String passworMd5 = Md5Security.getMD5(password2);
        String mobileSign = Md5Security.getMD5(username + SIGN_SECRET);
        String ts = TimeUtil.getTimeStamp();
        // Key order here is mobile, password, passwd_two, sign, _method, ts. It must follow this
        // exact sequence, and "_methodput" is the _method key with the literal value "put" also
        // sent below.
        String signString = "mobile" + username + "password" + mobileMd5+ "passwd_two" + passworMd5 +"sign" + mobileSign + "_methodput" + "ts" + ts;
        Observable observable = apiService.forget(username, mobileMd5, passworMd5, mobileSign, "put", ts, Md5Security.getMD5(signString + SIGN_SECRET), smsCode)
                .map(new HttpResultFunc<LoginInfo>());
        toSubscribe(observable, subscriber);
    }
    /*  注册
     **/
    public void register(Subscriber<LoginInfo> subscriber, String username, String password,String password2, String invite, String smsCode) {
        //用户输入的密码使用md5加密
        String passworMd5 = Md5Security.getMD5(password);
        // Both passwords are hashed, so the server can compare the two entries without seeing
        // either one in plain text.
        String passworMd52 = Md5Security.getMD5(password2);
        String mobileSign = Md5Security.getMD5(username + SIGN_SECRET);
        String ts = TimeUtil.getTimeStamp();
        // Signed keys run mobile, password, passwd_two, sign, invite_code, ts. The invite code is
        // signed even when empty, contributing only its key name.
        String signString = "mobile" + username + "password" + passworMd5+ "passwd_two" + passworMd52 + "sign" + mobileSign+ "invite_code" +invite+ "ts" + ts;
        Observable observable = apiService.regist(username, passworMd5, passworMd52, mobileSign, invite, ts, Md5Security.getMD5(signString + SIGN_SECRET), smsCode)
                .map(new HttpResultFunc<LoginInfo>());
        toSubscribe(observable, subscriber);
    }
    /**
     * The only signed input is the timestamp, so the signed string is just "ts" followed by the
     * timestamp.
     */
    public void getChanel(Subscriber<NewsChannelInfo> subscriber) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "ts" + ts;
        Observable observable = apiService.getChannelInfo(ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<NewsChannelInfo>());
        toSubscribe(observable, subscriber);
    }

    public void getChanel(String id, Subscriber<NewsChannelInfo.CategoryListEntity> subscriber) {

        // Unsigned: only the id is sent, with no timestamp or sign.
        Observable observable = apiService.getChannelInfo(id)
                .map(new HttpResultFunc<NewsChannelInfo.CategoryListEntity>());

        toSubscribe(observable, subscriber);
    }

    public void getGroupList(Subscriber<Group> subscriber) {

        String ts = TimeUtil.getTimeStamp();
        String signString = "ts" + ts;
        Observable observable = apiService.getGroup(ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Group>());
        toSubscribe(observable, subscriber);
    }

    public void getNewsRefreshList(Subscriber<NewsInfo> subscriber, String categoryId, String typeId, int page, int pageSize) {

        String ts = TimeUtil.getTimeStamp();
        // Integers are joined in decimal. Example: categoryId "3", typeId "1", page 2, pageSize
        // 20, timestamp "100" give "category_id3type_id1page2page_size20ts100".
        String signString = "category_id" + categoryId + "type_id" + typeId + "page" + page + "page_size" + pageSize + "ts" + ts;
        // Reads the stored token and falls back to "" when none is saved; that value is still
        // passed on the request.
        String token = (String) SPUtils.get(BaseApplication.getAppContext(), "token", "");
        Observable observable = apiService.getNewsRefreshList(token, categoryId, typeId, page, pageSize, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<NewsInfo>());

        toSubscribe(observable, subscriber);
    }

    public void getLiveList(Subscriber<LiveListBean> subscriber, int page, int pageSize) {
        // Unsigned; only page and pageSize are sent.
        Observable observable = apiService.getLiveList(page, pageSize)
                .map(new HttpResultFunc<LiveListBean>());
        toSubscribe(observable, subscriber);
    }

    public void getLikeList(Subscriber<LikeListInfo> subscriber, String id) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "id" + id + "ts" + ts;
        Observable observable = apiService.getGuesLikeList(id, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<LikeListInfo>());
        toSubscribe(observable, subscriber);
    }


    public void getNewsDetail(Subscriber<NewsDetailInfo> subscriber, String token, String id) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "id" + id + "ts" + ts;
        Observable observable;
        // A non-empty token picks the ApiService overload that carries it, and null or "" picks
        // the anonymous one. In both cases the signature covers only id and ts.
        if (!TextUtils.isEmpty(token)) {
            observable = apiService.getNewsDeatail(token, id, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                    .map(new HttpResultFunc<NewsDetailInfo>());
        } else {
            observable = apiService.getNewsDeatail(id, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                    .map(new HttpResultFunc<NewsDetailInfo>());
        }
        toSubscribe(observable, subscriber);
    }

    public void getCommentList(Subscriber<CommentInfo> subscriber, String token, String id, int page, String page_type) {
        String ts = TimeUtil.getTimeStamp();
        // Signed keys are id, page, type and ts. The page_type argument is signed under the key
        // "type".
        String signString = "id" + id + "page" + page + "type" + page_type + "ts" + ts;
        Observable observable;
        // Same token switch as getNewsDetail; the signature does not depend on which overload is
        // chosen.
        if (!TextUtils.isEmpty(token)) {
            observable = apiService.getCommentList(token, id, page, page_type, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                    .map(new HttpResultFunc<CommentInfo>());
        } else {
            observable = apiService.getCommentList(id, page, page_type, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                    .map(new HttpResultFunc<CommentInfo>());
        }

        toSubscribe(observable, subscriber);
    }

    public void comment(Subscriber<AddComemntInfo> subscriber, final String token, final String id, final String content, final String page_type) {
        // Inner subscriber for the content check. The comment itself is built and sent only from
        // its onNext, once the check passes.
        Subscriber subscriber1 = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed check, including a non-2000 code thrown by HttpResultFunc, is passed to
                // the caller's subscriber, and the comment is not sent.
                subscriber.onError(e);
            }

            @Override
            public void onNext(Object o) {
                // The timestamp is taken after the check succeeds, so it reflects when the comment
                // request is built rather than when comment was called.
                String ts = TimeUtil.getTimeStamp();
                String signString = "id" + id + "content" + content + "type" + page_type + "ts" + ts;
                Observable observable = apiService.comment(token, id, content, page_type, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                        .map(new HttpResultFunc<AddComemntInfo>());

                // This line runs on the main thread, because the check was observed there.
                // toSubscribe moves the comment request back onto IO.
                toSubscribe(observable, subscriber);
            }
        };
        // checkWork goes first; everything above depends on its result arriving in onNext.
        checkWork(subscriber1, content);
    }


    public void reply(Subscriber<AddReplyinfo> subscriber, final String token, final String id, final String content, final String page_type, final String reply_user_id, final String pid) {
        // Same two-step flow as comment: the reply is sent only after checkWork accepts its
        // content.
        Subscriber subscriber1 = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(Object o) {
                String ts = TimeUtil.getTimeStamp();
                // The signed key order is id, pid, content, type, reply_user_id, ts. This differs
                // from the argument order of apiService.reply, and only the signed order affects
                // the sign.
                String signString = "id" + id + "pid" + pid + "content" + content + "type" + page_type + "reply_user_id" + reply_user_id + "ts" + ts;
                Observable observable = apiService.reply(token, id, pid, content, page_type, reply_user_id, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                        .map(new HttpResultFunc<AddReplyinfo>());
                toSubscribe(observable, subscriber);
            }
        };
        // The reply text is what gets checked; errors from the check go to the caller's subscriber
        // through onError above.
        checkWork(subscriber1, content);
    }

    public void collect(Subscriber<Object> subscriber, String token, String id, String type, String type_id) {
        String ts = TimeUtil.getTimeStamp();
        // The type_id argument is signed under the key "category_id". Example: id "7", type "1",
        // type_id "2" and timestamp "100" give "id7type1category_id2ts100".
        String signString = "id" + id + "type" + type + "category_id" + type_id + "ts" + ts;

        Observable observable = apiService.collect(token, id, type, type_id, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }


    public void cancleCollect(Subscriber<Object> subscriber, String token, String id, String type) {

        String ts = TimeUtil.getTimeStamp();
        // The literal "delete" is both signed as _method and sent as its own argument; the two
        // must stay equal.
        String signString = "id" + id + "type" + type + "_method" + "delete" + "ts" + ts;
        Observable observable = apiService.cancleCollect(token, id, type, "delete", ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }

    public void newsLike(Subscriber<Object> subscriber, String token, String id, String type, String like_tye) {
        String ts = TimeUtil.getTimeStamp();
        // like_tye is signed under the key "like_type".
        String signString = "id" + id + "type" + type + "like_type" + like_tye + "ts" + ts;

        Observable observable = apiService.newsLike(token, id, type, like_tye, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());

        toSubscribe(observable, subscriber);
    }

    public void getAdvertise(Subscriber<AdvertiseBean> subscriber, String type_id) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "type_id" + type_id + "ts" + ts;
        Observable observable = apiService.getAdvertise(type_id, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<AdvertiseBean>());
        toSubscribe(observable, subscriber);
    }


    public void cancleNewsLike(Subscriber<Object> subscriber, String token, String id, String type, String like_tye) {
        String ts = TimeUtil.getTimeStamp();
        // Like newsLike, but with _method "delete" inserted before ts in both the signed string
        // and the arguments.
        String signString = "id" + id + "type" + type + "like_type" + like_tye + "_method" + "delete" + "ts" + ts;
        Observable observable = apiService.cancleNewsLike(token, id, type, like_tye, "delete", ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }


    public void getReplyList(Subscriber<ReplyListInfo> subscriber, String token, String id, int page) {
        String ts = TimeUtil.getTimeStamp();
        // Signed keys are id, page and ts. As with the other lists, the token only selects which
        // overload is used.
        String signString = "id" + id + "page" + page + "ts" + ts;
        Observable observable;
        if (!TextUtils.isEmpty(token)) {
            observable = apiService.getReplyList(token, id, page, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                    .map(new HttpResultFunc<ReplyListInfo>());
        } else {
            observable = apiService.getReplyList(id, page, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                    .map(new HttpResultFunc<ReplyListInfo>());
        }

        toSubscribe(observable, subscriber);
    }


    public void getSearchHotList(Subscriber<List<String>> subscriber) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "ts" + ts;
        Observable observable = apiService.getSearchHotList(ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<List<String>>());
        toSubscribe(observable, subscriber);
    }

    public void getPaperSearchHotList(Subscriber<List<String>> subscriber) {
        String ts = TimeUtil.getTimeStamp();
        // "typepaper" is the key type with the fixed value "paper", which is also passed as the
        // first argument.
        String signString = "typepaper" + "ts" + ts;
        Observable observable = apiService.getPaperSearchHotList("paper", ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<List<String>>());
        toSubscribe(observable, subscriber);
    }

    public void getSearchKeyList(Subscriber<List<String>> subscriber, String kw) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "kw" + kw + "ts" + ts;
        Observable observable = apiService.getSearchKeyList(kw, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<List<String>>());
        toSubscribe(observable, subscriber);
    }

    public void getPaperSearchKeyList(Subscriber<List<String>> subscriber, String kw) {
        String ts = TimeUtil.getTimeStamp();
        // The fixed type "paper" is signed after kw, so the order is kw, type, ts.
        String signString = "kw" + kw + "typepaper" + "ts" + ts;
        Observable observable = apiService.getPaperSearchKeyList(kw, "paper", ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<List<String>>());
        toSubscribe(observable, subscriber);
    }

    public void getSearchList(Subscriber<SearchInfo> subscriber, String kw, int page) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "kw" + kw + "page" + page + "ts" + ts;
        Observable observable = apiService.getSearchList(kw, page, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<SearchInfo>());
        toSubscribe(observable, subscriber);
    }

    public void getPaperSearchList(Subscriber<List<PaperContentBeanNew>> subscriber, String kw, int page) {
        String ts = TimeUtil.getTimeStamp();
        // The order is kw, type ("paper"), page, ts, matching the arguments passed below.
        String signString = "kw" + kw + "typepaper" + "page" + page + "ts" + ts;
        Observable observable = apiService.getPaperSearchList(kw, "paper", page, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<List<PaperContentBeanNew>>());
        toSubscribe(observable, subscriber);
    }

    public void getUserInfo(Subscriber<MemberInfo> subscriber, String token) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "ts" + ts;
        Observable observable = apiService.getUserInfo(token, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<MemberInfo>());
        toSubscribe(observable, subscriber);
    }


    public void uploadAvatar(Subscriber<Object> subscriber, String token, Map<String, RequestBody> mListFile) {
        // Unsigned multipart upload. The map's parts are forwarded with the token as they are.
        Observable observable = apiService.uploadAvatar(token, mListFile)
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }


    public void editUserInfo(Subscriber<Object> subscriber, String token, String sex, String nickName, String birthday, String address) {
        String ts = TimeUtil.getTimeStamp();
        // Every field is signed even when empty, plus _method "put". The signed order must stay
        // sex, nickname, birthday, address, _method, ts.
        String signString = "sex" + sex + "nickname" + nickName + "birthday" + birthday + "address" + address + "_method" + "put" + "ts" + ts;
        Observable observable = apiService.editInfo(token, sex, nickName, birthday, address, "put", ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }


    public void share(Subscriber<Object> subscriber, String token, String id, String type) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "id" + id + "type" + type + "ts" + ts;
        Observable observable = apiService.share(token, id, type, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void deleteMyCollec(Subscriber<Object> subscriber, String token, String ids, String types) {
        String ts = TimeUtil.getTimeStamp();
        // The signed string holds ids, _method "delete" and the timestamp, and only those travel
        // with the request besides the token.
        String signString = "ids" + ids + "_method" + "delete" + "ts" + ts;
        Observable observable = apiService.deleteMyCollect(token, ids, "delete", ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void deleteSingleMyCollec(Subscriber<Object> subscriber, String token, String id, String type) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "id" + id + "type" + type + "_method" + "delete" + "ts" + ts;
        // Four-value overload of deleteMyCollect. id and type are both signed before _method.
        Observable observable = apiService.deleteMyCollect(token, id, type, "delete", ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void deleteHistory(Subscriber<Object> subscriber, String token) {
        String ts = TimeUtil.getTimeStamp();
        // No item ids are involved: only the delete method override and the timestamp are signed
        // and sent with the token.
        String signString = "_method" + "delete" + "ts" + ts;
        Observable observable = apiService.deleteHistory(token, "delete", ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getMyHistory(Subscriber<MyHistoryInfo> subscriber, String token, String type, int page) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "type" + type + "page" + page + "ts" + ts;
        Observable observable = apiService.getMyHistory(token, type, page, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<MyHistoryInfo>());
        toSubscribe(observable, subscriber);
    }

    public void getMyShare(Subscriber<MyShareInfo> subscriber, String token, int page) {
        String ts = TimeUtil.getTimeStamp();
        // The type is fixed to "article" both in the signed string and in the argument.
        String signString = "typearticle" + "page" + page + "ts" + ts;
        Observable observable = apiService.getShare(token, "article", page, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<MyShareInfo>());
        toSubscribe(observable, subscriber);
    }

    public void getMyCollect(Subscriber<NewsInfo> subscriber, String token, int page) {
        String ts = TimeUtil.getTimeStamp();
        // 20 appears in both the signed string and the page_size argument. Changing one without
        // the other would make the sign disagree with the value sent.
        String signString = "typearticle" + "page" + page + "page_size" + 20 + "ts" + ts;
        Observable observable = apiService.getMyCollect(token, "article", page, 20, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<NewsInfo>());
        toSubscribe(observable, subscriber);
    }

    public void getMyComment(Subscriber<MyCommentInfo> subscriber, String token, String type,int page) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "type" + type +"page" + page + "ts" + ts;
        Observable observable = apiService.getMyComment(token, type,page, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<MyCommentInfo>());
        toSubscribe(observable, subscriber);
    }

    public void getMyPraise(Subscriber<NewsInfo> subscriber, String token, int page) {
        String ts = TimeUtil.getTimeStamp();
        // "up1" is the key up with the fixed value "1", which is also passed as the fourth
        // argument.
        String signString = "typearticle" + "page" + page + "up1" + "ts" + ts;
        Observable observable = apiService.getMyPraise(token, "article", page, "1", ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<NewsInfo>());
        toSubscribe(observable, subscriber);
    }

    public void getMyMessageList(Subscriber<MessageInfo> subscriber, String token, int page) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "page" + page + "ts" + ts;
        Observable observable = apiService.getMessageList(token, page, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<MessageInfo>());
        toSubscribe(observable, subscriber);
    }

    public void bindDevice(Subscriber<Object> subscriber, String token, String deviceId) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "device_id" + deviceId + "ts" + ts;
        Observable observable = apiService.bindDevice(token, deviceId, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getVersionInfo(Subscriber<VersionInfo> subscriber) {
        // Unsigned. The platform string "android" and the app's version code are sent so the reply
        // can describe a newer version.
        Observable observable = apiService.getVersonInfo("android", UiUtils.getAppVersionCode(context))
                .map(new HttpResultFunc<VersionInfo>());
        toSubscribe(observable, subscriber);
    }

    public void getSecondTagInfo(Subscriber<SecondTagInfo> subscriber, String category_id) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "category_id" + category_id + "ts" + ts;
        Observable observable = apiService.getSecondTagInfo(category_id, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<SecondTagInfo>());
        toSubscribe(observable, subscriber);
    }

    public void thirdLogin(Subscriber<ThirdLoginInfo> subscriber, String type, String openId) {
        String ts = TimeUtil.getTimeStamp();
        // Example: type "wx", openId "o1" and timestamp "100" give "typewxopen_ido1ts100".
        String signString = "type" + type + "open_id" + openId + "ts" + ts;
        Observable observable = apiService.thirdLogin(type, openId, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<ThirdLoginInfo>());
        toSubscribe(observable, subscriber);
    }

    public void bindMobile(Subscriber<LoginInfo> subscriber, String type, String openid, String mobile,String invite_code, String smsCode) {
        // As in quicklogin, mobileSign is sent and also signed. The signed order is type, open_id,
        // mobile, sign, invite_code, ts.
        String mobileSign = Md5Security.getMD5(mobile + SIGN_SECRET);
        String ts = TimeUtil.getTimeStamp();
        String signString = "type" + type + "open_id" + openid + "mobile" + mobile +"sign" +  mobileSign +"invite_code"+invite_code+ "ts" + ts;
        Observable observable = apiService.bindMobile(type, openid, mobile,mobileSign,invite_code, ts, Md5Security.getMD5(signString + SIGN_SECRET), smsCode)
                .map(new HttpResultFunc<LoginInfo>());
        toSubscribe(observable, subscriber);
    }

    public void bindThird(Subscriber<Object> subscriber, String token, String type, String openid) {
        String ts = TimeUtil.getTimeStamp();
        // Same signed fields as thirdLogin, but this call carries the logged-in token to attach
        // the third-party account.
        String signString = "type" + type + "open_id" + openid + "ts" + ts;
        Observable observable = apiService.bindThird(token, type, openid, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void deleteComment(Subscriber<Object> subscriber, String token, String id) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "_method" + "delete" + "ts" + ts;
        // The comment id and the delete override are sent together with the token.
        Observable observable = apiService.delMyComment(token, id, "delete", ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }


    public void getPolicianList(Subscriber<PolicianInfo> subscriber, String type_id) {
        String ts = TimeUtil.getTimeStamp();
        // Only type_id and the timestamp are signed.
        String signString = "type_id" + type_id + "ts" + ts;
        Observable observable = apiService.getPolicianInfo(type_id, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<PolicianInfo>());
        toSubscribe(observable, subscriber);
    }


    public void getPolicianDetail(Subscriber<PolicianDeatail> subscriber, String id, int page) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "id" + id + "page" + page + "ts" + ts;
        Observable observable = null;
        observable = apiService.getPolicianDetailInfo(id, page, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<PolicianDeatail>());
        toSubscribe(observable, subscriber);
    }

    public void getPolicianPersonInfo(Subscriber<PolicianPersonInfo> subscriber, String id) {

        String ts = TimeUtil.getTimeStamp();
        String signString = "id" + id + "ts" + ts;
        Observable observable = null;
        observable = apiService.getPolicianPersonInfo(id, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<PolicianPersonInfo>());
        toSubscribe(observable, subscriber);
    }


    public void getMyManuscript(Subscriber<MyPaper> subscriber, String token, String start_time, String end_time, int page) {
        String ts = TimeUtil.getTimeStamp();
        // The fixed page size of 20 is signed and sent, as in getMyCollect. Both dates are signed
        // as given, and an empty date adds only its key name.
        String signString = "start_time" + start_time + "end_time" + end_time + "page" + page + "page_size" + 20 + "ts" + ts;
        Observable observable = null;
        observable = apiService.getMyManuscript(token, start_time, end_time, page, 20, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<MyPaper>());
        toSubscribe(observable, subscriber);
    }


    public void getServiceList(Subscriber<List<ServiceInfo>> subscriber) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "ts" + ts;
        Observable observable = null;
        // Only the timestamp is signed; the reply is unwrapped into a list of services.
        observable = apiService.getServiceList(ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<List<ServiceInfo>>());
        toSubscribe(observable, subscriber);
    }

    public void getSpecialList(Subscriber<SpecialInfo> subscriber, String id, int page) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "id" + id + "page" + page + "ts" + ts;
        Observable observable = null;
        // Same id/page/ts signature as getPolicianDetail.
        observable = apiService.getSpecialList(id, page, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .map(new HttpResultFunc<SpecialInfo>());
        toSubscribe(observable, subscriber);
    }

    public void uploadManuscript(Subscriber<Object> subscriber, String token, Map<String, String> maps) {
        // Unsigned; the form map is forwarded with the token as the caller built it.
        Observable observable = apiService.uploadManuscript(token, maps)
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void getHomeLiveList(Subscriber<HomeLiveListBean> subscriber, int page, int pageSize) {
        // Unsigned, like getLiveList, but it unwraps a HomeLiveListBean.
        Observable observable = apiService.getHomeLiveList(page, pageSize)
                .map(new HttpResultFunc<HomeLiveListBean>());
        toSubscribe(observable, subscriber);
    }

    public void verificationSend(Subscriber<Object> subscriber, String mobile, String type) {
        // Unsigned. The type tells the server which flow the code is for, and it must match the
        // later verificationCheck call.
        Observable observable = apiService.verificationSend(mobile,type)
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void verificationCheck(Subscriber<Object> subscriber, String mobile, String type, String code) {
        Observable observable = apiService.verificationCheck(mobile, type, code)
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void checkWork(Subscriber<Object> subscriber, String str) {
        Observable observable;
        // Used on its own and as the first step of comment and reply. Any code other than 2000
        // ends in onError through HttpResultFunc.
        observable = apiService.checkWork(str)
                .map(new HttpResultFunc<Object>());
        toSubscribe(observable, subscriber);
    }

    public void checkTokenValid(Subscriber<HttpResult<TokenValidBean>> subscriber) {
        // Reads the token from storage instead of taking it as a parameter.
        String token = MyUtils.getToken(BaseApplication.getAppContext());

        // Not mapped through HttpResultFunc, so the subscriber gets the whole HttpResult with its
        // code, and no toast or logout runs here for 4001 or 500.
        toSubscribe(apiService.checkTokenValid(token), subscriber);

    }


    public void getLoginStep(Subscriber<HttpResult<LoginStepsBean>> subscriber) {

        // Unsigned and unmapped; the caller inspects the HttpResult code itself.
        toSubscribe(apiService.getLoginStep(), subscriber);
    }

    public void destroyAccount(Subscriber<Object> subscriber, String code) {

        String token = MyUtils.getToken(BaseApplication.getAppContext());

        // Uses the stored token. A non-2000 reply is toasted and thrown by HttpResultFunc like the
        // other calls.
        toSubscribe(apiService.destroyAccount(token, code).map(new HttpResultFunc<Object>()), subscriber);
    }

    public void incViewsForPaike(Subscriber<Object> subscriber, String paikeId) {
        // Unsigned; only the id is sent.
        toSubscribe(apiService.incViewsForPaike(paikeId).map(new HttpResultFunc<Object>()), subscriber);
    }

    //report
    public void reportPost(Subscriber<Object> subscriber,String id,String user,String type,String reason,String reason_id,String content) {
        // Unsigned. The six values are passed through in the order received, and the reply is
        // unwrapped by HttpResultFunc.
        toSubscribe(apiService.reportPost(id,user,type,reason,reason_id,content).map(new HttpResultFunc<Object>()), subscriber);
    }

    public void getGrep(Subscriber<AppGreyBean> subscriber) {
        // Unsigned and parameterless; the reply is unwrapped into an AppGreyBean.
        toSubscribe(apiService.getGrep().map(new HttpResultFunc<AppGreyBean>()), subscriber);
    }

}
