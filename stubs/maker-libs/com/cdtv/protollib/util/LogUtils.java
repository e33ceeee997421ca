/*
 * Stand-in for the maker's protollib LogUtils (library not served): the called member only.
 */
package com.cdtv.protollib.util;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("protollib", msg);
    }
}
