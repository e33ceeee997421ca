/*
 * One process-wide HashMap of live-SDK state by integer key, read and written directly through the
 * public static field.
 */
package com.galnefen.livesdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播SDK缓存，key 1：初始化结果 "0" 成功 / "-1" 失败
 */
public class LiveConstant {

	public static Map<Integer, String> liveCache = new HashMap<Integer, String>();
}
