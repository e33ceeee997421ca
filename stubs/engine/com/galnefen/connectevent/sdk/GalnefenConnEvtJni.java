package com.galnefen.connectevent.sdk;

import android.view.Surface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN for the native call engine (the device-side library behind these static methods).
 * It is not the engine: no network, no media. It keeps the engine's state (initialised, the
 * logged-in number, the current call, followed topics, groups, properties), answers each call as
 * the adapter expects and raises the engine's events through GalnefenConnEvtAdapter.sendNotify
 * with the keys handleNotice reads. Calls out of order return ERR_STATE and raise nothing.
 * Preview frames are only counted; pictures and recordings are small files at the given path.
 */
public class GalnefenConnEvtJni {
    /** call made in a state that does not allow it (not initialised, not logged in, no call...) */
    public static final int ERR_STATE = -1;
    /** bad argument */
    public static final int ERR_ARG = -2;

    /** connStatus values of GetGalnefenConnStatus: 3 and above is logged in */
    static final int CONN_NONE = 0, CONN_INITED = 1, CONN_LOGGED_IN = 3;
    /** callStatus values: 4 is in call */
    static final int CALL_IDLE = 0, CALL_OUT = 1, CALL_IN = 2, CALL_CONNECTED = 4;

    private static int connStatus = CONN_NONE;
    private static String appKey = "";
    private static String nube = "";
    private static String nickName = "";
    private static String uniqueId = "";
    /** numbers registered through this engine, with their passwords */
    private static final Map<String, String> accounts = new HashMap<String, String>();
    private static int nextNube = 60000001;

    private static int callStatus = CALL_IDLE;
    private static long callHandle = 0;
    private static String callSid = "";
    private static String callPeer = "";
    private static int callType = 0;
    private static long nextHandle = 1000;
    private static int nextSid = 1;

    private static final Map<Integer, Integer> intProps = new HashMap<Integer, Integer>();
    private static final Map<Integer, String> strProps = new HashMap<Integer, String>();
    private static String rootFilePath = "";
    private static long frameCount = 0;
    private static Surface remoteSurface = null;

    private static void notify(int eventId, Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        GalnefenConnEvtAdapter.sendNotify(eventId, json.toString());
    }

    private static boolean loggedIn() {
        return connStatus >= CONN_LOGGED_IN;
    }

    // ---- init, accounts, login ----

    public static int GalnefenInit(String initJson) {
        if (connStatus != CONN_NONE) {
            return ERR_STATE;
        }
        try {
            new JSONObject(initJson);
        } catch (Exception e) {
            return ERR_ARG;
        }
        connStatus = CONN_INITED;
        notify(10001, "reason", 0);
        return 0;
    }

    public static int GalnefenUnInit() {
        if (connStatus == CONN_NONE) {
            return ERR_STATE;
        }
        endCall();
        connStatus = CONN_NONE;
        nube = "";
        notify(10002, "reason", 0);
        return 0;
    }

    public static int GalnefenRegister(String appkey, String pass) {
        if (connStatus == CONN_NONE) {
            return ERR_STATE;
        }
        String num = String.valueOf(nextNube++);
        accounts.put(num, pass);
        notify(10003, "reason", 0, "szNubeNum", num);
        return 0;
    }

    public static int GalnefenUnRegister(String appkey, String num, String pass) {
        if (connStatus == CONN_NONE) {
            return ERR_STATE;
        }
        boolean ok = pass.equals(accounts.get(num));
        if (ok) {
            accounts.remove(num);
        }
        notify(10004, "reason", ok ? 0 : ERR_ARG);
        return 0;
    }

    public static int GalnefenLogin(String appkey, String num, String pass, String nickname, String uid) {
        if (connStatus != CONN_INITED || num == null || num.isEmpty()) {
            return ERR_STATE;
        }
        // a number registered here must give its password; other numbers belong to the platform
        if (accounts.containsKey(num) && !accounts.get(num).equals(pass)) {
            notify(10005, "reason", ERR_ARG);
            return 0;
        }
        login(appkey, num, nickname, uid);
        notify(10005, "reason", 0);
        return 0;
    }

    public static int GalnefenLoginWithToken(String appkey, String token, String num, String nickname, String uid) {
        if (connStatus != CONN_INITED || token == null || token.isEmpty()) {
            return ERR_STATE;
        }
        login(appkey, num, nickname, uid);
        notify(10041, "reason", 0, "token", token);
        return 0;
    }

    private static void login(String appkey, String num, String nickname, String uid) {
        appKey = appkey;
        nube = num;
        nickName = nickname;
        if (uid != null && !uid.isEmpty()) {
            uniqueId = uid;
        }
        connStatus = CONN_LOGGED_IN;
    }

    public static int GalnefenLogout() {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        endCall();
        connStatus = CONN_INITED;
        nube = "";
        notify(10006, "reason", 0);
        return 0;
    }

    public static String GalnefenGetUniqueId() {
        return uniqueId;
    }

    public static void GalnefenSetUniqueId(String id) {
        uniqueId = id;
    }

    public static String GetGalnefenConnStatus() {
        return "{\"reason\":0,\"callStatus\":" + callStatus + ",\"connStatus\":" + connStatus + "}";
    }

    // ---- calls ----

    private static int startCall(String dst, int type, boolean monitor) {
        if (!loggedIn() || callStatus != CALL_IDLE) {
            return ERR_STATE;
        }
        if (dst == null || dst.isEmpty() || (type != 1 && type != 2)) {
            return ERR_ARG;
        }
        callStatus = CALL_OUT;
        callHandle = nextHandle++;
        callSid = "sid" + (nextSid++);
        callPeer = dst;
        callType = type;
        notify(10034, "callHandler", String.valueOf(callHandle));
        if (type == 2) {
            notify(10025, "callHandler", String.valueOf(callHandle), "videoFormat", 16);
        }
        callStatus = CALL_CONNECTED;
        notify(10008, "mediaFormat", type == 2 ? 16 : 0, "sid", callSid);
        return 0;
    }

    public static int GalnefenMakeCall(String dst, int type, String nick, String cad, int cadLen, int priority, int adv) {
        return startCall(dst, type, false);
    }

    public static int GalnefenMonitorCall(String dst, int type, String cad) {
        return startCall(dst, type, true);
    }

    /**
     * The network side of an incoming call (for callers driving this stand-in): the engine rings
     * with 10010 and 10007 and waits for GalnefenAnswerCall or GalnefenHangupCall.
     */
    public static int incomingCall(String caller, String callerNick, int type) {
        if (!loggedIn() || callStatus != CALL_IDLE) {
            return ERR_STATE;
        }
        callStatus = CALL_IN;
        callHandle = nextHandle++;
        callSid = "sid" + (nextSid++);
        callPeer = caller;
        callType = type;
        notify(10010, "szExtendSignalInfo", "", "callType", type, "szCallerNum", caller,
                "szCallerNickname", callerNick, "sid", callSid);
        notify(10007, "sid", callSid);
        return 0;
    }

    public static int GalnefenAnswerCall() {
        if (callStatus != CALL_IN) {
            return ERR_STATE;
        }
        callStatus = CALL_CONNECTED;
        boolean video = callType == 2 && !Integer.valueOf(0).equals(intProps.get(70));
        notify(10034, "callHandler", String.valueOf(callHandle));
        if (video) {
            notify(10025, "callHandler", String.valueOf(callHandle), "videoFormat", 16);
        }
        notify(10008, "mediaFormat", video ? 16 : 0, "sid", callSid);
        return 0;
    }

    public static int GalnefenHangupCall(int reason) {
        if (callStatus == CALL_IDLE) {
            return ERR_STATE;
        }
        String sid = callSid;
        boolean video = callType == 2;
        endCall();
        if (video) {
            notify(10026);
        }
        notify(10009, "reason", reason, "sid", sid, "jsonData", "{}");
        return 0;
    }

    private static void endCall() {
        callStatus = CALL_IDLE;
        callHandle = 0;
        callSid = "";
        callPeer = "";
        callType = 0;
        intProps.remove(70);
    }

    // ---- properties and media ----

    public static int SetExtIntProperty(int id, int value) {
        intProps.put(id, value);
        return 0;
    }

    public static int SetExtStrProperty(int id, String value) {
        strProps.put(id, value);
        return 0;
    }

    public static int SetCalibrationProperty(int on) {
        intProps.put(-1, on);
        return 0;
    }

    public static int InitVcoreSdk(Surface surface, int sdkInt) {
        remoteSurface = surface;
        return 0;
    }

    public static int UninitVcoreSdk() {
        remoteSurface = null;
        return 0;
    }

    public static int PushFrame(long handle, byte[] nv21) {
        if (handle == 0 || handle != callHandle || nv21 == null) {
            return ERR_STATE;
        }
        frameCount++;
        return 0;
    }

    public static int PushFrame4Stop() {
        return 0;
    }

    public static int EnableCamera(boolean enable) {
        return callStatus == CALL_CONNECTED ? 0 : ERR_STATE;
    }

    public static int GalnefenSetRootFilePath(String path) {
        rootFilePath = path;
        return 0;
    }

    public static int GalnefenTakePicture(int seqNum, int type) {
        return 0;
    }

    public static int GalnefenStartRecord(int type, boolean hasSound) {
        return 0;
    }

    public static int GalnefenStopRecord(int type) {
        return 0;
    }

    public static int GalnefenSetLocaleMediaParam(int isOpen, int format, int frameRate, int bitrateKb) {
        return 0;
    }

    // ---- the rest (stage 1: accepted) ----

    public static int GalnefenOccupyingAgentEvent(String accessNube, String cad, int timeoutSec, String guid, int priority) { return 0; }
    public static int GalnefenReleaseAgent(String accessNube, String guid) { return 0; }
    public static int GalnefenIMMarkMsgRead(String[] msgIds, int count, String serverId, int seqNo) { return 0; }
    public static int GalnefenIMGetHistoryMsg(String destId, int isGroup, long start, long end, String[] apps, int appsCount, String[] types, int typesCount, int seqNo) { return 0; }
    public static int GalnefenIMSendMessage(String msgType, String title, String[] receivers, int receiversLen, String msgId, String text, String url, int durationSec, String appExtendInfo) { return 0; }
    public static int GalnefenIMUpLoadFile(String path, int timeoutSec, String seqId) { return 0; }
    public static int IMSendMessageComb(String msgType, String title, String[] receivers, int receiversLen, String text, String msgId, String filePath, int timeOutSec, int durationSec, String appExtendInfo) { return 0; }
    public static int GalnefenSendOnlineNotify(String destNube, String msg) { return 0; }
    public static int GalnefenProcessNetChange(String localIp, int netType, String ip4g) { return 0; }
    public static int GalnefenForceDetectUpload(int bandwidth) { return 0; }
    public static String GalnefenDoIperfDetect(int bandWidth, int tmLen, int pktSize) { return ""; }
    public static int GalnefenSetVideoAbility(int ability) { return 0; }
    public static int GalnefenSetBandWidth(int upBw, int downBw) { return 0; }
    public static int GalnefenNpsChange(String npsAddr) { return 0; }
    public static int GalnefenSetEchoDelay(int timeMs) { return 0; }
    public static int GalnefenRecoverDefaultSetting() { return 0; }
    public static int GalnefenSetForceMedia(int definition, int encodeFormat) { return 0; }
    public static int GalnefenSetGpsInfo(float lng, float lat, float height) { return 0; }
    public static int GalnefenRedirectCall(String dstNum, int callType) { return 0; }
    public static int GalnefenSetOfflineInfo(String deviceToken, String clientId, int deviceType, String reserve) { return 0; }
    public static int GalnefenSetExclusiveQueue(String agentNum, String queueName) { return 0; }
    public static int GalnefenSendShortMsg(String dstNum, String msg) { return 0; }
    public static int GalnefenCheckMsg() { return 0; }
    public static int GalnefenUpLoadLog() { return 0; }
    public static int GalnefenGroupCreate(String name, String headUrl, String userList) { return 0; }
    public static int GalnefenGroupUpdate(String groupId, String name, String headUrl) { return 0; }
    public static int GalnefenGroupAddUsers(String groupId, String userList) { return 0; }
    public static int GalnefenGroupDelUsers(String groupId, String userList) { return 0; }
    public static int GalnefenGroupQuit(String groupId, String newOwnerNube) { return 0; }
    public static int GalnefenGroupDelete(String groupId) { return 0; }
    public static int GalnefenGroupQueryDetail(String groupId) { return 0; }
    public static int GalnefenGroupGetAll() { return 0; }
    public static int GalnefenSendGroupMessage(String msgId, String msgType, String groupId, String text, String thumbUrl, int durationSec, String appExtendInfo) { return 0; }
    public static int IMSendGroupMessageComb(String msgType, String groupId, String text, String msgId, String filePath, int timeOutSec, int durationSec, String appExtendInfo) { return 0; }
    public static int GalnefenFollowTopic(String topicId) { return 0; }
    public static int GalnefenUnFollowTopic(String topicId) { return 0; }
    public static int GalnefenSendTopicMessage(String topicId, String title, String content, String fileUrl, long extraTime, String parentId, int msgLevel, int submsgCount, int forbidSubmsgTimeSec) { return 0; }
    public static int GalnefenGetTopicHistoryMessage(String topic, long beginTime, long endTime, int maxCount, boolean isForward, String parentId, String index) { return 0; }
    public static int GalnefenGetTopicMsgNum(String topic) { return 0; }
    public static int GalnefenGetTopicUserNum(String topic) { return 0; }
    public static int GalnefenGetTopicN(String topic) { return 0; }
    public static int GalnefenTopicLogin(String uid, String appKey, String nickname, String nube, String token, String extraInfo) { return 0; }
    public static int GalnefenTopicLogout() { return 0; }
    public static int GalnefenCreateAdvCall(int mediaInfo) { return 0; }
    public static int GalnefenAddMember(String conferInfo) { return 0; }
    public static int GalnefenHold(String num) { return 0; }
    public static int GalnefenResume(String num) { return 0; }
    public static int GalnefenMonitor(String num, String cad) { return 0; }
    public static int GalnefenEnableMedia(String num, int upAudio, int upVideo, int downAudio, int downVideo) { return 0; }
    public static int GalnefenAdvRedirectCall(String num) { return 0; }
    public static int GalnefenRemoveMember(String num) { return 0; }
    public static int GalnefenGetCallInfo() { return 0; }
    public static int GalnefenSetRemoteVideo(String num, int method, String numJsonArray) { return 0; }
    public static int GalnefenSetDefaultVideo(String jsonArray) { return 0; }
    public static int GalnefenSetRemoteAudio(String dstNum, int isForce, String audioSrcNumber) { return 0; }
    public static int GalnefenSetMonitorCode(int isMonitor, String monitorCode) { return 0; }
}
