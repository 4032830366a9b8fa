/*
 * Plays a video whose URL arrives in the "url" extra set by launch. initView sets up the player in
 * normal layout and starts playback. If setup succeeds and the cache holds an audio entry with an
 * id, it broadcasts a pause order to PlayService and replaces that entry. onPause releases every
 * player, and the back button finishes the screen.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.service.AudioEntity;
import org.pelsaria.zhangshiHao.service.PlayService;

/**
*  Description: 播放视频的界面
*/


public class VideoPlayActivity extends BaseActivity {

    /**
     * Filled in by the generated ViewBinder when ButterKnife.bind runs in onCreate.
     */
    JCVideoPlayerStandard videoplayer;
    ImageView commonTitleIvBack;

    private String url;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        // setUp reports whether the player accepted the URL. Playback is started either way; only
        // the audio pause depends on that result.
        boolean videoInitSuccess = videoplayer.setUp(this.url, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
        videoplayer.startPlayLogic();
        if(videoInitSuccess) {
            // Pause any audio that is currently playing before the video starts
            AudioEntity ae = (AudioEntity) ACache.get(this).getAsObject("audio");
            if(ae != null && !TextUtils.isEmpty(ae.id)) {
                Intent audio = new Intent();
                audio.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
                audio.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO, PlayService.AudioOrderBroadcastReceiver.ORDERPAUSE);
                // The cached AudioEntity travels with the pause order, keyed by its class name.
                audio.putExtra(AudioEntity.class.getName(), ae);
                sendBroadcast(audio);
                // Stores a new AudioEntity under "audio" so the paused track is no longer cached
                // as the current one.
                ACache.get(VideoPlayActivity.this).put("audio", new AudioEntity());
            }
        }

    }

    public void onClick() { normalFinish(); }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all players so playback stops when the screen goes to the background.
        JCVideoPlayer.releaseAllVideos();
    }

}
