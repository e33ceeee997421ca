package com.norridex.duke.ui.edit.img.utils;

public class Util {
	/** The grid's media tiles at most (the video slot and the images); the add tile hides at this position. */
	public static int num = 9;
}
