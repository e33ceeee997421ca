/*
 * Events of ICommonInterLive: init, request, center connect and disconnect, invites, connect and
 * stop, remote video, recording, QoS and the bandwidth probe.
 */
package com.galnefen.livesdk.inter;

/**
 * 互动直播回调接口，InterLiveController 在主线程调用。
 */
public interface ICommonInterLiveCb {

	void onInitInteractiveLive(int reason);

	void onSendInteractiveLiveRequest(String reason);

	void OnInteractiveCenterConnect(String szRemoteNum, int reason, String desc, String ext_info);

	void OnInteractiveCenterDisconnect(String szRemoteNum, int reason, String desc, String ext_info);

	void OnInteractiveInviteArrive(String szCallerNum, String szCallerNickname, String Sid, int CallType, String szExtendSignalInfo);

	void onConnect(int format);

	/**
	 * onStopInterLive carries an int reason, like the int argument of stopInteractiveLive.
	 */
	void onStopInterLive(int reason);

	void OnRemoteVideoOpen(boolean isopen);

	void OnRecord(int reason, int rectype, String recPath);

	void OnLiveQosCb(int upDown, int level, String data);

	void OnDoIperfDetect(int nReason, String nRes);
}
