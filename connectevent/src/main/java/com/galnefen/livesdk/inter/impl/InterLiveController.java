/*
 * Bridges a connection SDK to an ICommonInterLiveCb listener for interactive live sessions,
 * through a single shared instance. setContext creates the static SDK and record clients with this
 * object as their callback, and the listener must be set before any SDK callback arrives, because
 * the callbacks call it without a null check. Online-notify and new-call callbacks are packed into
 * JSON strings and posted to a main-looper Handler, which parses them and turns command text into
 * listener calls. A sent interactive request is re-sent every five seconds from the static m_nube
 * and m_cmd, until an accept, reject, hangup response, incoming call, cancel, hangup, logout or
 * disconnect removes the pending timer message.
 */
package com.galnefen.livesdk.inter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConn_V2_4;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.livesdk.imp.LiveController;
import com.galnefen.livesdk.imp.LiveSDKLog;
import com.galnefen.livesdk.inter.ICommonInterLiveCb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both SDK callback interfaces, so the one instance is registered as the callback for
 * both the connection client and the record client.
 */
public class InterLiveController implements ICommonGalnefenConnCB_V2_4,
        IRecordGalnefenConnCB_V2_4 {
    /**
     * Static and assigned only in setContext. initInteractiveLive, setLocalMediaParam and setMute
     * return -100 while it is null, and the other methods dereference it directly.
     */
    private static ICommonGalnefenConn_V2_4 eventClient;
    /**
     * Obtained from eventClient.getRecordConn in setContext. StartRecord and StopRecord delegate
     * to it.
     */
    private static IRecordGalnefenConn_V2_4 eventRecordClient;
    private Context mContext = null;
    /**
     * Kept by initInteractiveLive so that OnInit can log in again with the same key once
     * asynchronous init succeeds.
     */
    private String mAppkey = "";
    /**
     * Static listener that receives every result. The handler and the SDK callbacks call it
     * without checking for null.
     */
    private static ICommonInterLiveCb mICommonInterLiveCb;
    /**
     * Set to true by OnConnect. Nothing in this class sets it back to false.
     */
    public static boolean isInterActive = false;
    /**
     * The message code for the resend loop. Each time this message is handled it sends the stored
     * request again and schedules itself again.
     */
    private static final int ON_SEND_REQUET_TIMER = 10;
    /**
     * Codes 20 to 22 carry JSON strings that the SDK callbacks build and post to the main-looper
     * handler.
     */
    private static final int ON_SEND_ONLINE_RESPONSE = 20;
    private static final int ON_NEW_ONLINE_MSG = 21;
    private static final int ON_NEW_CALL = 22;
    /**
     * The resend interval in milliseconds. It is also used for the first resend after
     * sendInteractiveLiveRequest.
     */
    private static final int DELAYS = 5000;
    /**
     * The destination and command of the last request sent. The timer case re-sends these two
     * values.
     */
    static String m_nube;
    static String m_cmd;
    /**
     * Compared with the text between the first ':' and the first ',' of an incoming online
     * message, as extracted by getCMD.
     */
    private static final String ACCEPTCALL = "AcceptCall";
    private static final String REJECTCALL = "RejectCall";
    private static final String HANGUP_RESPONSE = "HangupResponse";
    private static final String OPENVIDEO = "OpenVideo";
    private static final String CLOSEVIDEO = "CloseVideo";
    /**
     * A "Disconnect" command is reported through onStopInterLive with code 60312, not through
     * OnInteractiveCenterDisconnect.
     */
    private static final String MAKECALL_FAILED = "Disconnect";

    /**
     * Private, so the only instance is the one in SingletonHolder.
     */
    private InterLiveController() {
    }

    /**
     * Created in the static initializer, so it exists before getInstance is first called and
     * before any static method runs.
     */
    private static Handler internativeLiveHandler = null;

    static {
        // Bound to the main Looper, so listener callbacks run on the main thread whichever thread
        // the SDK calls back on.
        internativeLiveHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ON_SEND_ONLINE_RESPONSE:
                        String recv = (String) msg.obj;
                        // Stays "-1" if the JSON cannot be parsed, and the listener still gets a
                        // call in that case.
                        String reason = "-1";
                        try {
                            JSONObject jsonObject = new JSONObject(recv);
                            reason = jsonObject.getString("reason");
                            String seqIds = jsonObject.getString("seqId");
                        } catch (JSONException e) {
                            LiveSDKLog.d("");
                            e.printStackTrace();
                        }
                        mICommonInterLiveCb.onSendInteractiveLiveRequest(reason);
                        break;
                    case ON_NEW_ONLINE_MSG:
                        // If parsing fails, both strings stay empty, getCMD returns "" and no
                        // branch below matches, so the message is dropped.
                        String sender = "";
                        String mymsg = "";
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            sender = jsonObject.getString("sender");
                            mymsg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            LiveSDKLog.d("");
                            e.printStackTrace();
                        }
                        // For example, "CMD:AcceptCall,NAME:host,DESC:x" gives "AcceptCall".
                        String cmd = getCMD(mymsg);
                        if (cmd.equals(ACCEPTCALL)) {
                            // An accept ends the resend loop before the listener is told of the
                            // connection, with code 0.
                            internativeLiveHandler.removeMessages(ON_SEND_REQUET_TIMER);
                            mICommonInterLiveCb.OnInteractiveCenterConnect(sender, 0, "", "");
                        } else if (cmd.equals(REJECTCALL)) {
                            LiveSDKLog.d("---mICommonInterLiveCb" + mymsg);
                            // "auto" is checked before "manual", so a message that contains both
                            // is reported as 6031. A message with neither also gets 6031, and only
                            // "manual" gets 60311.
                            if (mymsg.contains("auto")) {
                                mICommonInterLiveCb.OnInteractiveCenterDisconnect(sender, 6031, "", "");
                                LiveSDKLog.d("---OnInteractiveCenterDisconnect auto6031");
                            } else if (mymsg.contains("manual")) {
                                mICommonInterLiveCb.OnInteractiveCenterDisconnect(sender, 60311, "", "");
                                LiveSDKLog.d("---OnInteractiveCenterDisconnect manual60311");
                            } else {
                                LiveSDKLog.d("---OnInteractiveCenterDisconnect default6031");
                                mICommonInterLiveCb.OnInteractiveCenterDisconnect(sender, 6031, "", "");
                            }
                            // The resend loop is stopped whichever reject code was reported.
                            internativeLiveHandler.removeMessages(ON_SEND_REQUET_TIMER);
                        } else if (cmd.equals(HANGUP_RESPONSE)) {
                            internativeLiveHandler.removeMessages(ON_SEND_REQUET_TIMER);
                            mICommonInterLiveCb.OnInteractiveCenterDisconnect(sender, 0, "", "");
                        } else if (cmd.equals(OPENVIDEO)) {
                            mICommonInterLiveCb.OnRemoteVideoOpen(true);
                        } else if (cmd.equals(CLOSEVIDEO)) {
                            mICommonInterLiveCb.OnRemoteVideoOpen(false);
                        } else if (cmd.equals(MAKECALL_FAILED)) {
                            mICommonInterLiveCb.onStopInterLive(60312);
                        }
                        break;
                    case ON_NEW_CALL:
                        String szCallerNum = "";
                        String szCallerNickname = "";
                        String Sid = "";
                        // Defaults to "-1", so parseInt below still gets a number when parsing
                        // fails. Fields read before a failing key keep their parsed values, and
                        // later fields keep their defaults.
                        String CallType = "-1";
                        String szExtendSignalInfo = "";
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            szCallerNum = jsonObject.getString("szCallerNum");
                            szCallerNickname = jsonObject.getString("szCallerNickname");
                            Sid = jsonObject.getString("Sid");
                            CallType = jsonObject.getString("CallType");
                            szExtendSignalInfo = jsonObject.getString("szExtendSignalInfo");
                        } catch (Exception e) {
                            LiveSDKLog.d("e=" + e.toString());
                            e.printStackTrace();
                        }
                        // An incoming call ends any pending resend of our own request before the
                        // invite is reported.
                        internativeLiveHandler.removeMessages(ON_SEND_REQUET_TIMER);
                        mICommonInterLiveCb.OnInteractiveInviteArrive(szCallerNum, szCallerNickname, Sid, Integer.parseInt(CallType), szExtendSignalInfo);
                        break;
                    case ON_SEND_REQUET_TIMER:
                        // 重发请求，直到收到应答
                        eventClient.SendOnlineNotify(m_nube, m_cmd);
                        LiveSDKLog.d("event-SendOnlineNotify(dstNum=" + m_nube + ",cmd=" + m_cmd + ")");
                        // Re-arms the same code, so the loop runs every DELAYS ms until some path
                        // calls removeMessages(ON_SEND_REQUET_TIMER).
                        Message msgTimer = internativeLiveHandler.obtainMessage();
                        msgTimer.what = ON_SEND_REQUET_TIMER;
                        internativeLiveHandler.sendMessageDelayed(msgTimer, DELAYS);
                        break;
                }
            }
        };
    }

    /**
     * Lazy-holder singleton. The JVM initializes SingletonHolder on the first call, which builds
     * the instance once and is thread-safe.
     */
    public static final InterLiveController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Must be called before the other methods. Each call creates new static clients and replaces
     * the previous ones, registering this object as the callback for both.
     */
    public void setContext(Context context) {
        mContext = context;
        eventClient = CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(context, this);
        eventRecordClient = eventClient.getRecordConn(this);
    }

    public void setICommonInterLiveCb(ICommonInterLiveCb iCommonInterLiveCb) {
        mICommonInterLiveCb = iCommonInterLiveCb;
    }

    /**
     * 事件中心初始化sdk ，登录
     *
     * @param appkey 登录的时候使用
     */
    public int initInteractiveLive(String appkey) {
        // The return value only covers the checks made here: -100 with no client, -11 with no
        // network, -12 for a null or empty key, otherwise 0. The real outcome arrives later
        // through onInitInteractiveLive.
        int re = 0;
        if (eventClient == null) {
            return -100;
        }
        if (!CommonUtil.isNetworkAvailable(mContext)) {
            re = -11;
            return re;
        }
        if (appkey == null || (appkey.equals(""))) {
            return -12;//参数不对
        }
        mAppkey = appkey;
        // Drops any resend still pending from an earlier session before initializing again.
        internativeLiveHandler.removeMessages(ON_SEND_REQUET_TIMER);
        // A status of 3 or more is treated as already logged in, the same threshold the other
        // methods use. Success is reported after one second without calling Init or Login.
        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() >= 3) {
            //返回成功
            internativeLiveHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mICommonInterLiveCb.onInitInteractiveLive(0);
                }
            }, 1000);
            return re;
        }
        // Init results 0 and -2 go straight to Login. Any other code is reported to the listener
        // after 500 ms, while the method itself still returns 0.
        int init = eventClient.Init("");
        LiveSDKLog.d("event init同步结果 re=" + init);
        if (init == 0 || init == -2) {
            eventClient.Login(mAppkey, "99999999", "99999999", "liveuser", "live");
        } else {
            LiveSDKLog.d("event init同步失败 init=" + init);
            //错误返回
            final int finalInit = init;
            // Unlike internativeLiveHandler, new Handler() binds to the calling thread's Looper,
            // so the delayed report runs on that thread.
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    mICommonInterLiveCb.onInitInteractiveLive(finalInit);
                }
            }, 500);
        }
        return re;
    }

    /**
     * Has the same -100, -11 and -13 guards as setMute, then passes the four values to the native
     * setter and returns its code.
     */
    public int setLocalMediaParam(int isopen, int format, int frame_rate, int bitrate_kb) {
        int re = 0;
        if (eventClient == null) {
            return -100;
        }
        if (!CommonUtil.isNetworkAvailable(mContext)) {
            re = -11;
            return re;
        }
        int curConnStatus = eventClient.GetGalnefenConnStatus().getCurConnStatus();
        if (curConnStatus < 3) {
            return -13;
        }
        re = GalnefenConnEvtJni.GalnefenSetLocaleMediaParam(isopen, format, frame_rate, bitrate_kb);
        LiveSDKLog.d("GalnefenSetLocaleMediaParam=" + format + " " + frame_rate + " " + bitrate_kb);
        return re;
    }

    /**
     * Returns the record client's code. The final result is delivered later through OnRecord,
     * which forwards it to the listener.
     */
    public int StartRecord(int eRecType, boolean hasSound,
                           String szRecfile) {
        LiveSDKLog.d("StartRecord" + eRecType + hasSound + szRecfile);
        int re = eventRecordClient.StartRecord(eRecType, hasSound,
                szRecfile);
        LiveSDKLog.d("StartRecord=" + re);
        return re;
    }

    /**
     * Delegates to the record client and returns its code.
     */
    public int StopRecord(int eRecType) {
        LiveSDKLog.d("StopRecord" + eRecType);
        int re = eventRecordClient.StopRecord(eRecType);
        LiveSDKLog.d("StartRecord=" + re);
        return re;
    }

    /**
     * Passes the flag to the adapter. No client or connection state is checked.
     */
    public void keepBackCamera(boolean bKeepBackCamera) {
        LiveSDKLog.d("keepBackCamera" + bKeepBackCamera);
        GalnefenConnEvtAdapter.keepCameraBack(bKeepBackCamera);
    }

    /**
     * Always passes 1 to the SDK and returns its code unchanged.
     */
    public int SwitchCamera() {
        int re = eventClient.SwitchCamera(1);
        LiveSDKLog.d("SwitchCamera=" + re);
        return re;
    }

    public boolean isMute() {
        return eventClient.isMute();
    }

    /**
     * 设置，旋转角度
     */
    public void setOrientation(int orientation) {
        eventClient.setOrientation(orientation);
    }


    /**
     * 开启关闭，本地静音
     */
    public int setMute(boolean enableMute) {
        // Returns -100 without a client, -11 without a network, or -13 when the status is below 3.
        // Otherwise it returns the SDK result.
        if (eventClient == null) {
            return -100;
        }
        if (!CommonUtil.isNetworkAvailable(mContext)) {
            return -11;
        }
        int curConnStatus = eventClient.GetGalnefenConnStatus().getCurConnStatus();
        if (curConnStatus < 3) {
            return -13;
        }
        return eventClient.EnableMute(enableMute);
    }

    /**
     * 发送互动请求
     *
     * @param dstNum  目标号码
     * @param name    请求方名称
     * @param desc    请求命令
     * @param extInfo 扩展信息
     * @return 未登录时返回-1，否则为发送结果
     */
    public int sendInteractiveLiveRequest(final String dstNum, final String name, final String desc, String extInfo) {

        // The only guard here is the status check: below 3 it returns -1 and nothing is sent or
        // scheduled.
        int curConnStatus = eventClient.GetGalnefenConnStatus().getCurConnStatus();
        if (curConnStatus < 3) {
            LiveSDKLog.d("---not login");
            return -1;
        }
        GalnefenConnEvtJni.SetExtIntProperty(33, 1);
        GalnefenConnEvtJni.SetCalibrationProperty(1);// 设置快速呼叫

        // For example, desc "Invite", name "host" and extInfo "x" give
        // "CMD:Invite,NAME:host,DESC:x". The receiver's getCMD reads only up to the first comma,
        // so desc must not contain ','.
        String cmd = getRequestCMD(desc, name, extInfo);

        // Stored before sending so that the timer can repeat exactly this request.
        m_nube = dstNum;
        m_cmd = cmd;
        int re = eventClient.SendOnlineNotify(dstNum, cmd);
        LiveSDKLog.d("event-SendOnlineNotify(dstNum=" + dstNum + ",cmd=" + cmd + ")");
        // Removing first keeps at most one timer message pending. The first resend follows five
        // seconds after this send.
        internativeLiveHandler.removeMessages(ON_SEND_REQUET_TIMER);
        internativeLiveHandler.sendEmptyMessageDelayed(ON_SEND_REQUET_TIMER, DELAYS);
        return re;
    }

    public int cancelInteractiveLive(String phone,String desc,String extInfo) {
        // The cancel command has no NAME field. For example, "CMD:Cancel,DESC:x". The resend loop
        // is stopped before it is sent, so the old request is not repeated afterwards.
        String cmd = getCancelCMD(desc, extInfo);
        internativeLiveHandler.removeMessages(ON_SEND_REQUET_TIMER);
        int re = eventClient.SendOnlineNotify(phone, cmd);
        LiveSDKLog.d("event-SendOnlineNotify(dstNum=" + phone + ",cmd=" + cmd + ")");
        return re;
    }

    public int startInteractiveLive(int mediaType) {
        // The adapter call is made before the call is answered with the requested media type. The
        // SDK's return code is passed back unchanged.
        GalnefenConnEvtAdapter.openDi();
        int res = eventClient.AnswerCall(mediaType);
        LiveSDKLog.d("eventClient.AnswerCall(" + mediaType + ")=" + res);
        return res;
    }


    public int stopInteractiveLive(int reason) {
        // Hangs up, then also stops any pending resend of a request.
        int res = eventClient.HangupCall(reason);
        internativeLiveHandler.removeMessages(ON_SEND_REQUET_TIMER);
        LiveSDKLog.d("eventClient.HangupCall(" + reason + ")=" + res);
        return res;
    }

    public void unInitInteractiveLive() {
        // Stops the resend loop and logs out. OnLogout clears the timer again when the SDK
        // confirms.
        internativeLiveHandler.removeMessages(ON_SEND_REQUET_TIMER);
        eventClient.Logout();
    }

    @Override
    public void OnInit(int nReason) {
        LiveSDKLog.d("event nReason=" + nReason);
        // On successful asynchronous init, logs in with the stored key. A non-zero synchronous
        // Login result is reported at once, and otherwise OnLogin reports the outcome later.
        if (nReason == 0) {
            //再做登录验证
            int i = eventClient.Login(mAppkey, "99999999", "99999999", "liveuser", "live");
            LiveSDKLog.d("eventClient.Login同步=" + i);
            if (i != 0) {
                LiveSDKLog.d("eventClient.Login同步=" + i);
                mICommonInterLiveCb.onInitInteractiveLive(i);
            }
        } else {
            LiveSDKLog.d("event init异步失败nReason=" + nReason);
            mICommonInterLiveCb.onInitInteractiveLive(nReason);
        }
    }

    /**
     * The callbacks with empty bodies are declared by the SDK interfaces. This controller ignores
     * their events.
     */
    @Override
    public void OnUninit(int nReason) {
    }

    @Override
    public void OnRegister(int nReason, String szNube) {//注册

    }

    @Override
    public void OnUnregister(int nReason) {//注销
    }

    @Override
    public void OnLogin(int nReason) {
        LiveSDKLog.d("event.login 异步nReason=" + nReason);
        mICommonInterLiveCb.onInitInteractiveLive(nReason);
    }

    @Override
    public void OnLoginWithToken(int nReason, String szToken) {

    }

    @Override
    public void OnLogout(int nReason) {
        internativeLiveHandler.removeMessages(ON_SEND_REQUET_TIMER);
    }

    @Override
    public void OnRing(String Sid) {

    }

    @Override
    public void OnNewMonicall(String szCallerNum, String szCallerNickname,
                              String Sid, int CallType, String szExtendSignalInfo) {

    }


    @Override
    public void OnDisconnect(int nReason, String Sid, String jsonData) {
        // Stops the resend loop and passes the SDK's disconnect reason to the listener.
        internativeLiveHandler.removeMessages(ON_SEND_REQUET_TIMER);
        mICommonInterLiveCb.onStopInterLive(nReason);
    }

    @Override
    public void OnConnect(int mediaFormat, String sid) {
        // Marks the interactive session active and clears LiveController's push flag before
        // telling the listener the media format.
        isInterActive = true;
        LiveController.getInstance().isPushLive = false;
        mICommonInterLiveCb.onConnect(mediaFormat);
    }


    /**
     * Queue, agent, camera, IM, short-message, QoS and device callbacks below with empty bodies
     * are ignored, as are the ones above.
     */
    @Override
    public void OnMakeCallQueuePos(String szAccessNum, int nPos) {

    }

    @Override
    public void OnOccupyingAgentQueuePos(String accessNum, int pos) {

    }

    @Override
    public void OnAgentDisconnect(String guid, int nReason,
                                  String agentNum) {

    }

    @Override
    public void OnOccupyingAgent(String szCallId, int nReason,
                                 String szBindId) {

    }

    // 打开，关闭摄像头
    @Override
    public void OnEnableCamera(int enable, boolean bBackCamera) {

    }

    // 对端打开（enabled=true）或者关闭（enabled=false）摄像头
    @Override
    public void OnRemoteCameraEnabled(boolean enabled) {

    }

    // 开始采集成功。
    @Override
    public void OnStartCameraPreview(int videoFormat) {

    }

    @Override
    public void OnStopCameraPreview() {//停止采集

    }

    @Override
    public void OnIM_SendMessage(String msgId, int nReason,
                                 long serverTime) {

    }

    @Override
    public void OnIM_SendMessageComb(String msgId, int nReason,
                                     long serverTime) {

    }

    @Override
    public void OnIM_NewMsgArrive(String msgType, String title,
                                  String sender, String msgId, String text,
                                  String thumbUrl, String nickName,
                                  String sendTime, int durationSec, long serverTime,
                                  String arrivedTime, String appExtendInfo) {

    }

    @Override
    public void OnIM_Upload(String seqId, String urlJson) {

    }

    @Override
    public void OnImHistoryMsgArrive(String history, int msgCount,
                                     String arrivedTime) {

    }

    @Override
    public void OnNewPermitUserCall(String guid, String agentNum, int callType) {

    }

    @Override
    public void OnNewUnPermitUserCall(String guid, String agentNum, int callType) {

    }

    @Override
    public void OnCdrNotify(String szCdr) {

    }

    @Override
    public void OnIM_UpLoadFileProcess(String seqId, int nProcess) {

    }

    @Override
    public void OnRemoteRotate(int rotate) {

    }

    @Override
    public void OnSendShortMsg(int nIndex, int nReason) {

    }

    @Override
    public void OnNewShortMsgArrive(String szNub, String szMsg) {

    }

    @Override
    public void OnSDKDebugInfo(String szSDKDebugInfo) {

    }

    @Override
    public void OnUploadLog(int nReason) {

    }

    @Override
    public void OnFirstIFrameArrive() {
        //第一次收到I帧

    }

    @Override
    public void X1AlarmNotify(String szAlarmInfo) {

    }

    @Override
    public void OnSetExclusiveQueue(int nReason) {

    }

    @Override
    public void OnRedirectCall(int nReason) {

    }

    @Override
    public void OnForceDetectBW(int nUpBw, int nDownBw) {
    }

    @Override
    public void OnRedirectCallProcessing(String szNewDestNube) {

    }

    @Override
    public void OnMakecallEnd() {

    }

    @Override
    public void OnNetQosNotify(int nReason) {
        // 网络质量监听

    }

    @Override
    public void OnDetectDevice(String szReserve) {
        // 检测设备
    }

    private String getRequestCMD(String desc, String name, String extInfo) {
        // Puts the command first so that getCMD on the receiving side finds it between "CMD:" and
        // the first comma.
        return "CMD:" + desc + ",NAME:" + name + ",DESC:" + extInfo;
    }

    private String getCancelCMD(String desc, String extInfo) {
        return "CMD:" + desc + ",DESC:" + extInfo;
    }

    @Override
    public void OnSendOnlineNotify(int nReason, int nMsgIndex) {
        LiveSDKLog.d("OnSendOnlineNotify reason=" + nReason + " seqid=" + nMsgIndex);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason", "" + nReason);
            jsonObject.put("seqId", "" + nMsgIndex);
        } catch (JSONException e) {
            LiveSDKLog.d("e=" + e.toString());
            e.printStackTrace();
        }
        sendMessage(ON_SEND_ONLINE_RESPONSE, jsonObject.toString());
    }

    @Override
    public void OnNewOnlineNotify(String sender, String msg) {
        LiveSDKLog.d("OnNewOnlineNotify  sender=" + sender + " msg=" + msg);
        // Online messages that do not contain "CMD" anywhere are dropped. The rest are posted
        // together with their sender for command parsing on the main thread.
        if (!msg.contains("CMD")) {
            LiveSDKLog.d("!msg.containsCMD");
            return;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sender", "" + sender);
                jsonObject.put("msg", "" + msg);
            } catch (JSONException e) {
                LiveSDKLog.d("e=" + e.toString());
                e.printStackTrace();
            }
            sendMessage(ON_NEW_ONLINE_MSG, jsonObject.toString());
        }
    }

    @Override
    public void OnNewcall(String szCallerNum, String szCallerNickname, String szSid, int nCallType, String szExtendSignalInfo) {

        // Every field is turned into a string for the JSON. The handler turns CallType back into
        // an int before calling the listener.
        LiveSDKLog.d("OnNewcall szCallerNum=" + szCallerNum + " szCallerNickname=" + szCallerNickname + " Sid=" + szSid +
                " CallType=" + nCallType + " szExtendSignalInfo=" + szExtendSignalInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("szCallerNum", "" + szCallerNum);
            jsonObject.put("szCallerNickname", "" + szCallerNickname);
            jsonObject.put("Sid", "" + szSid);
            jsonObject.put("CallType", "" + nCallType);
            jsonObject.put("szExtendSignalInfo", "" + szExtendSignalInfo);
        } catch (JSONException e) {
            LiveSDKLog.d("e=" + e.toString());
            e.printStackTrace();
        }
        sendMessage(ON_NEW_CALL, jsonObject.toString());
    }

    // 取出"CMD:xxx,"中的命令
    private static String getCMD(String str) {
        // For example, "CMD:RejectCall,auto" gives start 4 and end 14, and so "RejectCall". With
        // no comma, end is -1 and the result is "". With no colon, start is 0 and the text before
        // the first comma is returned.
        String mCMD = "";
        if (!TextUtils.isEmpty(str)) {
            int start = str.indexOf(":") + 1;
            int end = str.indexOf(",");
            if (end > start) {
                mCMD = str.substring(start, end);
            }
        }
        LiveSDKLog.d("CMD类型：" + mCMD);
        return mCMD;
    }

    private static void sendMessage(int what, String obj) {
        // Takes a pooled Message and posts it to the main-looper handler. The returned flag is
        // only logged.
        Message msg = internativeLiveHandler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        boolean re = internativeLiveHandler.sendMessage(msg);
        LiveSDKLog.d("sendMessage=" + re + "  what=" + what + "   msg=" + obj);
    }

    @Override
    public void OnRecord(int nReason, int eRecType, String szRecfile) {
        // Passes the record result from the SDK to the listener unchanged.
        mICommonInterLiveCb.OnRecord(nReason, eRecType, szRecfile);
    }

    @Override
    public void OnUpDownNetQosNotify(int nUpDown, int level, String info) {// 网络质量监听
        // Passes the up- or down-link quality level and its info to the listener.
        mICommonInterLiveCb.OnLiveQosCb(nUpDown, level, info);
    }

    @Override
    public void onMarkMsgRead(int reason, String strData, int seqno) {

    }

    @Override
    public void onGetHistoryMsg(int nReason, int seqNo, String szMsgJson) {

    }

    @Override
    public void OnSDKAbnormal() {
    }
    @Override
    public void OnTakePicture(int nReason, int nSeqNo, String path) {

    }

    /**
     * 点击屏幕聚焦
     */
    public int onClickFocus() {
        // Delegates focusing to the SDK and returns its code.
        return eventClient.onClickFocus();
    }

    /**
     * 测试网络
     */
    @Override
    public void OnDoIperfDetect(int nReason, String nRes) {
        // Passes the network test result straight to the listener.
        mICommonInterLiveCb.OnDoIperfDetect(nReason, nRes);
    }


    /**
     * 单例
     */
    private static class SingletonHolder {
        /**
         * Built the first time getInstance touches this holder class.
         */
        private static final InterLiveController INSTANCE = new InterLiveController();
    }
}
