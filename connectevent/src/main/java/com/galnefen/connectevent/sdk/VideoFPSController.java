/*
 * Integer division makes the gap 33 ms: after a push at 1000, a frame at 1030 is dropped and one
 * at 1033 is pushed.
 */
package com.galnefen.connectevent.sdk;

import android.os.SystemClock;

/**
 * 推帧限速：两帧之间不足 1000/MAX_FPS 毫秒的预览帧不推给引擎。
 */
public class VideoFPSController {
    private static final int MAX_FPS = 30;
    /**
     * Half of Long.MIN_VALUE lets the first check pass without now minus lastPush overflowing.
     */
    private static long lastPush = Long.MIN_VALUE / 2;

    public static synchronized boolean isPush() {
        long now = SystemClock.uptimeMillis();
        if (now - lastPush < 1000 / MAX_FPS) {
            return false;
        }
        lastPush = now;
        return true;
    }
}
