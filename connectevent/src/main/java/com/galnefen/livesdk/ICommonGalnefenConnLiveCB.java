/*
 * Events of the older live client: init, connect and disconnect with a session id, incoming calls,
 * notifies, QoS, recording, pictures, gateway feedback and the bandwidth probe.
 */
package com.galnefen.livesdk;

/**
 * 直播回调接口，由 LiveController 在主线程或SDK线程调用。
 */
public interface ICommonGalnefenConnLiveCB {

	void OnInitLive(int nReason);

	/**
	 * Since a call may come on an SDK thread, view work here must be posted to the main thread.
	 */
	void OnConnect(int mediaFormat, String Sid);

	void OnDisconnect(int nReason, String Sid);

	void OnNewCall(String szCallerNum, String szCallerNickname, String Sid, int CallType, String szExtendSignalInfo);

	void OnSendOnlineNotify(int nReason, int nSequesnce);

	void OnNewOnlineNotify(String szFromNum, String szNotifyInfo);

	void OnLiveQosCb(int upDown, int level, String info);

	void OnRecord(int nReason, int rectype, String recPath);

	void OnTakePicture(int nReason, int seqNum, String picPath);

	void onGateWayRcvFrameFeedback(String szCMD, int nStatus, String szDesc, String ext_info);

	void OnDoIperfDetect(int nReason, String nRes);
}
