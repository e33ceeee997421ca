/*
 * Older-style live client interface with init and uninit calls, three ways to start a push, stop,
 * camera, mute, recording, pictures, focus and a bandwidth probe.
 */
package com.galnefen.livesdk;

import android.hardware.Camera;

/**
 * 直播客户端接口，由 CommonGalnefenConnLiveSDKAPI.createLiveClient 返回。
 * 返回值：0 成功，-100 未创建客户端，-11 无网络，-12 参数错误，-13 未登录，其他为SDK返回值
 */
public interface ICommonGalnefenConnLive {

	int InitLive(String APPKey, String userUniqueIdentifer);

	int StartLive(String media_ip, String token, String pliveChannelNum, String pliveChannelNumOpt, String pLivePushURL);

	int StopLive();

	int UninitLive();

	int SwitchCamera();

	int AnswerCall(int type);

	int SendOnlineNotify(String dstNum, String req);

	Camera getCurCamera();

	boolean isMute();

	int setMute(boolean mute);

	void setOrientation(int orientation);

	void keepBackCamera(boolean istrue);

	int StartRecord(int type, boolean hasSound, String filePath);

	int StopRecord(int type);

	int setLocalMediaParam(int isopen, int format, int framerate, int bitrate);

	/**
	 * Adds a number and password to InitLive's APPKey and unique id.
	 */
	int InitLiveWithNube(String APPKey, String nube, String pass, String userUniqueIdentifer);

	void setDelayed(boolean isDelayed);

	int TakePicture(int nSeqNum, int nPicQuality, String strPath);

	/**
	 * StartLive comes with five or six strings, the sixth being showdelay; startLive, in lower
	 * case, also takes an int useBGP.
	 */
	int StartLive(String media_ip, String token, String pliveChannelNum, String pliveChannelNumOpt, String pLivePushURL, String showdelay);

	int startLive(String pMediaProcessAddress, String token, String pliveChannelNum, String pliveChannelNumOpt, String pLivePushURL, String showdelay, int useBGP);

	int onClickFocus();

	String DoIperfDetect(int nBandWidth, int nTmLen, int nPktSize);
}
