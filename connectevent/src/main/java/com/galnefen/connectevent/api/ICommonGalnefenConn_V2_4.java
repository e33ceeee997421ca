/*
 * Declares the client the application drives: setup and login, calls, audio and camera control,
 * video views, messaging and diagnostics. The record, multi-party, group and topic interfaces are
 * reached through four getters, each of which takes the callback for the interface it returns.
 * Most methods return an int, while the IM send and upload methods, OccupyingAgent, GetDeviceId
 * and DoIperfDetect return a String.
 */
package com.galnefen.connectevent.api;

import android.view.SurfaceView;

import com.galnefen.connectevent.base.GalnefenStatus;

/**
 * 呼叫SDK的公共接口：初始化、注册、登录、呼叫、通话控制、消息等。
 */
public interface ICommonGalnefenConn_V2_4 {
    /**
     * DemoActivity treats -2 as already initialized and logs in at once; any other result waits
     * for OnInit.
     */
    int Init(String EncryVendorID);
    int Uninit();
    int Register(String appkey, String pass);
    int Unregister(String appkey, String nube, String pass);
    /**
     * DemoActivity passes its account number as both nube and pass.
     */
    int Login(String appkey, String nube, String pass, String nickName, String uniqueIdentifer);
    int Logout();
    /**
     * DemoActivity passes call type 2, priority 1 and adv 0, prints the int returned at once, and
     * learns of the connection through OnConnect.
     */
    int MakeCall(String dstnum, int calltype, String dstnickname, String cad, int priority, int adv);
    int AnswerCall(int mediaType);
    int HangupCall(int reason);
    int EnableRing(boolean bEnaled);
    int EnableMute(boolean bEnaled);
    int EnableCamera(boolean bEnaled);
    int SwitchCamera(int DeviceNumber);
    int ReleaseAgent(String bindid, String nube);
    int SendOnlineNotify(String num, String notifyInfo);
    /**
     * Recipients come as an array plus a separate count in arraylength, so callers supply both.
     */
    String IM_SendMessage(String msgtype, String appName, String[] numarray, int arraylength,
                          String textmsg, String picturepath, int duration, String appExInfo);
    String IM_Upload(String file_path, int time_out);
    String OccupyingAgent(String nube, String cad, int explen, int recordflag);
    String IM_SendMessageComb(String msgtype, String appName, String[] numarray, int arraylength,
                              String textmsg, String file_path, int time_out, int duration, String appExInfo);
    /**
     * Returns an object holding connection status and call status as plain ints.
     */
    GalnefenStatus GetGalnefenConnStatus();
    /**
     * DemoActivity asks getTopicConn again on every resume, passing its topic panel as the
     * callback.
     */
    IRecordGalnefenConn_V2_4 getRecordConn(IRecordGalnefenConnCB_V2_4 cb);
    IAdvGalnefenConn_V2_4 getAdvConn(IAdvGalnefenConnCB_V2_4 cb);
    IGroupGalnefenConn_V2_4 getGroupConn(IGroupGalnefenConnCB_V2_4 cb);
    ITopicGalnefenConn_V2_4 getTopicConn(ITopicGalnefenConnCB_2_4 cb);
    String GetDeviceId();
    int handsfree(boolean enable);
    /**
     * Takes both views at once, while startCameraView and startRemoteView below take one view
     * each.
     */
    void initVideoSurface(SurfaceView selfSurfaceView, SurfaceView remoteSurfaceView);
    int SendShortMsg(int type, String content);
    int CheckMsg();
    int LoginWithToken(String appkey, String token, String nube, String nickname, String uniqueIdentifer);
    int MonitorCall(String nube, int calltype, String cad);
    int UploadLog();
    int SetVideoAbility(int supportHD);
    int SetBandWidth(int up, int down);
    int NpsChange(String nps);
    int RecoverDefaultSetting();
    int SetEchoTail(int loopTail);
    boolean isMute();
    int SetGpsInfo(float longitude, float latitude, float altitude);
    int RedirectCall(String nube, int num);
    int GalnefenForceDetectUpload(int BandWidth);
    int DetectDevice(boolean EnableConnectByTcpOnly);
    int GalnefenSetOfflineInfo(String pInTokenString, String pInClientID, int pInDeviceType, String pInReserved);
    int setForceMedia(int audioMedia, int videoMedia);
    void setOrientation(int orientation);
    int markMsgRead(String[] msgIds, String serverId, int seqNo);
    int getIMHistoryMsg(String nube, int isTopic, long timestamp, long timeCount, String[] msgIds, String[] mediaId, int indexMonth);
    void startCameraView(SurfaceView selfSurfaceView);
    void startRemoteView(SurfaceView remoteSurfaceView);
    void setRemotePreviewRotate(int rotateType);
    void notifyLocalRotate(int degree);
    void stopCameraView();
    void stopRemoteView();
    /**
     * switchCamera, enableCamera and enableMute are members distinct from the capitalised
     * SwitchCamera, EnableCamera and EnableMute above, so an implementation defines both forms.
     */
    int switchCamera(int cameraType);
    int enableCamera(boolean enable);
    int enableMute(boolean MuteOn);
    int onClickFocus();
    int set4Gwifi(boolean is4G);
    boolean get4GwifiState();
    String DoIperfDetect(int result, int size, int type);
}
