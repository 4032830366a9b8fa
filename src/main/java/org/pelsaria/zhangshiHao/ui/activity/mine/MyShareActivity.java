/*
 * Lists the user's shared items with NewListAdapter, filling pages from Api.getMyShare through
 * returnData. Because rows can hold a JCVideoPlayer, playback is stopped in three places: when a
 * row containing the playing player is detached, when the activity pauses, and on back unless the
 * player handles the key itself. The activity then finishes with the reverse of the slide used by
 * startAction.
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.MyShareInfo;
import org.pelsaria.zhangshiHao.ui.adapter.NewListAdapter;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;

import rx.Subscriber;

public class MyShareActivity extends BaseRefreshActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        commonTitleTvTittle.setText("我的分享");
    }

    @Override
    protected void initAdapter() {
        // Unlike the praise list, this adapter is given the base class's datas list as its
        // starting data.
        commonAdapter = NewListAdapter.createAdapter(this, "左缩略图", datas, rvContent);
    }

    @Override
    protected void initListener() {
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Release the player when the item holding it scrolls out while it is playing
                if (JCVideoPlayerManager.listener() != null) {
                    // The cast assumes that whatever JCVideoPlayerManager holds as its listener is
                    // a JCVideoPlayer.
                    JCVideoPlayer videoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    // This requires each row's root view to be a ViewGroup; any other view type
                    // would throw ClassCastException here.
                    ViewGroup viewGroup = (ViewGroup) view;
                    // indexOfChild returns -1 when the player is not a direct child of the
                    // detached row, so players in other rows or nested deeper are left running.
                    int index = viewGroup.indexOfChild(videoPlayer);
                    if (index != -1 && videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // The token falls back to an empty string when none has been saved.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getMyShare(new Subscriber<MyShareInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(MyShareInfo info) {
                stopLoading(loadedTip);
                // Items come from getData here rather than getList as in the other lists, and a
                // null response leaves the list unchanged.
                if (info != null) {
                    returnData(info.getData());
                }
            }
        }, token, startPage);
    }

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyShareActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }


    @Override
    public void onPause() {
        super.onPause();
        // All videos are released when the screen leaves the foreground, so audio does not keep
        // playing behind other screens.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress returns true when the player uses the key itself, for example to
        // leave full screen, and then the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        MyShareActivity.this.finish();
        // The slide-left-in and slide-right-out pair reverses the transition that startAction
        // applies.
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }
}
