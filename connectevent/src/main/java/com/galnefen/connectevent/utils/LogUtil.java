/*
 * Sends debug text to logcat under the tag LogUtil; concatenating with "" turns null into "null".
 */
package com.galnefen.connectevent.utils;

import android.util.Log;

/**
 * 调试日志。
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, "" + msg);
    }
}
