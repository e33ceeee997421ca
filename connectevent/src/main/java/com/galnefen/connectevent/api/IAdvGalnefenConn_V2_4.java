/*
 * Declares the multi-party call requests, each returning an int. An instance comes from getAdvConn
 * on the common interface, which also takes the matching callback. Most requests name the member
 * by a number string.
 */
package com.galnefen.connectevent.api;

/**
 * 多方通话接口。
 */
public interface IAdvGalnefenConn_V2_4 {
    int GalnefenAddMember(String Num);
    int GalnefenHold(String Num);
    int GalnefenResume(String Num);
    int GalnefenMonitor(String Num, String uniqueIdentifer);
    int GalnefenEnableMedia(String Number, int AudioSend, int VideoSend, int AudioRecv, int VideoRecv);
    int GalnefenAdvRedirectCall(String Number);
    int GalnefenRemoveMember(String Num);
    int GalnefenGetCallInfo();
    int GalnefenSetRemoteVideo(String Number, int GroupIndex, String JsonArray);
    int GalnefenSetDefaultVideo(String JsonArray);
    int GalnefenSetRemoteAudio(String Number, int GroupIndex, String JsonArray);
    int GalnefenSetMonitorCode(int FlashPrompt, String SoundPrompt);
}
