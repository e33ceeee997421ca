package com.norridex.duke.util;

import android.content.Context;

public class DPUtil {
	/** The screen width in px. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
