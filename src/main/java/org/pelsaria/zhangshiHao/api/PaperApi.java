package org.pelsaria.zhangshiHao.api;

import android.content.Context;

import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.security.Md5Security;

import org.pelsaria.zhangshiHao.bean.PaperContentBeanNew;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The e-paper requests. PaperApiService answers are not wrapped in HttpResult, so the bodies go to
 * the subscriber as they are. It shares Api's Retrofit, and so its base URL, client and Gson.
 */
public class PaperApi {
    // 签名用的密钥
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    private static PaperApi paperApi;
    private PaperApiService paperService;

    public static PaperApi getInstance(Context context) {
        if (paperApi == null) {
            synchronized (PaperApi.class) {
                if (paperApi == null) {
                    paperApi = new PaperApi(context);
                }
            }
        }
        return paperApi;
    }

    private PaperApi(Context context) {
        paperService = Api.getInstance(context).retrofit.create(PaperApiService.class);
    }

    public void getPaperDetail(Subscriber<PaperContentBeanNew> subscriber, String id) {
        String ts = TimeUtil.getTimeStamp();
        String signString = "id" + id + "ts" + ts;
        paperService.getPaperDetail(id, ts, Md5Security.getMD5(signString + SIGN_SECRET))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
