/*
 * Shows the user's browsing history as a refreshable list built by NewListAdapter, with a
 * title-bar action that clears the whole history on the server after confirmation. The base
 * refresh activity calls init, initAdapter, initListener and loadDataForNet, and results go
 * through returnData; a successful clear reloads through rereshData. Video playback follows
 * visibility. A playing video is released when its row is detached, every video is released on
 * pause, and the back key is offered to the player first.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.MyHistoryInfo;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;

import rx.Subscriber;

public class MyHistoryActivity extends BaseRefreshActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        commonTitleTvTittle.setText("浏览历史");
        // The right-hand title text becomes the clear action. clearHistory runs only from the
        // confirm button, and cancelling does nothing.
        commonTitleTvRight.setVisibility(View.VISIBLE);
        commonTitleTvRight.setText("清空");
        commonTitleTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new IosAlertDialog(MyHistoryActivity.this).builder().setMsg("是否清空历史记录？").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearHistory();
                    }
                })
                        .setNegativeButton("取消",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 用户取消
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void initAdapter() {
        // The adapter is built over the inherited datas list.
        commonAdapter = new NewListAdapter(this,datas);
    }

    @Override
    protected void initListener() {
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row leaves the window, this checks whether the current player is a direct
                // child of that row (indexOfChild only looks one level deep). If that player is
                // playing, all videos are released so playback does not continue off screen. Every
                // detached row is cast to ViewGroup here.
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer videoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    if (((ViewGroup)view).indexOfChild(videoPlayer) != -1) {
                        if(videoPlayer.currentState == videoPlayer.CURRENT_STATE_PLAYING){
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        String token = (String) SPUtils.get(this, "token", "");
        // Requests page startPage of history with the stored token and a fixed "1" argument. Both
        // callbacks stop the loading tip, and only a non-null response passes its data to
        // returnData.
        Api.getInstance(this).getMyHistory(new Subscriber<MyHistoryInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(MyHistoryInfo myHistoryInfo) {
                stopLoading(loadedTip);
                if (myHistoryInfo != null){
                    returnData(myHistoryInfo.getData());
                }
            }
        },token,"1",startPage);
    }


    /**
     * Opens the screen with a right-in slide, and onBackPressed plays the mirrored animation on
     * exit.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyHistoryActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    /**
     * Shows a loading dialog from the string resource and hides it on both success and error, so
     * it cannot stay up. Only a non-null response counts as success and triggers a reload.
     */
    private void clearHistory(){
        String token = (String) SPUtils.get(this, "token", "");
        LoadingDialogShow.loading(this,R.string.clearing);
        Api.getInstance(this).deleteHistory(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
                ToastUtil.getInstance().showToast(MyHistoryActivity.this,"清空失败");
            }

            @Override
            public void onNext(Object o) {
                LoadingDialogShow.hideLoading();
                if (o != null){
                    ToastUtil.getInstance().showToast(MyHistoryActivity.this,"清空成功");
                    rereshData();
                }
            }
        },token);


    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on pause stops every video whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
