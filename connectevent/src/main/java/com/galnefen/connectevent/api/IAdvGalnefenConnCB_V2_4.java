/*
 * Declares the results for the multi-party call requests. Most methods take an int reason plus a
 * message string, but OnAdvCreateCall carries only a reason, and the last two carry a broadcast
 * message and a detection result with its info.
 */
package com.galnefen.connectevent.api;

/**
 * 多方通话结果回调。
 */
public interface IAdvGalnefenConnCB_V2_4 {
    void OnAdvCreateCall(int reason);
    void OnAdvAddMember(int reason, String msg);
    void OnAdvHold(int reason, String msg);
    void OnAdvReusume(int reason, String msg);
    void OnAdvMonitor(int reason, String msg);
    void OnAdvEnableMedia(int reason, String msg);
    void OnAdvRedirectCall(int reason, String msg);
    void OnAdvRemoveMember(int reason, String msg);
    void OnAdvGetCallInfo(int reason, String msg);
    void OnAdvSetRemoteVideo(int reason, String msg);
    void OnAdvSetDefaultVideo(int reason, String msg);
    void OnSetRemoteAudio(int reason, String msg);
    void OnBroadCastMsgArrived(String msg);
    void OnDetectCallResultNotify(int result, String info);
}
