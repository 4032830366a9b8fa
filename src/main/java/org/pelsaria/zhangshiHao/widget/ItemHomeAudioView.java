/*
 * Binds one home-feed audio item to a card view and keeps its voice icon in step with playback
 * broadcasts. setEntity fills the title, thumbnail, relative time and view count, copies the
 * item's id and play URL into a local AudioEntity, and broadcasts a current-state order carrying
 * that entity. While the view is attached, an inner receiver listens on AudioPlayer.ACTIONAUDIO.
 * For entities whose id matches the bound one, it swaps the icon between an animated GIF and a
 * still image and records the reported state.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import org.pelsaria.zhangshiHao.GlideApp;
import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.service.AudioEntity;
import org.pelsaria.zhangshiHao.service.AudioPlayer;
import org.pelsaria.zhangshiHao.service.PlayService;

public class ItemHomeAudioView extends BaseFramelayout {

    private ImageView ivPhoto;
    private ImageView ivVoice;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvNum;

    /**
     * Last item passed to setEntity; when it is null, nothing on screen is updated.
     */
    private NewsInfo.ListEntity info;
    /**
     * Created once per view and reused across setEntity calls: only id and source are overwritten,
     * so curState carries over from the previous item until a matching broadcast replaces it. It
     * is both the payload of the state order and the key the receiver matches against.
     */
    private AudioEntity entity = new AudioEntity();

    private OnClickListener listener;

    public ItemHomeAudioView(Context context) {
        super(context);
    }

    public ItemHomeAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {
        // Inflates item_home_audio into this layout and caches its child views; setEntity and the
        // image helpers write to these fields, so this must run before either.
        View view = inflate(context, R.layout.item_home_audio, this);
        tvTitle = (TextView) view.findViewById(R.id.tv_tittle);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
    }

    /**
     * 显示正在播放的gif图
     */
    private void setPlayImg() {
        // asGif makes the drawable animate, the cross-fade lasts 500 ms, and DATA caches the
        // unmodified source data on disk.
        GlideApp.with(context)
                .asGif()
                .load(R.drawable.open)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(ivVoice);
    }

    /**
     * 显示停止播放的普通图片
     */
    private void setNormalImg() {
        GlideApp.with(context)
                .load(R.mipmap.icon_voice)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(ivVoice);
    }

    public void setEntity(NewsInfo.ListEntity entity) {
        info = entity;
        if (info != null) {
            // Only the first thumbnail is shown, so getThumbs() must hold at least one entry;
            // defaultcorner4_3 is the placeholder.
            ImageLoaderUtils.displayCorner(context, ivPhoto, info.getThumbs().get(0), R.drawable.defaultcorner4_3);
            tvTitle.setText(info.getTitle());
            // The time value is multiplied by 1000 before formatting, e.g. 1600000000 becomes
            // 1600000000000, the millisecond scale passed to getfriendlyTime.
            tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));
            // Concatenating an empty string makes sure the CharSequence overload of setText is
            // used.
            tvNum.setText(info.getViews() + "");

            this.entity.id = info.getId();
            this.entity.source = info.getPlayurl();

            // Asks for this entity's current playback state: action ACTIONAUDIOORDER, ORDERAUDIO
            // set to ORDERCURSTATE, and the entity stored under its class name. Any answer reaches
            // MyReceiver only while it is registered, that is, while the view is attached.
            Intent intent = new Intent();
            intent.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
            intent.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO, PlayService.AudioOrderBroadcastReceiver.ORDERCURSTATE);
            intent.putExtra(AudioEntity.class.getName(), this.entity);
            context.sendBroadcast(intent);

        }

    }

    private MyReceiver myReceiver;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh receiver on each attach; it hears every ACTIONAUDIO broadcast, and filtering by
        // id happens in onReceive.
        myReceiver = new MyReceiver();
        context.registerReceiver(myReceiver,new IntentFilter(AudioPlayer.ACTIONAUDIO));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Covers a detach with no earlier attach, when no receiver has been created.
        if(null!=myReceiver){

            context.unregisterReceiver(myReceiver);
        }
    }

    class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(AudioPlayer.ACTIONAUDIO.equals(action)){
                // The extra key is the AudioEntity class name, the same key setEntity uses when
                // sending.
                AudioEntity entity = (AudioEntity) intent.getSerializableExtra(AudioEntity.class.getName());

                if(null==entity){
                    return;
                }
                // Broadcasts for other items are ignored. Example: with bound id 42, a
                // STATEPLAYING broadcast for id 42 shows the GIF, while the same broadcast for id
                // 7 changes nothing here.
                if(ItemHomeAudioView.this.entity.id.equals(entity.id)){
                    // NONE, FINISH, ERROR and PAUSE show the still icon; PLAYING and START show
                    // the animated GIF; PREPARE changes neither the icon nor the stored state, so
                    // the previous look stays while loading.
                    if(entity.curState==AudioPlayer.STATENONE){
                        setNormalImg();
                        ItemHomeAudioView.this.entity.curState = AudioPlayer.STATENONE;
                    }else if(entity.curState==AudioPlayer.STATEPREPARE){

                    }else if(entity.curState==AudioPlayer.STATEPLAYING){
                        setPlayImg();
                        ItemHomeAudioView.this.entity.curState = AudioPlayer.STATEPLAYING;
                    }else if(entity.curState==AudioPlayer.STATESTART){
                        setPlayImg();
                        ItemHomeAudioView.this.entity.curState = AudioPlayer.STATESTART;
                    }else if(entity.curState==AudioPlayer.STATEFINISH){
                        setNormalImg();
                        ItemHomeAudioView.this.entity.curState = AudioPlayer.STATEFINISH;
                    }else if(entity.curState==AudioPlayer.STATEERROR){
                        setNormalImg();
                        ItemHomeAudioView.this.entity.curState = AudioPlayer.STATEERROR;
                    }else if(entity.curState==AudioPlayer.STATEPAUSE){
                        setNormalImg();
                        ItemHomeAudioView.this.entity.curState = AudioPlayer.STATEPAUSE;
                    }

                }



            }
        }
    }
}
