/*
 * A list-item view that shows one audio news entry (title, friendly time, view count) and a
 * play/pause icon, and talks to the playback service only through broadcasts. setEntity binds the
 * entry, copies its id and play URL into a private AudioEntity, and broadcasts a current-state
 * query. While the view is attached, MyReceiver takes state broadcasts for the same id, swaps the
 * icon and caches the state in that AudioEntity. Clicking the icon reads the cached state to
 * decide between a pause and a play order.
 */
package org.pelsaria.zhangshiHao.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.TimeUtil;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.service.AudioEntity;
import org.pelsaria.zhangshiHao.service.AudioPlayer;
import org.pelsaria.zhangshiHao.service.PlayService;

public class ItemAudioView extends BaseFramelayout{
    private TextView tvNum;
    private TextView tvTime;
    private TextView tvTitle;
    private ImageView ivPhoto;
    /**
     * The bound entry; the click handler puts it in the clicked view's tag.
     */
    private NewsInfo.ListEntity info;
    private View.OnClickListener listener;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
    private MyReceiver myReceiver;
    /**
     * One AudioEntity per view, reused across every setEntity call and sent with every order; its
     * curState is written only by MyReceiver.
     */
    private AudioEntity entity=new AudioEntity();

    public ItemAudioView(Context context) {
        super(context);
    }

    public ItemAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void init() {
        View view = inflate(context, R.layout.item_news_audio, this);
        tvTitle = (TextView) view.findViewById(R.id.tv_tittle);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);

        ivPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set before the external listener runs, so that listener can read the
                // bound entry from the view.
                v.setTag(info);
                if (listener!=null){
                    listener.onClick(v);
                }
                Intent intent = new Intent();

                // STATEPLAYING and STATESTART send a pause order; every other cached state
                // sends a play order.
                if (entity.curState == AudioPlayer.STATEPLAYING || entity.curState == AudioPlayer.STATESTART) {
                    intent.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
                    intent.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO, PlayService.AudioOrderBroadcastReceiver.ORDERPAUSE);
                    intent.putExtra(AudioEntity.class.getName(), entity);
                    context.sendBroadcast(intent);
                    // The icon changes as soon as the order is sent, without waiting for the
                    // service; a later state broadcast for this id overwrites it.
                    ivPhoto.setImageResource(R.mipmap.icon_play_audio);
                } else {
                    ivPhoto.setImageResource(R.mipmap.audio_zanting);
                    intent.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
                    intent.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO, PlayService.AudioOrderBroadcastReceiver.ORDERPLAY);
                    intent.putExtra(AudioEntity.class.getName(), entity);
                    context.sendBroadcast(intent);
                }
            }
        });

    }
    public void setEntity(NewsInfo.ListEntity entity1){
        this.info=entity1;
        // With null, only info is cleared; the texts, id, URL and cached state keep their previous
        // values.
        if (entity1!=null){
            tvTitle.setText(entity1.getTitle());
            // The time string is parsed as seconds and multiplied by 1000 for milliseconds, e.g.
            // "1500000000" becomes 1500000000000; a non-numeric string throws
            // NumberFormatException.
            tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(Long.valueOf(entity1.getTime())*1000)));
            tvNum.setText(entity1.getViews()+"");
            // curState is not reset here, so clicks use the state cached for the earlier id until
            // a reply for the new id arrives.
            entity.id=entity1.getId();
            entity.source=entity1.getPlayurl();

            // ask the player service for the current state of this audio
            Intent intent = new Intent();
            intent.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
            intent.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO, PlayService.AudioOrderBroadcastReceiver.ORDERCURSTATE);
            intent.putExtra(AudioEntity.class.getName(), entity);
            // The reply comes back as an ACTIONAUDIO broadcast, which MyReceiver handles only
            // while the view is attached.
            context.sendBroadcast(intent);


        }

    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh receiver is made on each attach and is unregistered on detach, so updates arrive
        // only while the view is in a window.
        myReceiver = new MyReceiver();
        context.registerReceiver(myReceiver, new IntentFilter(AudioPlayer.ACTIONAUDIO));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (myReceiver != null) {
            context.unregisterReceiver(myReceiver);
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioPlayer.ACTIONAUDIO.equals(action)) {
                AudioEntity entity1 = (AudioEntity) intent.getSerializableExtra(AudioEntity.class.getName());
                if (entity1==null) return;
                // Broadcasts for other audio ids are ignored, so each list item reacts only to its
                // own audio.
                if (entity.id.equals(entity1.id)){
                    if (entity1.curState == AudioPlayer.STATENONE) {
                        // 播放未开始
                        ivPhoto.setImageResource(R.mipmap.icon_play_audio);
                        entity.curState = AudioPlayer.STATENONE;
                    } else if (entity1.curState == AudioPlayer.STATEPREPARE) {
                        // 播放异步准备ing
                    } else if (entity1.curState == AudioPlayer.STATEPLAYING) {
                        // 正在播放时
                        ivPhoto.setImageResource(R.mipmap.audio_zanting);
                        entity.curState = AudioPlayer.STATEPLAYING;
                    } else if (entity1.curState == AudioPlayer.STATESTART) {
                        // 准备完成开始播放
                        ivPhoto.setImageResource(R.mipmap.audio_zanting);
                        entity.curState = AudioPlayer.STATESTART;
                    } else if (entity1.curState == AudioPlayer.STATEFINISH) {
                        // 播放结束
                        ivPhoto.setImageResource(R.mipmap.icon_play_audio);
                        entity.curState = AudioPlayer.STATEFINISH;
                    } else if (entity1.curState == AudioPlayer.STATEERROR) {
                        // 播放错误
                        ivPhoto.setImageResource(R.mipmap.icon_play_audio);
                        entity.curState = AudioPlayer.STATEERROR;
                    } else if (entity1.curState == AudioPlayer.STATEPAUSE) {
                        // 暂停播放
                        ivPhoto.setImageResource(R.mipmap.icon_play_audio);
                        entity.curState = AudioPlayer.STATEPAUSE;
                    }

                }
            }
        }
    }
}
