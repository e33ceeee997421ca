/*
 * Declares the events the common SDK reports back to the application: init, registration and
 * login; calls and queues; camera; messaging; network quality; and diagnostics. An implementation
 * receives all of them, so it must define each method even when it ignores most, as DemoActivity
 * does with empty bodies.
 */
package com.galnefen.connectevent.api;

/**
 * 呼叫SDK的公共回调：引擎的事件经 GalnefenConnEvtAdapter.handleNotice 转到这里，均在主线程。
 */
public interface ICommonGalnefenConnCB_V2_4 {
    /**
     * DemoActivity calls Login when the reason is 0 and only prints any other value.
     */
    void OnInit(int reason);
    void OnUninit(int reason);
    void OnRegister(int reason, String szNubeNum);
    void OnUnregister(int reason);
    void OnLogin(int reason);
    void OnLoginWithToken(int reason, String token);
    void OnLogout(int reason);
    void OnRing(String sid);
    void OnNewcall(String callerNum, String callerNickname, String sid, int callType, String extendSignalInfo);
    void OnNewMonicall(String callerNum, String callerNickname, String sid, int callType, String extendSignalInfo);
    /**
     * DemoActivity opens the screen chosen by its last call or monitor button when this arrives.
     */
    void OnConnect(int mediaFormat, String sid);
    void OnDisconnect(int reason, String sid, String jsonData);
    void OnMakeCallQueuePos(String accessNum, int pos);
    void OnOccupyingAgentQueuePos(String accessNum, int pos);
    void OnAgentDisconnect(String guid, int reason, String agentNum);
    void OnOccupyingAgent(String guid, int reason, String agentNum);
    void OnEnableCamera(int reason, boolean enabled);
    void OnRemoteCameraEnabled(boolean enabled);
    void OnStartCameraPreview(int videoFormat);
    void OnStopCameraPreview();
    void OnIM_SendMessage(String msgId, int result, long serverTime);
    void OnIM_SendMessageComb(String msgId, int result, long serverTime);
    /**
     * Twelve positional arguments. An override may name them differently, but each value still
     * lands by position, so check this order before reading one.
     */
    void OnIM_NewMsgArrive(String msgType, String title, String sender, String msgId, String text, String thumbUrl,
                           String nickName, String sendTime, int durationSec, long serverTime,
                           String arrivedTime, String appExtendInfo);
    void OnIM_Upload(String seqId, String urlJson);
    void OnImHistoryMsgArrive(String msgArray, int count, String arrivedTime);
    void OnSendOnlineNotify(int reason, int seqNum);
    void OnNewOnlineNotify(String sender, String notifyInfo);
    void OnNewPermitUserCall(String guid, String agentNum, int callType);
    void OnNewUnPermitUserCall(String guid, String agentNum, int callType);
    void OnCdrNotify(String cdrInfo);
    void OnIM_UpLoadFileProcess(String seqId, int percent);
    void OnRemoteRotate(int rotate);
    /**
     * msgId comes first and reason second, and overrides that name them otherwise still receive
     * them in this order.
     */
    void OnSendShortMsg(int msgId, int reason);
    void OnNewShortMsgArrive(String sender, String message);
    void OnSDKDebugInfo(String debugInfo);
    void OnUploadLog(int reason);
    void OnFirstIFrameArrive();
    void X1AlarmNotify(String data);
    void OnSetExclusiveQueue(int reason);
    void OnRedirectCall(int reason);
    void OnForceDetectBW(int upBw, int downBw);
    void OnRedirectCallProcessing(String num);
    void OnMakecallEnd();
    void OnNetQosNotify(int reason);
    void OnDetectDevice(String deviceInfoJson);
    void OnUpDownNetQosNotify(int upDown, int level, String data);
    void onMarkMsgRead(int reason, String strData, int nSeq);
    void onGetHistoryMsg(int reason, int nSeq, String strData);
    void OnSDKAbnormal();
    void OnDoIperfDetect(int reason, String res);
}
