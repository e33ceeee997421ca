package com.norridex.duke.ui.edit.img.utils;

public class FileUtil {
	/** What Glide loads: a URL as it is, a local path as a file:// URI. */
	public static String getFormatFilePath(String path) {
		if (path.contains("://")) {
			return path;
		}
		return "file://" + path;
	}
}
