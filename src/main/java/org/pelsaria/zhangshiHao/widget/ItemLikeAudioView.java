/*
 * Shows one entry from the liked-items list as an audio card and reflects that entry's playback
 * state in its voice icon. setEntity writes the thumbnail, title, relative time and view count,
 * loads the entry's id and play URL into a reused AudioEntity, and broadcasts an order asking for
 * the current state of that entity. Between attach and detach, an inner receiver handles
 * AudioPlayer.ACTIONAUDIO broadcasts, acting only on those whose entity id equals the bound one.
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
import org.pelsaria.zhangshiHao.bean.LikeListInfo;
import org.pelsaria.zhangshiHao.service.AudioEntity;
import org.pelsaria.zhangshiHao.service.AudioPlayer;
import org.pelsaria.zhangshiHao.service.PlayService;

public class ItemLikeAudioView extends BaseFramelayout {

    private ImageView ivPhoto;
    private ImageView ivVoice;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvNum;

    private LikeListInfo.LikeEntity info;
    /**
     * Kept for the life of the view: each setEntity overwrites id and source but leaves curState,
     * so the stored state belongs to the previous entry until a broadcast for the new id arrives.
     */
    private AudioEntity entity = new AudioEntity();

    private OnClickListener listener;

    public ItemLikeAudioView(Context context) {
        super(context);
    }

    public ItemLikeAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {
        // Inflates item_like_audio and caches the child views that setEntity and the icon helpers
        // later fill, so it has to run before them.
        View view = inflate(context, R.layout.item_like_audio, this);
        tvTitle = (TextView) view.findViewById(R.id.tv_tittle);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
    }

    public void setEntity(LikeListInfo.LikeEntity entity) {
        info = entity;
        if (info != null) {
            // Reads index 0 of getThumbs(), so the list must not be empty; defaultcorner4_3 stands
            // in until the image loads.
            ImageLoaderUtils.displayCorner(context, ivPhoto, info.getThumbs().get(0), R.drawable.defaultcorner4_3);
            tvTitle.setText(info.getTitle());
            // Scales the time by 1000 before formatting, e.g. 1500000000 turns into 1500000000000
            // for getfriendlyTime.
            tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000));
            // Concatenation with an empty string selects the CharSequence form of setText.
            tvNum.setText(info.getViews() + "");
            this.entity.id = info.getId();
            this.entity.source = info.getPlayurl();

            // Broadcasts ACTIONAUDIOORDER with ORDERAUDIO set to ORDERCURSTATE and the entity
            // under its class name. MyReceiver can only see a reply while the view is attached, so
            // binding before attach may miss it.
            Intent intent = new Intent();
            intent.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
            intent.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO, PlayService.AudioOrderBroadcastReceiver.ORDERCURSTATE);
            intent.putExtra(AudioEntity.class.getName(), this.entity);
            context.sendBroadcast(intent);

        }

    }
    /**
     * Assigned on each attach; detach unregisters whichever instance was registered last.
     */
    private MyReceiver myReceiver;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        myReceiver = new MyReceiver();
        context.registerReceiver(myReceiver,new IntentFilter(AudioPlayer.ACTIONAUDIO));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skips unregistering when the view was never attached and no receiver exists.
        if(null!=myReceiver){

            context.unregisterReceiver(myReceiver);
        }
    }
    /**
     * 显示正在播放的gif图
     */
    private void setPlayImg() {
        // Loads the animated open drawable as a GIF with a 500 ms cross-fade; DATA stores the
        // original source data in the disk cache.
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

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(AudioPlayer.ACTIONAUDIO.equals(action)){
                // Read with the AudioEntity class name as key, mirroring how setEntity attaches
                // it.
                AudioEntity entity = (AudioEntity) intent.getSerializableExtra(AudioEntity.class.getName());

                if(null==entity){
                    return;
                }
                // Matches on id only, so a broadcast for a different entry leaves this card
                // untouched; with bound id 42, a STATEPAUSE for id 42 restores the still icon, but
                // one for id 9 does nothing.
                if(ItemLikeAudioView.this.entity.id.equals(entity.id)){
                    // Still icon for NONE, FINISH, ERROR and PAUSE; animated GIF for PLAYING and
                    // START. PREPARE keeps both the current icon and the stored curState.
                    if(entity.curState==AudioPlayer.STATENONE){
                        setNormalImg();
                        ItemLikeAudioView.this.entity.curState = AudioPlayer.STATENONE;
                    }else if(entity.curState==AudioPlayer.STATEPREPARE){

                    }else if(entity.curState==AudioPlayer.STATEPLAYING){
                        setPlayImg();
                        ItemLikeAudioView.this.entity.curState = AudioPlayer.STATEPLAYING;
                    }else if(entity.curState==AudioPlayer.STATESTART){
                        setPlayImg();
                        ItemLikeAudioView.this.entity.curState = AudioPlayer.STATESTART;
                    }else if(entity.curState==AudioPlayer.STATEFINISH){
                        setNormalImg();
                        ItemLikeAudioView.this.entity.curState = AudioPlayer.STATEFINISH;
                    }else if(entity.curState==AudioPlayer.STATEERROR){
                        setNormalImg();
                        ItemLikeAudioView.this.entity.curState = AudioPlayer.STATEERROR;
                    }else if(entity.curState==AudioPlayer.STATEPAUSE){
                        setNormalImg();
                        ItemLikeAudioView.this.entity.curState = AudioPlayer.STATEPAUSE;
                    }

                }



            }
        }
    }
}
