/*
 * Shows the user's notice list. loadDataForNet reads the saved token and requests one page of
 * messages at startPage through Api, then hands the returned list to returnData. The adapter binds
 * each entry's time and body into item_my_message rows. init hides the static unread badge kept by
 * MineFragment. Both the title back arrow and the system back key reopen MainActivity when
 * AppManager does not report it as added, then call normalFinish. This means a screen opened on
 * its own through launch does not leave the user with no main screen.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.MessageInfo;
import org.pelsaria.zhangshiHao.ui.activity.MainActivity;
import org.pelsaria.zhangshiHao.ui.fragment.main.MineFragment;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;

import rx.Subscriber;

public class MyMessageActivity extends BaseRefreshActivity {

    /**
     * Static flag read only by checkLaunch. Nothing in this file sets it, so its value comes from
     * other code and lasts for the life of the process.
     */
    public static boolean NEED_LAUNCH_ON_LOGIN = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        // NEW_TASK is needed because the context may not be an Activity. CLEAR_TOP removes any
        // activities stacked above an existing instance of this screen in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void checkLaunch(Context context) {
        if (NEED_LAUNCH_ON_LOGIN) {
            launch(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        commonTitleTvTittle.setText("我的消息");
        // The badge is a static view on MineFragment and can be null if that fragment has not set
        // it, so it is checked before use.
        if(MineFragment.ivUnread != null){
            MineFragment.ivUnread.setVisibility(View.GONE);
        }
        commonTitleIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without this check, leaving a screen started from outside the app's normal flow
                // would close it with no main screen behind it.
                if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                    MainActivity.startAction(MyMessageActivity.this);
                }
                normalFinish();
            }
        });
    }

    @Override
    protected void initAdapter() {
        commonAdapter = new CommonRecycleViewAdapter<MessageInfo.NoticeListEntity>(this, R.layout.item_my_message) {
            @Override
            public void convert(ViewHolderHelper holder, MessageInfo.NoticeListEntity noticeListEntity) {
                // The time field is a string of epoch seconds and is scaled to milliseconds; for
                // example, "1500000000" becomes 1500000000000L. A non-numeric string makes
                // Long.valueOf throw while the row is bound.
                holder.setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(noticeListEntity.getTime())*1000L));
                holder.setText(R.id.tv_content, noticeListEntity.getBody());
            }
        };
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadDataForNet() {
        // Falls back to an empty token when none has been saved, and the request is still sent.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getMyMessageList(new Subscriber<MessageInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The loading indicator is stopped before the error tip is shown, so the two never
                // appear together.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(MessageInfo info) {
                stopLoading(loadedTip);
                // A null response only stops the loading indicator, and the current list stays as
                // it is.
                if (info != null) {
                    returnData(info.getList());
                }
            }
        }, token, startPage);
    }

    /**
     * Unlike launch, this adds no flags and needs an Activity so it can apply the slide-in
     * transition.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyMessageActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in,R.anim.anim_slider_left_out);
    }

    @Override
    public void onBackPressed() {
        // This matches the title back arrow, so the back key and the arrow leave the screen the
        // same way.
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(MyMessageActivity.this);
        }
        normalFinish();
    }
}
