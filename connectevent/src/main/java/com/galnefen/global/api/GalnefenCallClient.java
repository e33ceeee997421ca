/*
 * Contract for the call business client: outgoing, answered and monitored calls, agent occupation,
 * media and camera control, video surfaces and the adv-prefixed advanced-call requests. Requests
 * return an int status, except occupyingAgent, which returns a String, isMute, a boolean, and the
 * void view, rotation and orientation methods. Events come back through the nested
 * GalnefenCallClientCb, handed with a business id to GalnefenGlobalConnect.getButeCallClient.
 */
package com.galnefen.global.api;

import android.view.SurfaceView;

/**
 * The call client, held under the business id "call". Events reach the callback only while that
 * id holds the slot.
 */
public interface GalnefenCallClient {

    /** callType 1 audio, 2 video. */
    int answerCall(int callType);

    /** advStr is the callee nickname, cip the priority, TimeOut the advanced-call flag. */
    int makeCall(String accessNum, int type, String advStr, String cad, int cip, int TimeOut);

    /**
     * monitorCall takes makeCall's accessNum, type and cad but no nickname, priority or flag.
     */
    int monitorCall(String accessNum, int type, String cad);

    int hangupCall(int code);

    int enableRing(boolean enable);

    boolean isMute();

    String occupyingAgent(String sid, String agent, int type, int cip);

    int releaseAgent(String agent, String sid);

    int enableSpeaker(boolean isopen);

    /**
     * initVideoSurface binds both views in one call; startCameraView and startRemoteView set one
     * side each and have matching stop methods.
     */
    void initVideoSurface(SurfaceView localvideo, SurfaceView remotevideo);

    int switchCamera(int flag);

    int enableCamera(boolean bEnable);

    int enableMute(boolean bIsMute);

    void startCameraView(SurfaceView sv);

    void stopCameraView();

    void startRemoteView(SurfaceView remoteView);

    void stopRemoteView();

    void setRemotePreviewRotate(int rotate);

    void notifyLocalRotate(int rotate);

    int detectDevice(boolean easyDetect);

    int setForceMedia(int mForceMedia, int mDefaultCodemedia);

    void setOrientation(int cmd);

    int advAddMember(String destAccount);

    int advHold(String destNum);

    int advResume(String destNum);

    int advMonitor(String accountNum, String destNum);

    int advEnableMedia(String destNum, int mVideoSend, int mAudioSend, int mVideoRecv, int mAudioRecv);

    int advRedirectCall(String destNum);

    int advRemoveMember(String destNum);

    int advGetCallInfo();

    int advSetRemoteVideo(String destNum, int mOption, String jsDestAccount);

    int advSetDefaultVideo(String jsDestAccount);

    /**
     * Its callback is onSetRemoteAudio, without the Adv prefix of the other advanced callbacks.
     */
    int advSetRemoteAudio(String destNum, int mOption, String SrcAccount);

    /**
     * advSetMonitorCode has no callback of its own in GalnefenCallClientCb.
     */
    int advSetMonitorCode(int requset, String strMonitorCode);

    int onClickFocus();

    /**
     * Implementers must supply all 24 methods, as none has a default.
     */
    interface GalnefenCallClientCb {
        void onRing(String sid);

        /**
         * onNewcall and onNewMonicall share one signature, so a normal and a monitored incoming
         * call differ only by which method fires.
         */
        void onNewcall(String callerNum, String callerNick, String sid, int callType, String extendSignalInfo);

        void onNewMonicall(String callerNum, String callerNick, String sid, int callType, String extendSignalInfo);

        void onConnect(int mediaFormat, String sid);

        void onDisconnect(int reason, String sid, String jsonData);

        void onMakeCallQueuePos(String accessNum, int pos);

        void onOccupyingAgentQueuePos(String accessNum, int pos);

        void onAgentDisconnect(String guid, int reason, String agentNum);

        void onOccupyingAgent(String seqId, int reason, String nubeNum);

        void onFirstIFrameArrive();

        /**
         * onAdvCreateCall has no matching request in this interface and carries a reason only.
         */
        void onAdvCreateCall(int reason);

        void onAdvAddMember(int reason, String msg);

        void onAdvHold(int reason, String msg);

        void onAdvReusume(int reason, String msg);

        void onAdvMonitor(int reason, String msg);

        void onAdvEnableMedia(int reason, String msg);

        void onAdvRedirectCall(int reason, String msg);

        void onAdvRemoveMember(int reason, String msg);

        void onAdvGetCallInfo(int reason, String msg);

        void onAdvSetRemoteVideo(int reason, String msg);

        void onAdvSetDefaultVideo(int reason, String msg);

        void onSetRemoteAudio(int reason, String msg);

        void onBroadCastMsgArrived(String data);

        void onDetectCallResultNotify(int result, String info);
    }
}
