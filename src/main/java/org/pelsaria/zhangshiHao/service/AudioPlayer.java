/*
 * Singleton wrapper around one MediaPlayer that plays a single current AudioEntity and reports its
 * state by broadcast. startPlay, pausePlay, checkState and setProgress compare the incoming
 * entity's id with the loaded one to decide whether to resume, seek, or reset and load a new
 * source. Each state change is written into the shared entity and broadcast with ACTIONAUDIO, and
 * while a track plays a timer rebroadcasts its position every second. init must supply a context
 * before any broadcast goes out, and destroy releases the player and clears the singleton.
 */
package org.pelsaria.zhangshiHao.service;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import com.jaydenxiao.common.commonutils.ACache;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
        OnErrorListener, OnCompletionListener{
	
	/**
	 * Broadcast action that carries the AudioEntity as an extra keyed by its class name.
	 */
	public static String ACTIONAUDIO = "zhangshiHaoactionaudio";
	//当前状态准备
	public static int STATEPREPARE = 99;
	//当前状态开始
	public static int STATESTART = 100;
	//当前状态播放中
	public static int STATEPLAYING = 200;
	//当前状态暂停
	public static int STATEPAUSE = 300;
	//当前状态播放完毕
	public static int STATEFINISH = 500;
	//当前状态出错
	public static int STATEERROR = 600;
	//当前状态空闲
	public static int STATENONE = 700;
	
	public Context context;
	
	/**
	 * destroy clears this, so the next getInstance builds a new player.
	 */
	private static AudioPlayer instance;
	
	private AudioEntity entity;
	
	private MediaPlayer mp;
	private Timer timer;

	public AudioEntity getEntity() {
		return entity;
	}

	public void setEntity(AudioEntity entity) {
		// A null argument is ignored, so this setter never leaves entity null.
		if (entity == null) {
			return;
		}
		this.entity = entity;
	}
	
	public void init(Context context){
		this.context = context;
	}
	
	public synchronized void destroy(){
		// The timer is cancelled first so its task stops reading mp; the task also checks mp for
		// null under the same lock that this synchronized method holds.
		timer.cancel();
		context = null;
		mp.reset();
		mp.release();
		mp = null;
		instance = null;
	}
	
	private AudioPlayer() {
		mp = new MediaPlayer();
		mp.setOnBufferingUpdateListener(this);
		//设置MediaPlayer的各种监听器：
		mp.setOnErrorListener(this);
		mp.setOnCompletionListener(this);
		entity = new AudioEntity();
		// A cancelled java.util.Timer cannot schedule again, which is why startNewTimer always
		// creates a new one.
		timer = new Timer(true);
	}
	
	public static AudioPlayer getInstance(){
		synchronized (AudioPlayer.class) {
			if (instance == null) {
				instance = new AudioPlayer();
			}
		}
		return instance;
	}
	
	public void sendCurState(AudioEntity entity) {
		Intent curIntent = new Intent();
		curIntent.setAction(ACTIONAUDIO);
		curIntent.putExtra(AudioEntity.class.getName(), entity);
		// Before init or after destroy there is no context, and state changes are dropped
		// silently.
		if (context != null) {
			context.sendBroadcast(curIntent);
		}
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
	
	private void start(){
		timer.cancel();
		// reset returns the player to idle, so setDataSource is allowed whatever state it was in
		// before.
		mp.reset();
		try {
			mp.setDataSource(entity.source);
			entity.curState = STATEPREPARE;
			sendCurState(entity);
			mp.prepareAsync();
			// Once prepared, the state becomes START, playback begins and the one-second timer
			// takes over reporting PLAYING.
			mp.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer player) {
					entity.curState = STATESTART;
					sendCurState(entity);
					player.start();
					startNewTimer();
				}
			});
		} catch (IOException e) {
			// A source that cannot be set is handled like a player error: the state becomes ERROR,
			// position and duration are zeroed and the player is reset.
			onError(mp, 1, 1);
			e.printStackTrace();
		}
	}
	
	private void stop(){
		
	}
	
	private void continuePlay(){
		// Resumes from the paused position without preparing again, so it relies on the same
		// source already being loaded.
		mp.start();
		startNewTimer();
	}
	
	private void startNewTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		timer = new Timer();
		// With delay 0 and period 1000 ms, the first report goes out at once and then one every
		// second. Each report sets PLAYING and curPos, the player position in ms.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Locks the player object as destroy does, so a tick cannot run in the middle of a
				// release.
				synchronized (AudioPlayer.this) {
					if (entity == null || mp == null) {
						return;
					}
					entity.curState = STATEPLAYING;
					entity.curPos = mp.getCurrentPosition();
					sendCurState(entity);
				}
			}
		}, 0, 1000);
	}
	
	private void pause(){
		entity.curState = STATEPAUSE;
		sendCurState(entity);
		// Stopping the timer here ends the PLAYING reports, which would otherwise overwrite the
		// PAUSE state just sent.
		timer.cancel();
		timer.purge();
		mp.pause();
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		timer.cancel();
		timer.purge();
		entity.curState = STATEERROR;
		entity.curPos = 0;
		entity.duration = 0;
		sendCurState(entity);
		mp.reset();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		timer.cancel();
		timer.purge();
		entity.curState = STATEFINISH;
		entity.curPos = 0;
		entity.duration = 0;
		sendCurState(entity);
		mp.reset();
	}
	
	public void checkState(AudioEntity checkEntity){
		// Only the loaded track gets its real state; any other id is told STATENONE. The caller's
		// entity is broadcast, not the shared one.
		if (this.entity.id.equals(checkEntity.id)) {
			checkEntity.curState = this.entity.curState;
		}else {
			checkEntity.curState = STATENONE;
		}
		sendCurState(checkEntity);
	}
	
	/**
	 * Caches checkEntity under "audio" and releases videos when the current video player is
	 * playing. For the same id in a live state it seeks directly; otherwise it loads the entity and
	 * seeks to pos (ms) once prepared.
	 */
	public void setProgress(final Context context,AudioEntity checkEntity,final int pos){
		ACache.get(context).put("audio",checkEntity);
		if (JCVideoPlayerManager.listener()!=null&&((JCVideoPlayer)JCVideoPlayerManager.listener()).currentState == JCVideoPlayer.CURRENT_STATE_PLAYING){
			JCVideoPlayer.releaseAllVideos();
		}
		if (mp != null) {
			if (this.entity.id.equals(checkEntity.id)) {
					// The state tested is the caller's copy. NONE, ERROR or FINISH means the
					// source has to be loaded again; any other state just seeks the prepared
					// player.
					if (checkEntity.curState == STATENONE
							|| checkEntity.curState == STATEERROR
							|| checkEntity.curState == STATEFINISH) {
						// The outgoing entity is announced as NONE before it is replaced, so
						// listeners that show it can reset.
						this.entity.curState = STATENONE;
						sendCurState(this.entity);
						this.entity = checkEntity;
						timer.cancel();
						mp.reset();
		
						try {
							mp.setDataSource(entity.source);
							entity.curState = STATEPREPARE;
							sendCurState(entity);
							mp.prepareAsync();
							mp.setOnPreparedListener(new OnPreparedListener() {
		
								@Override
								public void onPrepared(MediaPlayer player) {
									entity.curState = STATESTART;
									sendCurState(entity);
									player.start();
									// The seek comes after start because the position applies only
									// to a prepared player; pos is in milliseconds.
									player.seekTo(pos);
									startNewTimer();
								}
							});
						} catch (IOException e) {
							onError(mp, 1, 1);
							e.printStackTrace();
						}
					} else {
							mp.seekTo(pos);
					}
				
			}else {
				this.entity.curState = STATENONE;
				sendCurState(this.entity);
				this.entity = checkEntity;
				timer.cancel();
				mp.reset();
				
				try {
					mp.setDataSource(entity.source);
					entity.curState = STATEPREPARE;
					sendCurState(entity);
					mp.prepareAsync();
					mp.setOnPreparedListener(new OnPreparedListener() {
		
						@Override
						public void onPrepared(MediaPlayer player) {
							entity.curState = STATESTART;
							sendCurState(entity);
							player.start();
							player.seekTo(pos);
							startNewTimer();
						}
					});
				} catch (IOException e) {
					onError(mp, 1, 1);
					e.printStackTrace();
				}
			}
		}
	}
	
	public void startPlay(AudioEntity checkEntity){
		ACache.get(context).put("audio",checkEntity);
		if (JCVideoPlayerManager.listener()!=null&&((JCVideoPlayer)JCVideoPlayerManager.listener()).currentState == JCVideoPlayer.CURRENT_STATE_PLAYING){
			JCVideoPlayer.releaseAllVideos();
		}

		// The same id in a live state resumes. Otherwise the old entity is announced as NONE,
		// replaced, and its source loaded through start.
		if (this.entity.id.equals(checkEntity.id)) {
			if (checkEntity.curState == STATENONE
					|| checkEntity.curState == STATEERROR
					|| checkEntity.curState == STATEFINISH) {
				this.entity.curState = STATENONE;
				sendCurState(this.entity);
				this.entity = checkEntity;
				start();
			} else {
				continuePlay();
			}
		}else {
			this.entity.curState = STATENONE;
			sendCurState(this.entity);
			this.entity = checkEntity;
			start();
		}
	}
	
	public void pausePlay(AudioEntity checkEntity){
		if (this.entity.id.equals(checkEntity.id)) {
			// Pauses only when the id matches the loaded track; any other id is ignored.
			pause();
		}
	}
	
	public int getCurrentPos() {
		if (mp != null) {
			// getCurrentPosition can throw in player states that do not allow it. Both that case
			// and a missing player return 0.
			try {
				return mp.getCurrentPosition();
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}
}
