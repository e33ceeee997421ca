/*
 * Reacts only to headset plug broadcasts and switches the speaker first, then the call audio mode.
 */
package com.galnefen.connectevent.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.SpeakerUtil;

/**
 * 耳机插拔监听：插入耳机关闭扬声器（通话模式），拔出打开扬声器（普通模式）
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
			return;
		}
		// A missing state extra reads as 0 and is handled like an unplug.
		if (intent.getIntExtra("state", 0) == 1) {
			SpeakerUtil.setSpeakerOnOrOff(context, false);
			CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
		} else {
			SpeakerUtil.setSpeakerOnOrOff(context, true);
			CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
		}
	}
}
