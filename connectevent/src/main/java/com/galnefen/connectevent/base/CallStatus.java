/*
 * Holds the call status and mute flag in static fields, so the whole process shares one copy that
 * starts at status 0 and unmuted. The setters overwrite without checking the value.
 */
package com.galnefen.connectevent.base;

/**
 * 当前通话状态（引擎的 callStatus，4 = 通话中）与静音标记。
 */
public class CallStatus {
    private static int status = 0;
    private static boolean mute = false;

    public static int getStatus() {
        return status;
    }

    public static void setStatus(int callStatus) {
        status = callStatus;
    }

    public static boolean isMute() {
        return mute;
    }

    public static void setMuteStatus(boolean muteStatus) {
        mute = muteStatus;
    }
}
