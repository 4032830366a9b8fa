/*
 * Background service that hosts the audio player and takes its commands by broadcast. On creation
 * it registers a receiver for ACTIONAUDIOORDER and gives the player singleton this service as the
 * context for outgoing broadcasts. On destruction it unregisters the receiver and destroys the
 * player. The receiver reads an AudioEntity and an order code and maps play, pause and state query
 * onto the player.
 */
package org.pelsaria.zhangshiHao.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

public class PlayService extends Service {

    private AudioOrderBroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new AudioOrderBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);
        // The receiver is not exported on API 33+; below that, the manifest's signature permission
        // keeps it to this app. Either way only broadcasts from within this app deliver orders.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // Until this line runs, the player has no context and its state broadcasts are dropped.
        AudioPlayer.getInstance().init(PlayService.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is removed before the player is destroyed, so no order reaches a released
        // player.
        unregisterReceiver(receiver);
        AudioPlayer.getInstance().destroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; clients reach it only by broadcast.
        return null;
    }

    public static class AudioOrderBroadcastReceiver extends BroadcastReceiver {
        public static String ACTIONAUDIOORDER = "actionaudioorder_zhangshiHao";
        public static String ORDERAUDIO = "orderaudio_zhangshiHao";
        public static int ORDERPLAY = 10;
        public static int ORDERPAUSE = 20;
        public static int ORDERCURSTATE = 40;

        /**
         * 音乐指令处理
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTIONAUDIOORDER.equals(action)) {
                AudioEntity curEntity =(AudioEntity) intent.getSerializableExtra(AudioEntity.class.getName());
                int order = intent.getIntExtra(ORDERAUDIO, -1);
                // A missing entity or order ends handling; -1 is the default when the order extra
                // is absent. An unknown order code matches none of the branches below and does
                // nothing.
                if (curEntity == null||order==-1) {
                    return;
                }
                
                if (order == ORDERPLAY) {
                    AudioPlayer.getInstance().startPlay(curEntity);
                }else if(order == ORDERPAUSE){
                    AudioPlayer.getInstance().pausePlay(curEntity);
                }else if(order == ORDERCURSTATE){
                    AudioPlayer.getInstance().checkState(curEntity);
                }

            }
        }
    }
}
