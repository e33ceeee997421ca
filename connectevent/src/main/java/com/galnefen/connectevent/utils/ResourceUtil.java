package com.galnefen.connectevent.utils;

import android.content.Context;

/**
 * Looks up a resource id by its type and name in the app's own package; 0 when there is none.
 */
public class ResourceUtil {

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
