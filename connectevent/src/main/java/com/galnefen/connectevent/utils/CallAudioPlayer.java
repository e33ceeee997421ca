/*
 * Lazily built process-wide singleton whose one working method sets the system audio mode through
 * the AudioManager of GalnefenConnEvtAdapter.context.
 */
package com.galnefen.connectevent.utils;

import android.content.Context;
import android.media.AudioManager;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;

/**
 * 通话提示音与音频模式。
 */
public class CallAudioPlayer {
    private static CallAudioPlayer instance = null;

    /**
     * synchronized so two threads calling first cannot each build an instance.
     */
    public static synchronized CallAudioPlayer getInstance() {
        if (instance == null) {
            instance = new CallAudioPlayer();
        }
        return instance;
    }

    /** 停止提示音；SDK 目前不播放提示音（startRing 为空），所以这里没有要停的 */
    public void stopPlay() {
    }

    public void setAudioMode(int mode) {
        // GalnefenConnEvtAdapter.context must be set first; if it is null this line throws
        // NullPointerException.
        AudioManager audioManager = (AudioManager) GalnefenConnEvtAdapter.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(mode);
        }
    }
}
