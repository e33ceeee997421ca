/*
 * Wraps AudioManager calls for the voice-call stream: reading, setting and stepping its volume,
 * reporting speakerphone and wired headset state, and switching the speakerphone. The static
 * currVolume carries the call volume from one call to the next. It is saved when the speaker is
 * switched on or by getAndSaveCurrVolume, and written back when the speaker is switched off. So
 * the speaker must be turned on through this class before turning it off restores the earlier
 * level.
 */
package com.galnefen.connectevent.utils;

import android.content.Context;
import android.media.AudioManager;

public class SpeakerUtil {

    /**
     * Holds the last saved voice-call volume. It starts at 0, so switching off a speaker with
     * nothing saved sets the volume to 0.
     */
    private static int currVolume = 0;

    /**
     * API level 10. setSpeakerOnOrOff puts the audio mode into in-call only when the device runs
     * exactly this level.
     */
    private static final int ANDROID_SDK_2_3_5_INT = android.os.Build.VERSION_CODES.GINGERBREAD_MR1;

    public static boolean isSpeakerOpened(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.isSpeakerphoneOn();
        }
        return false;
    }

    public static int getAndSaveCurrVolume(Context context) {
        currVolume = getCurrentVolume(context);
        return currVolume;
    }

    public static int getCurrentVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Example: with volume 4 of a maximum 7 and the speaker off, switching on saves 4 and raises
     * the volume to 7, and switching off then lowers it back to 4. Switching off while the speaker
     * is already off changes nothing. Any exception is printed and swallowed.
     */
    public static void setSpeakerOnOrOff(Context context, boolean isOpenSpeaker) {
        try {
            AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            if (android.os.Build.VERSION.SDK_INT == ANDROID_SDK_2_3_5_INT) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            if (audioManager != null) {
                if (isOpenSpeaker) {
                    // The volume is saved before being raised to the maximum so that the off path
                    // can put it back; a speaker already on keeps the volume saved before it.
                    if (!audioManager.isSpeakerphoneOn()) {
                        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    }
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                            0);
                    if (audioManager.isSpeakerphoneOn()){

                    }
                }
                if (!isOpenSpeaker && audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume,
                            0);
                    if (!audioManager.isSpeakerphoneOn()){

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变通话音量，true：增加；false：减小
     */
    public static void setCallVolume(Context context, boolean isUpOrDown) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (isUpOrDown) {
                // Each call moves the volume by one step and shows the system volume panel.
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
            } else {
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            }
        }
    }

    /**
     * Sets an absolute level with no flags, so no volume panel appears, unlike the stepwise
     * overload.
     */
    public static void setCallVolume(Context context, int volume) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    volume,
                    0);
        }
    }

    public static boolean isHeadsetOn(Context mcontext) {
        AudioManager audioManager = (AudioManager) mcontext
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.isWiredHeadsetOn();
        }
        return false;
    }
    
    public static int getMaxCallVolume(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			return audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		}
		return 0;
	}

}
