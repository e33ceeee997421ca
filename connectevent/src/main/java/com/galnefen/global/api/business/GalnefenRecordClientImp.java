/*
 * Passes recording and snapshot requests to the record client held by BusinessAdapter and returns
 * its int result unchanged. A listener can be stored with setGalnefenRecordConnectCb.
 */
package com.galnefen.global.api.business;

import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_4;
import com.galnefen.global.api.GalnefenRecordClient;

public class GalnefenRecordClientImp implements GalnefenRecordClient,
		IRecordGalnefenConnCB_V2_4 {
	private static final String TAG = "GalnefenRecordClientImp";
	/**
	 * Null until setGalnefenRecordConnectCb is called.
	 */
	private GalnefenRecordConnCb mGalnefenRecordConnCb;

	public void setGalnefenRecordConnectCb(GalnefenRecordConnCb galnefenRecordConnCb) {
		this.mGalnefenRecordConnCb = galnefenRecordConnCb;
	}

	/**
	 * 
	 * @param filepath
	 *            文件路径
	 */
	@Override
	public int startRecord(int mFileType, boolean hasSound, String filepath) {
		// There is no business-id check here, unlike the live client, so the call goes through
		// whichever business holds the id.
		return BusinessAdapter.getInstance().getRecordClient().StartRecord(mFileType, hasSound, filepath);
	}

	@Override
	public int stopRecord(int mFileType) {

		return BusinessAdapter.getInstance().getRecordClient().StopRecord(mFileType);
	}

	@Override
	public int takePicture(int mSequtNum, int mPictuerType,
			String picturepath) {

		// The sequence number, picture type and path are passed in the same order to TakePicture.
		return BusinessAdapter.getInstance().getRecordClient().TakePicture(mSequtNum, mPictuerType, picturepath);
	}

	/**
	 * 回调
	 */
	@Override
	public void OnTakePicture(int nCode, int nSequtNum, String picturePath) {
		if (mGalnefenRecordConnCb != null) {
		}

	}


	@Override
	public void OnRecord(int nCode, int mFileType, String pathname) {
		if (mGalnefenRecordConnCb != null) {
		}

	}

}
