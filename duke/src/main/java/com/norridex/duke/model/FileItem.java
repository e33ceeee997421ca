/*
 * Plain holder for one post file: its type, local paths, size, upload progress and upload state,
 * with a getter and setter per field. imgurl, thumbnailPath and filepath have getters only, so
 * they stay at their default unless filled some other way, such as JSON parsing.
 */
package com.norridex.duke.model;

/**
 * A file of the post. filetype: 1 image, 2 video. upstate: 102 waiting, 99 uploading,
 * 103 paused, 96 uploaded (fileurl set), 100 failed.
 */
public class FileItem {
	private int filetype;
	private String fileurl;
	private String imgurl;
	private int progress;
	/**
	 * AmbulmMainActivity sets this from File.length(), so it is in bytes and 0 for a file that
	 * cannot be read.
	 */
	private long filesize;
	/**
	 * EditActivity treats an item as viewable only when this path is not empty, and it loads the
	 * picture from it.
	 */
	private String imagePath;
	private String thumbnailPath;
	private String filepath;
	private int upstate;

	public int getFiletype() {
		return filetype;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public String getFilepath() {
		return filepath;
	}

	public int getUpstate() {
		return upstate;
	}

	public void setUpstate(int upstate) {
		this.upstate = upstate;
	}
}
