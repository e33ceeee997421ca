/*
 * Stand-in for the maker's camera library (com.cdtv.camera, not served): its log helper.
 */
package com.cdtv.camera.util;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("LogUtils", String.valueOf(msg));
    }
}
