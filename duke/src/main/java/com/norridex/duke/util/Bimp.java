package com.norridex.duke.util;

import com.norridex.duke.model.FileItem;

import java.util.ArrayList;
import java.util.List;

/** The compose screen's selection: the chosen images and the video slot. */
public class Bimp {
	public static List<FileItem> tempSelectBitmap = new ArrayList<FileItem>();
	public static FileItem video;
}
