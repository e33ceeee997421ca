/*
 * Every message is tagged with its caller's method name; the file copy uses a lazily built
 * LiveFileService.
 */
package com.galnefen.livesdk.imp;

import android.text.TextUtils;
import android.util.Log;

import com.galnefen.connectevent.base.CommonConstant;

/**
 * 直播SDK日志：写到logcat，应用上下文设置后（LOG_ROOT 为包名）同时写到 <SD卡>/<包名>/LiveSDKLog/Log<日期>.txt。
 */
public class LiveSDKLog {
    private static final String TAG = "LiveSDK";
    private static LiveFileService fileService = null;

    public static synchronized void d(String msg) {
        // On Android frames 0 to 2 are the stack-trace calls and d itself, so index 3 is d's
        // caller; a wrapper around d would log the wrapper's name.
        String method = Thread.currentThread().getStackTrace()[3].getMethodName();
        Log.d(TAG, method + ": " + msg);
        if (TextUtils.isEmpty(CommonConstant.LOG_ROOT)) {
            return;
        }
        if (fileService == null) {
            fileService = new LiveFileService("LiveSDKLog");
        }
        fileService.saveLogToFile("D", TAG, method, "", "", "" + msg);
    }
}
