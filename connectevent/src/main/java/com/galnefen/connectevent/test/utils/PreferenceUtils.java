/*
 * Reads and writes boolean and string settings in the app's default SharedPreferences, fetching
 * them from the given Context on every call, so no setup or cached instance is needed and any
 * Context of the app reaches the same store.
 */
package com.galnefen.connectevent.test.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The demo's settings, all in the app's default preferences.
 */
public class PreferenceUtils {

	public static void setPrefBoolean(Context context, String key, boolean value) {
		// apply() updates memory at once and disk later, so a following get sees the value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}

	public static String getPrefString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}
}
