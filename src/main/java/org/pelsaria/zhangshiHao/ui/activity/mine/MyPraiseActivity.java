/*
 * Lists the news items the user has liked, using the refresh-list base class. loadDataForNet sends
 * the saved token and the current startPage to Api.getMyPraise, and the resulting list goes to
 * returnData. Rows are drawn by the shared NewListAdapter factory. On error the loading indicator
 * is stopped and the error tip is shown.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.jaydenxiao.common.commonutils.SPUtils;

import java.util.ArrayList;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;

import rx.Subscriber;

public class MyPraiseActivity extends BaseRefreshActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        commonTitleTvTittle.setText("我的点赞");
    }

    @Override
    protected void initAdapter() {
        // The adapter starts from a fresh empty ArrayList rather than the base class's datas list.
        // Rows come from whatever returnData later feeds to it.
        commonAdapter = NewListAdapter.createAdapter(this, "左缩略图", new ArrayList<>(), rvContent);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadDataForNet() {
        // The token falls back to an empty string when none is saved.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getMyPraise(new Subscriber<NewsInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(NewsInfo info) {
                stopLoading(loadedTip);
                // A null response only stops the loading indicator and leaves the list unchanged.
                if (info != null) {
                    returnData(info.getList());
                }
            }
        }, token, startPage);
    }

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyPraiseActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in,R.anim.anim_slider_left_out);
    }
}
