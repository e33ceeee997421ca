/*
 * Stand-in for the maker's ocean LogUtils (library not served): the called member only.
 */
package com.ocean.util;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("ocean", msg);
    }
}
