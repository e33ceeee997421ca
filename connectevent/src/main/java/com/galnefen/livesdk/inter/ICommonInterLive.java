/*
 * Interactive-live client interface with init and uninit by app key, request, cancel, start and
 * stop, recording, camera, mute, focus and a bandwidth probe.
 */
package com.galnefen.livesdk.inter;

import android.hardware.Camera;

/**
 * 互动直播客户端接口，由 CommonGalnefenConnLiveSDKAPI.createInterLive 返回。
 */
public interface ICommonInterLive {

	/**
	 * initInteractiveLive returns an int while unInitInteractiveLive returns nothing;
	 * onInitInteractiveLive in ICommonInterLiveCb carries an int reason.
	 */
	int initInteractiveLive(String appkey);

	int setLocalMediaParam(int isopen, int format, int frame_rate, int bitrate_kb);

	int sendInteractiveLiveRequest(String dstNum, String name, String desc, String ext_info);

	int cancelInteractiveLive(String dstNum, String desc, String ext_info);

	int startInteractiveLive(int mediaType);

	int stopInteractiveLive(int reason);

	void unInitInteractiveLive();

	int StartRecord(int type, boolean hasSound, String filePath);

	int StopRecord(int type);

	void keepBackCamera(boolean istrue);

	int SwitchCamera();

	Camera getCurCamera();

	boolean isMute();

	void setOrientation(int orientation);

	int setMute(boolean mute);

	int onClickFocus();

	String DoIperfDetect(int nBandWidth, int nTmLen, int nPktSize);
}
