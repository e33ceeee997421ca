/*
 * Connects the SDK's global connection API to BusinessAdapter in both directions. Outgoing
 * requests (init, register, login, client getters and releases) go straight to the adapter's
 * shared instance, and any result is returned unchanged. The ICommonGalnefenConnCB_V2_4 side
 * receives connection events and relays the lifecycle ones to whatever callback is in
 * mGalnefenGlobalConnectCb. Apart from that field, the only state read here is BusinessAdapter's
 * static mAppBusinessId, which getGalnefenConnStatus checks. Call, live and interactive clients
 * are handed out and released by business id, while IM, topic, group and record clients are
 * obtained with only a callback.
 */
package com.galnefen.global.api.business;

import android.content.Context;

import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.base.GalnefenStatus;
import com.galnefen.global.api.GalnefenCallClient;
import com.galnefen.global.api.GalnefenGlobalConnect;
import com.galnefen.global.api.GalnefenGroupClient;
import com.galnefen.global.api.GalnefenIMClient;
import com.galnefen.global.api.GalnefenInteractiveClient;
import com.galnefen.global.api.GalnefenLiveClient;
import com.galnefen.global.api.GalnefenRecordClient;
import com.galnefen.global.api.GalnefenTopicClient;
import com.galnefen.livesdk.imp.LiveSDKLog;

/**
 * This facade forwards every request to the single BusinessAdapter instance. Of the connection
 * events, only init, register, unregister, login, login-with-token and logout can reach
 * mGalnefenGlobalConnectCb; the rest are ignored.
 */
public class GalnefenGlobalClientImp implements GalnefenGlobalConnect, ICommonGalnefenConnCB_V2_4 {

    /**
     * Set only through setGalnefenGlobalConnectCb. While it is null, every forwarded event is
     * dropped.
     */
    private GalnefenGlobalConnectCb mGalnefenGlobalConnectCb;

    /**
     * Replaces any earlier callback. Passing null stops all relaying, because each forwarding
     * handler checks the field for null before using it.
     */
    public void setGalnefenGlobalConnectCb(GalnefenGlobalConnectCb galnefenGlobalConnectCb) {
        this.mGalnefenGlobalConnectCb = galnefenGlobalConnectCb;
    }

    @Override
    public int init(Context context, GalnefenGlobalConnectCb cb) {
          // The callback given here goes to BusinessAdapter and is not stored in
          // mGalnefenGlobalConnectCb. The On* events below reach a caller only after
          // setGalnefenGlobalConnectCb is called.
          return BusinessAdapter.getInstance().initGlobal(context, cb);
    }

    @Override
    public int register(String appKey, String coid) {
        // Returns the adapter's int as is. No argument is checked here, so a null appKey or coid
        // reaches the adapter unchanged.
        return  BusinessAdapter.getInstance().registerGlobal(appKey, coid);
    }

    @Override
    public int unRegister(String appKey, String coid, String pw) {
        return  BusinessAdapter.getInstance().unRegisterGlobal(appKey, coid, pw);
    }

    @Override
    public int login(String appKey, String coid, String pw, String rtmpUrl,
            String mobNumb) {
        LiveSDKLog.d("login");
        // Of the lifecycle requests, only login is logged before forwarding. rtmpUrl and mobNumb
        // are passed along with the credentials in the same order.
        return  BusinessAdapter.getInstance().loginGlobal(appKey, coid, pw, rtmpUrl, mobNumb);
    }

    @Override
    public int loginWithToken(String appKey, String token, String coid, String pw,
            String mobNumb) {
        // Argument order differs from login: token comes second, between appKey and coid, and the
        // adapter receives them in that same order.
        return  BusinessAdapter.getInstance().loginWithTokenGlobal(appKey, token, coid, pw, mobNumb);
    }

    @Override
    public int logout() {
        // Nothing is cleared here. mGalnefenGlobalConnectCb stays set, so a later OnLogout still
        // reaches the same callback.
        return  BusinessAdapter.getInstance().logoutGlobal();
    }

    @Override
    public  GalnefenStatus getGalnefenConnStatus() {
        // mAppBusinessId must not be null here, or equals throws. When it is "call", a -1 warning
        // is sent through the adapter's global callback, but the status is still read and
        // returned.
        if(BusinessAdapter.mAppBusinessId.equals("call")){
            // If getGalnefenGlobalConnectCb returns null, this line throws a NullPointerException
            // before the status is ever read.
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,
                    "APP_Business_ID is not released,client holder is:" +  BusinessAdapter.mAppBusinessId);
        }
        // The status is fetched from the adapter's event client on every call, and nothing is
        // cached in this class.
        return BusinessAdapter.getInstance().getEventClient().GetGalnefenConnStatus();
    }

    @Override
    public  GalnefenCallClient getButeCallClient(final String APP_Business_ID,
            final GalnefenCallClient.GalnefenCallClientCb galnefenCallClientCb) {
        LiveSDKLog.d("getButeCallClient");
        // The business id names the holder of the returned client. Pass the same id to the
        // matching release call.
        return  BusinessAdapter.getInstance().getButeCallClient(APP_Business_ID, galnefenCallClientCb);
    }

    @Override
    public  GalnefenLiveClient getGalnefenLiveClient(final String APP_Business_ID,
            final GalnefenLiveClient.GalnefenLiveClientCb galnefenLiveClientCb) {
        LiveSDKLog.d("getGalnefenLiveClient");
        // Release this client with releaseButeLiveClient, passing the same APP_Business_ID.
        return  BusinessAdapter.getInstance().getGalnefenLiveClient(APP_Business_ID, galnefenLiveClientCb);
    }

    @Override
    public GalnefenInteractiveClient getGalnefenInteractiveClient(final String APP_Business_ID,
            final GalnefenInteractiveClient.GalnefenInteractiveClientCb galnefenInteractiveClientCb) {
        LiveSDKLog.d("getGalnefenInteractiveClient");
        // Release this client with releaseButeInteractiveClient, passing the same APP_Business_ID.
        return BusinessAdapter.getInstance().getGalnefenInteractiveClient(APP_Business_ID, galnefenInteractiveClientCb);
    }

    @Override
    public void releaseButeLiveClient(String APP_Business_ID) {
        LiveSDKLog.d("releaseButeLiveClient");
         // All three release methods make the same releaseButeClient call, so only the id decides
         // what is released. For example, releaseButeCallClient given a live client's id acts
         // exactly like releaseButeLiveClient with that id.
         BusinessAdapter.getInstance().releaseButeClient(APP_Business_ID);
    }

    @Override
    public void releaseButeCallClient(String APP_Business_ID) {
        LiveSDKLog.d("releaseButeCallClient");
         BusinessAdapter.getInstance().releaseButeClient(APP_Business_ID);
    }

    @Override
    public void releaseButeInteractiveClient(String APP_Business_ID) {
        LiveSDKLog.d("releaseButeInteractiveClient");
        BusinessAdapter.getInstance().releaseButeClient(APP_Business_ID);
    }

    @Override
    public GalnefenIMClient getGalnefenIMClient(GalnefenIMClient.GalnefenIMClientCb galnefenIMClientCb) {
        LiveSDKLog.d("getGalnefenIMClient");
        // IM, topic, group and record clients take no business id, and this class offers no
        // release method for any of them.
        return  BusinessAdapter.getInstance().getGalnefenIMClient(galnefenIMClientCb);
    }

    @Override
    public GalnefenTopicClient getGalnefenTopicClient(GalnefenTopicClient.GalnefenTopicClientCb galnefenTopicClientCb) {
        LiveSDKLog.d("getGalnefenTopicClient");
        return  BusinessAdapter.getInstance().getGalnefenTopicClient(galnefenTopicClientCb);
    }

    @Override
    public GalnefenGroupClient getGalnefenGroupClient(GalnefenGroupClient.GalnefenGroupClientCb galnefenGroupClientCb) {
        LiveSDKLog.d("getGalnefenGroupClient");
        return  BusinessAdapter.getInstance().getGalnefenGroupClient(galnefenGroupClientCb);
    }

    @Override
    public GalnefenRecordClient getGalnefenRecordConn(GalnefenRecordClient.GalnefenRecordConnCb galnefenInsideRecordConnCb) {
        LiveSDKLog.d("getGalnefenInsideRecordConn");
        // The callback is handed over unchanged. The log label used here is
        // getGalnefenInsideRecordConn, not the method's own name.
        return  BusinessAdapter.getInstance().getGalnefenRecordConn(galnefenInsideRecordConnCb);
    }

    @Override
    public void OnInit(int reason) {
        // This is logged before the null check, so OnInit appears in the log even when no callback
        // is set. OnRegister and OnLogin log only when a callback exists.
        LiveSDKLog.d("OnInit");
        if (mGalnefenGlobalConnectCb != null) {
            mGalnefenGlobalConnectCb.onInit(reason);
        }
    }

    /**
     * An uninit result is not relayed, even when a callback is set.
     */
    @Override
    public void OnUninit(int reason) {
    }

    @Override
    public void OnRegister(int reason, String coid) {
        if (mGalnefenGlobalConnectCb != null) {
            LiveSDKLog.d("OnRegister");
            mGalnefenGlobalConnectCb.onRegister(reason, coid);
        }
    }

    @Override
    public void OnUnregister(int reason) {
        if (mGalnefenGlobalConnectCb != null) {
            mGalnefenGlobalConnectCb.onUnregister(reason);
        }
    }

    @Override
    public void OnLogin(int reason) {
        if (mGalnefenGlobalConnectCb != null) {
            // The reason is appended with no separator, so a reason of 0 is logged as OnLogin0.
            LiveSDKLog.d("OnLogin" + reason);
            mGalnefenGlobalConnectCb.onLogin(reason);
        }
    }

    @Override
    public void OnLoginWithToken(int reason, String token) {
        if (mGalnefenGlobalConnectCb != null) {
            // The token is passed on exactly as the event carried it, with no check for null or
            // empty.
            mGalnefenGlobalConnectCb.onLoginWithToken(reason, token);
        }
    }

    @Override
    public void OnLogout(int reason) {
        if (mGalnefenGlobalConnectCb != null) {
            // The field is not reset here or in logout, so the same callback keeps receiving every
            // later event.
            mGalnefenGlobalConnectCb.onLogout(reason);
        }
    }

    /**
     * The remaining call, camera, IM, notification and network-quality events are required by
     * ICommonGalnefenConnCB_V2_4 but have no effect in this class.
     */
    @Override
    public void OnRing(String sid) {

    }

    /**
     * The caller, nickname, sid, call type and extended signal data are all dropped. Nothing in
     * this class records that a call arrived.
     */
    @Override
    public void OnNewcall(String callerNum, String callerNickname, String sid,
            int callType, String extendSignalInfo) {

    }

    @Override
    public void OnNewMonicall(String callerNum, String callerNickname, String sid, int callType,
            String extendSignalInfo) {

    }

    @Override
    public void OnConnect(int mediaFormat, String sid) {

    }

    @Override
    public void OnDisconnect(int reason, String sid, String jsonData) {

    }

    @Override
    public void OnMakeCallQueuePos(String accessNum, int pos) {

    }

    @Override
    public void OnOccupyingAgentQueuePos(String accessNum, int pos) {

    }

    @Override
    public void OnAgentDisconnect(String guid, int reason, String agentNum) {

    }

    @Override
    public void OnOccupyingAgent(String guid, int reason, String agentNum) {

    }

    @Override
    public void OnEnableCamera(int reason, boolean enabled) {

    }

    @Override
    public void OnRemoteCameraEnabled(boolean enabled) {

    }

    @Override
    public void OnStartCameraPreview(int videoFormat) {

    }

    @Override
    public void OnStopCameraPreview() {

    }

    @Override
    public void OnIM_SendMessage(String msgId, int result, long serverTime) {

    }

    @Override
    public void OnIM_SendMessageComb(String msgId, int result, long serverTime) {

    }

    @Override
    public void OnIM_NewMsgArrive(String msgType, String title, String sender, String msgId, String text,
            String thumbUrl, String nickName, String sendTime, int durationSec, long serverTime, String arrivedTime, String appExtendInfo) {

    }

    @Override
    public void OnIM_Upload(String seqId, String urlJson) {

    }

    @Override
    public void OnImHistoryMsgArrive(String msgArray, int count, String arrivedTime) {

    }

    @Override
    public void OnSendOnlineNotify(int reason, int seqNum) {

    }

    @Override
    public void OnNewOnlineNotify(String sender, String notifyInfo) {

    }

    @Override
    public void OnNewPermitUserCall(String guid, String agentNum, int callType) {

    }

    @Override
    public void OnNewUnPermitUserCall(String guid, String agentNum, int callType) {

    }

    @Override
    public void OnCdrNotify(String cdrInfo) {

    }

    @Override
    public void OnIM_UpLoadFileProcess(String seqId, int percent) {

    }

    @Override
    public void OnRemoteRotate(int rotate) {

    }

    @Override
    public void OnSendShortMsg(int msgId, int reason) {

    }

    @Override
    public void OnNewShortMsgArrive(String sender, String message) {

    }

    @Override
    public void OnSDKDebugInfo(String debugInfo) {

    }

    @Override
    public void OnUploadLog(int reason) {

    }

    @Override
    public void OnFirstIFrameArrive() {

    }

    /**
     * This handler has no On prefix, unlike most others. Search for the name exactly as written
     * when matching it against ICommonGalnefenConnCB_V2_4.
     */
    @Override
    public void X1AlarmNotify(String data) {

    }

    @Override
    public void OnSetExclusiveQueue(int reason) {

    }

    @Override
    public void OnRedirectCall(int reason) {

    }

    @Override
    public void OnForceDetectBW(int upBw, int downBw) {

    }

    @Override
    public void OnRedirectCallProcessing(String num) {

    }

    @Override
    public void OnMakecallEnd() {

    }

    @Override
    public void OnNetQosNotify(int reason) {

    }

    @Override
    public void OnDetectDevice(String deviceInfoJson) {

    }

    @Override
    public void OnUpDownNetQosNotify(int upDown, int level, String data) {

    }

    /**
     * onMarkMsgRead and onGetHistoryMsg begin with a lowercase letter, unlike most handlers here.
     * Match them by exact case when tracing calls from ICommonGalnefenConnCB_V2_4.
     */
    @Override
    public void onMarkMsgRead(int reason, String strData, int nSeq) {

    }

    @Override
    public void onGetHistoryMsg(int reason, int nSeq, String strData) {

    }

    @Override
    public void OnSDKAbnormal() {

    }

    /**
     * Ignored like the handlers above it. Both the reason code and the result string are
     * discarded.
     */
    @Override
    public void OnDoIperfDetect(int reason, String res) {

    }
}
