/*
 * Serializable state of one audio track, passed in broadcasts between the player and its clients.
 */
package org.pelsaria.zhangshiHao.service;

import java.io.Serializable;

/**
 * 音乐播放实体
 */

public class AudioEntity implements Serializable {
    public String id = "";
    public String source = "";
    public int curState = AudioPlayer.STATENONE;
    public int curPos = 0;
    public int duration = 0;
}
