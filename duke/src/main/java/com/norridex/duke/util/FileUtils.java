/*
 * Formats a byte count in 1024 steps, with two decimals above bytes: 1536 gives 1.50KB, 1023 gives
 * 1023B.
 */
package com.norridex.duke.util;

import java.text.DecimalFormat;

public class FileUtils {
	/** A size for people, such as "1.23MB". */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}
}
