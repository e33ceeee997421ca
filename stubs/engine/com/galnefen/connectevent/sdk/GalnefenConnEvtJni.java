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
 * It is not the engine: there is no network and no media. It keeps the engine's state (initialised,
 * the logged-in number, the current call and its members, agents, messages, groups, topics,
 * properties), answers each call as the adapter expects, and raises the engine's events through
 * GalnefenConnEvtAdapter.sendNotify with the keys handleNotice reads. The platform holds only this
 * client: any number answers a call at once, and a message to this client's own number, a group it
 * is in or a topic it follows arrives back. Calls out of order return ERR_STATE and raise nothing;
 * bad arguments return ERR_ARG. Preview frames are counted; pictures and recordings are small text
 * files at the path given.
 */
public class GalnefenConnEvtJni {
    public static final int ERR_STATE = -1;
    public static final int ERR_ARG = -2;
    /** reason of a failed asynchronous operation (wrong password, unknown group or member...) */
    public static final int REASON_REFUSED = 1;

    /** connStatus of GetGalnefenConnStatus: 3 and above is logged in */
    static final int CONN_NONE = 0, CONN_INITED = 1, CONN_LOGGED_IN = 3;
    /** callStatus: 4 is in call */
    static final int CALL_IDLE = 0, CALL_OUT = 1, CALL_IN = 2, CALL_CONNECTED = 4;
    /** video format told to the camera and OnConnect for a video call */
    static final int VIDEO_FORMAT = 16;

    private static int connStatus = CONN_NONE;
    private static String nube = "";
    private static String nickName = "";
    private static String uniqueId = "";
    private static final Map<String, String> accounts = new HashMap<String, String>();
    private static int nextNube = 60000001;
    private static int seq = 0;

    private static int callStatus = CALL_IDLE;
    private static long callHandle = 0;
    private static String callSid = "";
    private static int callType = 0;
    /** whether the call's start gave the frame target (10025): a video call not answered audio-only */
    private static boolean callVideo = false;
    private static long callStart = 0;
    private static long nextHandle = 1000;
    private static final Map<String, String> members = new LinkedHashMap<String, String>();
    private static boolean cameraOn = true;
    private static long frameCount = 0;
    private static Surface remoteSurface = null;
    private static final Map<Integer, Boolean> recording = new HashMap<Integer, Boolean>();

    private static final Map<Integer, Integer> intProps = new HashMap<Integer, Integer>();
    private static final Map<Integer, String> strProps = new HashMap<Integer, String>();
    private static final Map<String, Object> settings = new HashMap<String, Object>();
    private static String rootFilePath = "";

    private static final Map<String, String> agents = new HashMap<String, String>();
    private static final List<JSONObject> messages = new ArrayList<JSONObject>();
    private static final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private static int nextGroup = 1;
    private static boolean topicLoggedIn = false;
    private static final Set<String> followed = new LinkedHashSet<String>();
    private static final Map<String, List<JSONObject>> topics = new LinkedHashMap<String, List<JSONObject>>();

    static class Group {
        String id, name, headUrl, owner;
        final Set<String> users = new LinkedHashSet<String>();
    }

    /** The platform's side for callers that drive this stand-in: a fresh engine, as at app start. */
    public static synchronized void reset() {
        connStatus = CONN_NONE;
        nube = nickName = uniqueId = rootFilePath = callSid = "";
        accounts.clear();
        nextNube = 60000001;
        endCall();
        frameCount = 0;
        intProps.clear();
        strProps.clear();
        settings.clear();
        agents.clear();
        messages.clear();
        groups.clear();
        nextGroup = 1;
        topicLoggedIn = false;
        followed.clear();
        topics.clear();
    }

    /** The engine's own values, as a device's log would show them. */
    public static int intProperty(int id) {
        Integer v = intProps.get(id);
        return v == null ? -1 : v;
    }

    public static String strProperty(int id) {
        return strProps.get(id);
    }

    public static Object setting(String name) {
        return settings.get(name);
    }

    public static long frames() {
        return frameCount;
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static void notify(int eventId, Object... keyValues) {
        GalnefenConnEvtAdapter.sendNotify(eventId, json(keyValues).toString());
    }

    private static boolean loggedIn() {
        return connStatus >= CONN_LOGGED_IN;
    }

    private static boolean inCall() {
        return callStatus == CALL_CONNECTED;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static List<String> list(String commaList) {
        List<String> out = new ArrayList<String>();
        for (String s : commaList.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static String writeFile(String dir, String name, String content) {
        File file = new File(empty(dir) ? rootFilePath : dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }

    // ---- init, accounts, login ----

    public static synchronized int GalnefenInit(String initJson) {
        // already initialised: -2, which its callers (MainFragmentActivity, LiveController,
        // InterLiveController) take as a success with no OnInit to come
        if (connStatus != CONN_NONE) {
            return ERR_ARG;
        }
        try {
            settings.put("init", new JSONObject(initJson));
        } catch (Exception e) {
            return ERR_ARG;
        }
        connStatus = CONN_INITED;
        notify(10001, "reason", 0);
        return 0;
    }

    public static synchronized int GalnefenUnInit() {
        if (connStatus == CONN_NONE) {
            return ERR_STATE;
        }
        endCall();
        connStatus = CONN_NONE;
        nube = "";
        topicLoggedIn = false;
        notify(10002, "reason", 0);
        return 0;
    }

    public static synchronized int GalnefenRegister(String appkey, String pass) {
        if (connStatus == CONN_NONE) {
            return ERR_STATE;
        }
        String num = String.valueOf(nextNube++);
        accounts.put(num, pass);
        notify(10003, "reason", 0, "szNubeNum", num);
        return 0;
    }

    public static synchronized int GalnefenUnRegister(String appkey, String num, String pass) {
        if (connStatus == CONN_NONE) {
            return ERR_STATE;
        }
        boolean ok = pass.equals(accounts.get(num));
        if (ok) {
            accounts.remove(num);
        }
        notify(10004, "reason", ok ? 0 : REASON_REFUSED);
        return 0;
    }

    /** a login while logged in is a new login */
    public static synchronized int GalnefenLogin(String appkey, String num, String pass, String nickname, String uid) {
        if (connStatus == CONN_NONE) {
            return ERR_STATE;
        }
        if (empty(num)) {
            return ERR_ARG;
        }
        // a number registered here must give its password; other numbers are the platform's
        if (accounts.containsKey(num) && !accounts.get(num).equals(pass)) {
            notify(10005, "reason", REASON_REFUSED);
            return 0;
        }
        login(num, nickname, uid);
        notify(10005, "reason", 0);
        return 0;
    }

    public static synchronized int GalnefenLoginWithToken(String appkey, String token, String num, String nickname, String uid) {
        if (connStatus != CONN_INITED) {
            return ERR_STATE;
        }
        if (empty(num) || empty(token)) {
            return ERR_ARG;
        }
        login(num, nickname, uid);
        notify(10041, "reason", 0, "token", token);
        return 0;
    }

    private static void login(String num, String nickname, String uid) {
        nube = num;
        nickName = nickname == null ? "" : nickname;
        if (!empty(uid)) {
            uniqueId = uid;
        }
        connStatus = CONN_LOGGED_IN;
    }

    public static synchronized int GalnefenLogout() {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        if (callStatus != CALL_IDLE) {
            GalnefenHangupCall(0);
        }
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

    public static synchronized String GetGalnefenConnStatus() {
        return json("reason", 0, "callStatus", callStatus, "connStatus", connStatus).toString();
    }

    // ---- calls ----

    private static int startCall(String dst, int type) {
        if (!loggedIn() || callStatus != CALL_IDLE) {
            return ERR_STATE;
        }
        if (empty(dst) || dst.equals(nube) || (type != 1 && type != 2)) {
            return ERR_ARG;
        }
        newCall(dst, type, CALL_OUT);
        connect(type == 2);
        return 0;
    }

    private static void newCall(String peer, int type, int status) {
        callStatus = status;
        callHandle = nextHandle++;
        callSid = "sid" + callHandle;
        callType = type;
        cameraOn = true;
        members.put(peer, "connected");
    }

    private static void connect(boolean video) {
        callStatus = CALL_CONNECTED;
        callStart = System.currentTimeMillis();
        callVideo = video;
        notify(10034, "callHandler", String.valueOf(callHandle));
        if (video) {
            notify(10025, "callHandler", String.valueOf(callHandle), "videoFormat", VIDEO_FORMAT);
        }
        notify(10008, "mediaFormat", video ? VIDEO_FORMAT : 0, "sid", callSid);
    }

    public static synchronized int GalnefenMakeCall(String dst, int type, String nick, String cad, int cadLen, int priority, int adv) {
        return startCall(dst, type);
    }

    public static synchronized int GalnefenMonitorCall(String dst, int type, String cad) {
        return startCall(dst, type);
    }

    /**
     * The platform's side of an incoming call (for callers that drive this stand-in): the engine
     * announces it with 10010 (10044 for a monitor call) and rings with 10007, then waits for
     * GalnefenAnswerCall or GalnefenHangupCall.
     */
    public static synchronized int incomingCall(String caller, String callerNick, int type, boolean monitor) {
        if (!loggedIn() || callStatus != CALL_IDLE) {
            return ERR_STATE;
        }
        newCall(caller, type, CALL_IN);
        notify(monitor ? 10044 : 10010, "szExtendSignalInfo", "", "callType", type, "szCallerNum", caller,
                "szCallerNickname", callerNick, "sid", callSid);
        notify(10007, "sid", callSid);
        return 0;
    }

    public static synchronized int GalnefenAnswerCall() {
        if (callStatus != CALL_IN) {
            return ERR_STATE;
        }
        // property 70 = 0 answers a video call with audio only
        connect(callType == 2 && intProperty(70) != 0);
        return 0;
    }

    public static synchronized int GalnefenHangupCall(int reason) {
        if (callStatus == CALL_IDLE) {
            return ERR_STATE;
        }
        String sid = callSid;
        boolean video = callType == 2;
        long duration = callStatus == CALL_CONNECTED ? (System.currentTimeMillis() - callStart) / 1000 : 0;
        endCall();
        if (video) {
            notify(10026);
        }
        notify(10009, "reason", reason, "sid", sid, "jsonData", json("duration", duration).toString());
        return 0;
    }

    private static void endCall() {
        stopMixRecord();
        callStatus = CALL_IDLE;
        callHandle = 0;
        callSid = "";
        callType = 0;
        members.clear();
        recording.clear();
        intProps.remove(70);
    }

    public static synchronized int GalnefenRedirectCall(String dstNum, int type) {
        if (callStatus == CALL_IDLE) {
            return ERR_STATE;
        }
        if (empty(dstNum) || dstNum.equals(nube)) {
            return ERR_ARG;
        }
        String sid = callSid;
        notify(10052, "num", dstNum);
        endCall();
        notify(10051, "reason", 0);
        notify(10009, "reason", 0, "sid", sid, "jsonData", json("redirect", dstNum).toString());
        return 0;
    }

    // ---- properties and media ----

    public static synchronized int SetExtIntProperty(int id, int value) {
        if (id == 27 && value == 0) {
            stopMixRecord();
        }
        intProps.put(id, value);
        return 0;
    }

    /** mixed recording (properties 25 path, 26 mixed, 27 on) ends in a file at the path */
    private static void stopMixRecord() {
        if (intProperty(27) == 1 && !empty(strProps.get(25))) {
            File f = new File(strProps.get(25));
            writeFile(f.getParent(), f.getName(), "mixed recording, mixed=" + intProperty(26) + ", frames=" + frameCount + "\n");
        }
        intProps.remove(27);
    }

    public static synchronized int SetExtStrProperty(int id, String value) {
        strProps.put(id, value);
        return 0;
    }

    public static synchronized int SetCalibrationProperty(int on) {
        settings.put("calibration", on);
        return 0;
    }

    public static synchronized int InitVcoreSdk(Surface surface, int sdkInt) {
        remoteSurface = surface;
        return 0;
    }

    public static synchronized int UninitVcoreSdk() {
        remoteSurface = null;
        return 0;
    }

    public static synchronized int PushFrame(long handle, byte[] nv21) {
        if (!inCall() || handle != callHandle || !cameraOn || nv21 == null) {
            return ERR_STATE;
        }
        frameCount++;
        return 0;
    }

    public static int PushFrame4Stop() {
        return 0;
    }

    public static synchronized int EnableCamera(boolean enable) {
        if (!inCall()) {
            return ERR_STATE;
        }
        cameraOn = enable;
        // the frame target is given again, as at the call's start
        if (enable && callVideo) {
            notify(10025, "callHandler", String.valueOf(callHandle), "videoFormat", VIDEO_FORMAT);
        }
        return 0;
    }

    public static synchronized int GalnefenSetRootFilePath(String path) {
        rootFilePath = path;
        return 0;
    }

    /** type 0 is the local picture, 1 the remote one */
    public static synchronized int GalnefenTakePicture(int seqNum, int type) {
        if (!inCall()) {
            return ERR_STATE;
        }
        String path = writeFile(rootFilePath, "picture_" + callSid + "_" + seqNum + "_" + type + ".jpg",
                "picture seq=" + seqNum + " type=" + type + " frames=" + frameCount + "\n");
        notify(10020, "reason", path == null ? REASON_REFUSED : 0, "seqNum", seqNum, "picPath", path == null ? "" : path);
        return 0;
    }

    public static synchronized int GalnefenStartRecord(int type, boolean hasSound) {
        if (!inCall() || recording.containsKey(type)) {
            return ERR_STATE;
        }
        recording.put(type, hasSound);
        return 0;
    }

    public static synchronized int GalnefenStopRecord(int type) {
        if (!recording.containsKey(type)) {
            return ERR_STATE;
        }
        boolean sound = recording.remove(type);
        String path = writeFile(rootFilePath, "record_" + callSid + "_" + type + ".mp4",
                "recording type=" + type + " sound=" + sound + " frames=" + frameCount + "\n");
        notify(10021, "reason", path == null ? REASON_REFUSED : 0, "type", type, "recPath", path == null ? "" : path);
        return 0;
    }

    public static synchronized int GalnefenSetLocaleMediaParam(int isOpen, int format, int frameRate, int bitrateKb) {
        settings.put("localMedia", isOpen + "," + format + "," + frameRate + "," + bitrateKb);
        return 0;
    }

    // ---- agent seats ----

    public static synchronized int GalnefenOccupyingAgentEvent(String accessNube, String cad, int timeoutSec, String guid, int priority) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        if (empty(accessNube) || empty(guid)) {
            return ERR_ARG;
        }
        agents.put(guid, accessNube);
        notify(10015, "accessNum", accessNube, "pos", 0);
        notify(10016, "seqId", guid, "reason", 0, "nubeNum", accessNube);
        return 0;
    }

    public static synchronized int GalnefenReleaseAgent(String accessNube, String guid) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        String agent = agents.remove(guid);
        if (agent == null) {
            return ERR_ARG;
        }
        notify(10030, "guid", guid, "reason", 0, "agentNum", agent);
        return 0;
    }

    public static synchronized int GalnefenSetExclusiveQueue(String agentNum, String queueName) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        settings.put("exclusiveQueue", agentNum + "/" + queueName);
        notify(10050, "reason", 0);
        return 0;
    }

    // ---- instant messages ----

    private static void deliver(String[] receivers, int receiversLen, JSONObject msg) {
        messages.add(msg);
        for (int i = 0; i < Math.min(receiversLen, receivers.length); i++) {
            if (nube.equals(receivers[i])) {
                GalnefenConnEvtAdapter.sendNotify(10018, msg.toString());
                return;
            }
        }
    }

    private static JSONObject message(String msgId, String msgType, String title, String to, String text, String url,
                                      int durationSec, String ext) {
        String t = now();
        return json("msgId", msgId, "msgType", msgType, "title", title, "sender", nube, "nickName", nickName,
                "receivers", to, "context", json("text", text, "thumbUrl", url, "durationSec", durationSec).toString(),
                "sendTime", t, "serverTime", t, "ArrivedTime", t, "appExtendInfo", ext, "read", false);
    }

    public static synchronized int GalnefenIMSendMessage(String msgType, String title, String[] receivers, int receiversLen,
                                                         String msgId, String text, String url, int durationSec, String appExtendInfo) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        if (receiversLen <= 0 || receivers.length == 0) {
            return ERR_ARG;
        }
        notify(10017, "msgId", msgId, "result", 0, "sendTime", now());
        deliver(receivers, receiversLen, message(msgId, msgType, title, new JSONArray(java.util.Arrays.asList(receivers)).toString(),
                text, url, durationSec, appExtendInfo));
        return 0;
    }

    /** reports progress in two steps (10035), then the file's address (10019); returns the url */
    private static String upload(String path, String seqId) {
        File file = new File(path);
        long total = file.length();
        notify(10035, "total", total, "now", total / 2, "seqId", seqId);
        notify(10035, "total", total, "now", total, "seqId", seqId);
        String url = file.toURI().toString();
        return url;
    }

    public static synchronized int GalnefenIMUpLoadFile(String path, int timeoutSec, String seqId) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        if (empty(path) || !new File(path).isFile()) {
            return ERR_ARG;
        }
        String url = upload(path, seqId);
        notify(10019, "seqId", seqId, "urlJson", json("url", url).toString());
        return 0;
    }

    public static synchronized int IMSendMessageComb(String msgType, String title, String[] receivers, int receiversLen, String text,
                                                     String msgId, String filePath, int timeOutSec, int durationSec, String appExtendInfo) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        boolean withFile = !empty(filePath);
        if (receiversLen <= 0 || receivers.length == 0 || (withFile && !new File(filePath).isFile())) {
            return ERR_ARG;
        }
        String url = withFile ? upload(filePath, msgId) : "";
        notify(10028, "msgId", msgId, "result", 0, "sendTime", now());
        deliver(receivers, receiversLen, message(msgId, msgType, title, new JSONArray(java.util.Arrays.asList(receivers)).toString(),
                text, url, durationSec, appExtendInfo));
        return 0;
    }

    public static synchronized int GalnefenIMMarkMsgRead(String[] msgIds, int count, String serverId, int seqNo) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        JSONArray marked = new JSONArray();
        for (int i = 0; i < count; i++) {
            for (JSONObject m : messages) {
                if (m.optString("msgId").equals(msgIds[i])) {
                    json(m, "read", true);
                    marked.put(msgIds[i]);
                }
            }
        }
        notify(10081, "reason", marked.length() == count ? 0 : REASON_REFUSED, "strData", marked.toString(), "nSeq", seqNo);
        return 0;
    }

    private static void json(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** messages between this client and destId (or in group destId) between start and end */
    public static synchronized int GalnefenIMGetHistoryMsg(String destId, int isGroup, long start, long end, String[] apps, int appsCount,
                                                           String[] types, int typesCount, int seqNo) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        JSONArray found = new JSONArray();
        for (JSONObject m : messages) {
            long t = m.optLong("sendTime");
            String to = m.optString(isGroup != 0 ? "groupID" : "receivers");
            String from = m.optString("sender");
            boolean between = isGroup != 0 ? to.equals(destId)
                    : (from.equals(nube) && to.contains("\"" + destId + "\"")) || (from.equals(destId) && to.contains("\"" + nube + "\""));
            if (between && t >= start && (end <= 0 || t <= end)) {
                found.put(m);
            }
        }
        notify(10080, "reason", 0, "nSeq", seqNo, "strData", found.toString());
        return 0;
    }

    /** unread messages to this client arrive (10078) */
    public static synchronized int GalnefenCheckMsg() {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        JSONArray unread = new JSONArray();
        for (JSONObject m : messages) {
            if (!m.optBoolean("read") && m.optString("receivers").contains("\"" + nube + "\"")) {
                unread.put(m);
            }
        }
        notify(10078, "msgArray", unread.toString(), "count", String.valueOf(unread.length()), "ArrivedTime", now());
        return 0;
    }

    public static synchronized int GalnefenSendOnlineNotify(String destNube, String msg) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        if (empty(destNube)) {
            return ERR_ARG;
        }
        notify(10022, "reason", 0, "seqNum", ++seq);
        if (destNube.equals(nube)) {
            notify(10023, "sender", nube, "notifyInfo", msg);
        }
        return 0;
    }

    public static synchronized int GalnefenSendShortMsg(String dstNum, String msg) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        if (empty(msg)) {
            return ERR_ARG;
        }
        notify(10042, "msgId", ++seq, "reason", 0);
        if (dstNum.equals(nube)) {
            notify(10043, "sender", nube, "message", msg);
        }
        return 0;
    }

    // ---- network, settings, device ----

    public static synchronized int GalnefenProcessNetChange(String localIp, int netType, String ip4g) {
        settings.put("net", localIp + "," + netType + "," + ip4g);
        return 0;
    }

    public static synchronized int GalnefenForceDetectUpload(int bandwidth) {
        if (connStatus == CONN_NONE) {
            return ERR_STATE;
        }
        if (bandwidth <= 0) {
            return ERR_ARG;
        }
        notify(10053, "upBw", bandwidth, "downBw", bandwidth);
        return 0;
    }

    public static synchronized String GalnefenDoIperfDetect(int bandWidth, int tmLen, int pktSize) {
        if (connStatus == CONN_NONE || bandWidth <= 0 || tmLen <= 0 || pktSize <= 0) {
            return json("reason", ERR_STATE).toString();
        }
        String res = json("bandWidth", bandWidth, "tmLen", tmLen, "pktSize", pktSize,
                "packets", (long) bandWidth * 1024 / 8 * tmLen / pktSize, "lost", 0).toString();
        notify(10076, "reason", 0, "res", res);
        return json("reason", 0, "res", res).toString();
    }

    private static int set(String name, Object value) {
        if (connStatus == CONN_NONE) {
            return ERR_STATE;
        }
        settings.put(name, value);
        return 0;
    }

    public static synchronized int GalnefenSetVideoAbility(int ability) { return set("videoAbility", ability); }

    public static synchronized int GalnefenSetBandWidth(int upBw, int downBw) {
        return upBw <= 0 || downBw <= 0 ? ERR_ARG : set("bandWidth", upBw + "," + downBw);
    }

    public static synchronized int GalnefenNpsChange(String npsAddr) { return empty(npsAddr) ? ERR_ARG : set("nps", npsAddr); }

    public static synchronized int GalnefenSetEchoDelay(int timeMs) { return timeMs < 0 ? ERR_ARG : set("echoDelay", timeMs); }

    public static synchronized int GalnefenRecoverDefaultSetting() {
        if (connStatus == CONN_NONE) {
            return ERR_STATE;
        }
        for (String k : new String[] {"videoAbility", "bandWidth", "nps", "echoDelay", "forceMedia"}) {
            settings.remove(k);
        }
        return 0;
    }

    public static synchronized int GalnefenSetForceMedia(int definition, int encodeFormat) { return set("forceMedia", definition + "," + encodeFormat); }

    public static synchronized int GalnefenSetGpsInfo(float lng, float lat, float height) {
        return Math.abs(lng) > 180 || Math.abs(lat) > 90 ? ERR_ARG : set("gps", lng + "," + lat + "," + height);
    }

    public static synchronized int GalnefenSetOfflineInfo(String deviceToken, String clientId, int deviceType, String reserve) {
        return empty(deviceToken) ? ERR_ARG : set("offline", deviceToken + "," + clientId + "," + deviceType);
    }

    public static synchronized int GalnefenUpLoadLog() {
        if (connStatus == CONN_NONE) {
            return ERR_STATE;
        }
        notify(10046, "reason", 0);
        return 0;
    }

    // ---- groups (results 10037: type 1 create, 2 update, 3 add, 4 delete users, 5 quit, 6 delete,
    // 7 detail, 8 all; messages 10039/10047 and, to this client as a member, 10040) ----

    private static JSONObject detail(Group g) {
        return json("groupId", g.id, "groupName", g.name, "headUrl", g.headUrl, "owner", g.owner,
                "users", new JSONArray(g.users));
    }

    private static int groupResult(int type, int result, Object message) {
        notify(10037, "message", message.toString(), "seq", ++seq, "result", result, "type", type);
        return seq;
    }

    private static Group group(String groupId) {
        Group g = groups.get(groupId);
        return g != null && g.users.contains(nube) ? g : null;
    }

    public static synchronized int GalnefenGroupCreate(String name, String headUrl, String userList) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        if (empty(name)) {
            return ERR_ARG;
        }
        Group g = new Group();
        g.id = "g" + (nextGroup++);
        g.name = name;
        g.headUrl = headUrl;
        g.owner = nube;
        g.users.add(nube);
        g.users.addAll(list(userList));
        groups.put(g.id, g);
        return groupResult(1, 0, detail(g));
    }

    public static synchronized int GalnefenGroupUpdate(String groupId, String name, String headUrl) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        Group g = group(groupId);
        if (g != null) {
            g.name = empty(name) ? g.name : name;
            g.headUrl = headUrl;
        }
        return groupResult(2, g == null ? REASON_REFUSED : 0, g == null ? json("groupId", groupId) : detail(g));
    }

    public static synchronized int GalnefenGroupAddUsers(String groupId, String userList) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        Group g = group(groupId);
        if (g != null) {
            g.users.addAll(list(userList));
        }
        return groupResult(3, g == null ? REASON_REFUSED : 0, g == null ? json("groupId", groupId) : detail(g));
    }

    public static synchronized int GalnefenGroupDelUsers(String groupId, String userList) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        Group g = group(groupId);
        boolean ok = g != null && g.owner.equals(nube) && !list(userList).contains(nube);
        if (ok) {
            g.users.removeAll(list(userList));
        }
        return groupResult(4, ok ? 0 : REASON_REFUSED, g == null ? json("groupId", groupId) : detail(g));
    }

    public static synchronized int GalnefenGroupQuit(String groupId, String newOwnerNube) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        Group g = group(groupId);
        if (g != null) {
            g.users.remove(nube);
            if (g.owner.equals(nube)) {
                g.owner = g.users.contains(newOwnerNube) ? newOwnerNube : (g.users.isEmpty() ? "" : g.users.iterator().next());
            }
        }
        return groupResult(5, g == null ? REASON_REFUSED : 0, json("groupId", groupId));
    }

    public static synchronized int GalnefenGroupDelete(String groupId) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        Group g = group(groupId);
        boolean ok = g != null && g.owner.equals(nube);
        if (ok) {
            groups.remove(groupId);
        }
        return groupResult(6, ok ? 0 : REASON_REFUSED, json("groupId", groupId));
    }

    public static synchronized int GalnefenGroupQueryDetail(String groupId) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        Group g = group(groupId);
        return groupResult(7, g == null ? REASON_REFUSED : 0, g == null ? json("groupId", groupId) : detail(g));
    }

    public static synchronized int GalnefenGroupGetAll() {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        JSONArray all = new JSONArray();
        for (Group g : groups.values()) {
            if (g.users.contains(nube)) {
                all.put(detail(g));
            }
        }
        return groupResult(8, 0, all);
    }

    private static int groupMessage(int resultEvent, String msgId, String msgType, String groupId, String text, String url,
                                    int durationSec, String ext) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        Group g = group(groupId);
        if (g == null) {
            return ERR_ARG;
        }
        JSONObject m = message(msgId, msgType, "", "", text, url, durationSec, ext);
        json(m, "groupID", groupId);
        json(m, "ArriveTime", m.remove("ArrivedTime"));
        messages.add(m);
        notify(resultEvent, "msgId", msgId, "result", 0, "sendTime", m.optString("sendTime"));
        GalnefenConnEvtAdapter.sendNotify(10040, m.toString());
        return 0;
    }

    public static synchronized int GalnefenSendGroupMessage(String msgId, String msgType, String groupId, String text, String thumbUrl,
                                                            int durationSec, String appExtendInfo) {
        return groupMessage(10039, msgId, msgType, groupId, text, thumbUrl, durationSec, appExtendInfo);
    }

    public static synchronized int IMSendGroupMessageComb(String msgType, String groupId, String text, String msgId, String filePath,
                                                          int timeOutSec, int durationSec, String appExtendInfo) {
        boolean withFile = !empty(filePath);
        if (loggedIn() && withFile && !new File(filePath).isFile()) {
            return ERR_ARG;
        }
        String url = loggedIn() && withFile && group(groupId) != null ? upload(filePath, msgId) : "";
        return groupMessage(10047, msgId, msgType, groupId, text, url, durationSec, appExtendInfo);
    }

    // ---- topics (results 10071, counts 10077; messages to a followed topic arrive with 10072 as a topic_msg push) ----

    private static int topicResult(String operateName, int code, String desc) {
        notify(10071, "operateName", operateName, "operateNum", ++seq, "code", code, "desc", desc);
        return 0;
    }

    public static synchronized int GalnefenTopicLogin(String uid, String appKey, String nickname, String num, String token, String extraInfo) {
        if (connStatus == CONN_NONE || topicLoggedIn) {
            return ERR_STATE;
        }
        if (empty(uid)) {
            return ERR_ARG;
        }
        topicLoggedIn = true;
        settings.put("topicUser", uid);
        return topicResult("TopicLogin", 0, uid);
    }

    public static synchronized int GalnefenTopicLogout() {
        if (!topicLoggedIn) {
            return ERR_STATE;
        }
        topicLoggedIn = false;
        followed.clear();
        return topicResult("TopicLogout", 0, "");
    }

    public static synchronized int GalnefenFollowTopic(String topicId) {
        if (!topicLoggedIn) {
            return ERR_STATE;
        }
        if (empty(topicId)) {
            return ERR_ARG;
        }
        return topicResult("FollowTopic", followed.add(topicId) ? 0 : REASON_REFUSED, topicId);
    }

    public static synchronized int GalnefenUnFollowTopic(String topicId) {
        if (!topicLoggedIn) {
            return ERR_STATE;
        }
        return topicResult("UnFollowTopic", followed.remove(topicId) ? 0 : REASON_REFUSED, topicId);
    }

    private static List<JSONObject> topic(String topicId) {
        List<JSONObject> list = topics.get(topicId);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            topics.put(topicId, list);
        }
        return list;
    }

    public static synchronized int GalnefenSendTopicMessage(String topicId, String title, String content, String fileUrl, long extraTime,
                                                            String parentId, int msgLevel, int submsgCount, int forbidSubmsgTimeSec) {
        if (!topicLoggedIn) {
            return ERR_STATE;
        }
        if (empty(topicId)) {
            return ERR_ARG;
        }
        List<JSONObject> list = topic(topicId);
        JSONObject m = json("topicId", topicId, "msgId", topicId + "-" + (list.size() + 1), "title", title, "content", content,
                "fileUrl", fileUrl, "parentId", parentId, "sender", settings.get("topicUser"), "time", System.currentTimeMillis());
        list.add(m);
        topicResult("SendTopicMessage", 0, m.optString("msgId"));
        if (followed.contains(topicId)) {
            notify(10072, "jsonTopic", json("type", "topic_msg", "msgs", new JSONArray().put(m)).toString());
        }
        return 0;
    }

    /** the topic's messages between the times, at most maxCount, oldest first when isForward */
    public static synchronized int GalnefenGetTopicHistoryMessage(String topicId, long beginTime, long endTime, int maxCount,
                                                                  boolean isForward, String parentId, String index) {
        if (!topicLoggedIn) {
            return ERR_STATE;
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject m : topic(topicId)) {
            long t = m.optLong("time");
            if (t >= beginTime && (endTime <= 0 || t <= endTime) && (empty(parentId) || parentId.equals(m.optString("parentId")))) {
                found.add(m);
            }
        }
        if (!isForward) {
            java.util.Collections.reverse(found);
        }
        JSONArray page = new JSONArray();
        for (int i = 0; i < found.size() && i < maxCount; i++) {
            page.put(found.get(i));
        }
        String last = page.length() == 0 ? "" : page.optJSONObject(page.length() - 1).optString("msgId");
        notify(10079, "operateName", "GetTopicHistoryMessage", "operateNum", String.valueOf(++seq), "code", "0",
                "desc", page.toString(), "index", last);
        return 0;
    }

    private static int topicCount(String operateName, String topicId, int count) {
        if (!topicLoggedIn) {
            return ERR_STATE;
        }
        notify(10077, "operateName", operateName, "operateNum", String.valueOf(++seq), "code", "0", "desc", topicId,
                "count", String.valueOf(count));
        return 0;
    }

    public static synchronized int GalnefenGetTopicMsgNum(String topicId) {
        return topicCount("GetTopicMsgNum", topicId, topics.containsKey(topicId) ? topics.get(topicId).size() : 0);
    }

    /** this client is the platform's only user */
    public static synchronized int GalnefenGetTopicUserNum(String topicId) {
        return topicCount("GetTopicUserNum", topicId, followed.contains(topicId) ? 1 : 0);
    }

    /** the topic's top N: how many of its messages start a thread (have no parentId) */
    public static synchronized int GalnefenGetTopicN(String topicId) {
        int n = 0;
        for (JSONObject m : topics.containsKey(topicId) ? topics.get(topicId) : new ArrayList<JSONObject>()) {
            n += empty(m.optString("parentId")) ? 1 : 0;
        }
        return topicCount("GetTopN", topicId, n);
    }

    // ---- multi-party calls (results 10056-10067 with reason and msg) ----

    private static int adv(int event, String num, String state) {
        if (!inCall()) {
            return ERR_STATE;
        }
        boolean known = num == null || members.containsKey(num);
        if (known && num != null && state != null) {
            members.put(num, state);
        }
        notify(event, "reason", known ? 0 : REASON_REFUSED, "msg", new JSONObject(members).toString());
        return 0;
    }

    public static synchronized int GalnefenCreateAdvCall(int mediaInfo) {
        if (!loggedIn()) {
            return ERR_STATE;
        }
        notify(10056, "reason", 0);
        return 0;
    }

    /** one number, a comma list, or {"AdvUserInfo":[{"num","extInfo"},...]} (the demo's dialog) */
    private static List<String> nums(String conferInfo) {
        if (!conferInfo.trim().startsWith("{")) {
            return list(conferInfo);
        }
        List<String> out = new ArrayList<String>();
        try {
            JSONArray users = new JSONObject(conferInfo).getJSONArray("AdvUserInfo");
            for (int i = 0; i < users.length(); i++) {
                out.add(users.getJSONObject(i).getString("num"));
            }
        } catch (Exception e) {
            out.clear();
        }
        return out;
    }

    public static synchronized int GalnefenAddMember(String conferInfo) {
        if (!inCall()) {
            return ERR_STATE;
        }
        if (empty(conferInfo) || nums(conferInfo).isEmpty()) {
            return ERR_ARG;
        }
        for (String num : nums(conferInfo)) {
            members.put(num, "connected");
        }
        return adv(10057, null, null);
    }

    public static synchronized int GalnefenHold(String num) { return adv(10058, num, "hold"); }

    public static synchronized int GalnefenResume(String num) { return adv(10059, num, "connected"); }

    public static synchronized int GalnefenMonitor(String num, String cad) { return adv(10060, num, "monitor"); }

    public static synchronized int GalnefenEnableMedia(String num, int upAudio, int upVideo, int downAudio, int downVideo) {
        return adv(10061, num, "media " + upAudio + upVideo + downAudio + downVideo);
    }

    public static synchronized int GalnefenAdvRedirectCall(String num) {
        if (!inCall()) {
            return ERR_STATE;
        }
        if (empty(num)) {
            return ERR_ARG;
        }
        members.put(num, "connected");
        return adv(10062, null, null);
    }

    /** the call's first member (the peer) stays */
    public static synchronized int GalnefenRemoveMember(String num) {
        List<String> nums = empty(num) ? new ArrayList<String>() : nums(num);
        boolean known = inCall() && !nums.isEmpty();
        for (String n : nums) {
            known &= members.containsKey(n) && !members.keySet().iterator().next().equals(n);
        }
        if (known) {
            members.keySet().removeAll(nums);
            return adv(10063, null, null);
        }
        return adv(10063, "", null);
    }

    public static synchronized int GalnefenGetCallInfo() { return adv(10064, null, null); }

    public static synchronized int GalnefenSetRemoteVideo(String num, int method, String numJsonArray) { return adv(10065, num, null); }

    public static synchronized int GalnefenSetDefaultVideo(String jsonArray) { return adv(10066, null, null); }

    public static synchronized int GalnefenSetRemoteAudio(String dstNum, int isForce, String audioSrcNumber) { return adv(10067, dstNum, null); }

    public static synchronized int GalnefenSetMonitorCode(int isMonitor, String monitorCode) {
        return set("monitorCode", isMonitor + "," + monitorCode);
    }
}
