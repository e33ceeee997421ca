/*
 * Connects the app's call, media and conference commands to the connection SDK, and sends the
 * SDK's call events back to one app listener. Each command reads the static
 * BusinessAdapter.mAppBusinessId and sends a -1 notice through the global connect callback when it
 * is not "call". It then calls the matching method on the event client, or on the adv client for
 * adv* commands, and returns that result unchanged. Going the other way, the SDK calls the On*
 * methods on this object. The forwarding ones pass their arguments unchanged to
 * mGalnefenCallClientCb and log when the gate fails. Register the listener with
 * setGalnefenCallClientCb before events arrive, because events that come earlier are logged and
 * dropped.
 */
package com.galnefen.global.api.business;

import android.view.SurfaceView;

import com.galnefen.connectevent.api.IAdvGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.global.api.GalnefenCallClient;
import com.galnefen.livesdk.imp.LiveSDKLog;

/**
 * Adapter between the app-facing GalnefenCallClient API and the connection SDK. Outgoing commands are
 * passed on to BusinessAdapter's event or adv client. Incoming SDK events reach mGalnefenCallClientCb
 * only when the business id equals "call". SDK callbacks with empty bodies are dropped here and
 * never reach the app.
 */
public class GalnefenCallClientImp implements GalnefenCallClient,
        ICommonGalnefenConnCB_V2_4,IAdvGalnefenConnCB_V2_4 {
    /**
     * Tag for the ManageLog lines written on the callback side. Command methods log through
     * LiveSDKLog.d instead, and that call takes no tag.
     */
    private static final String TAG = "GalnefenCallClientImp";
    /**
     * Destination for forwarded SDK events. While it is null, every forwarding On* method takes
     * its else branch and only logs. Nothing is queued, so events that arrive before registration
     * cannot be replayed later.
     */
    private GalnefenCallClientCb mGalnefenCallClientCb=null;
    /**
     * Replaces any earlier listener. Passing null turns forwarding off again, because each
     * forwarding method reads this field afresh on every event.
     */
    public void setGalnefenCallClientCb(GalnefenCallClientCb galnefenCallClientCb){
        mGalnefenCallClientCb=galnefenCallClientCb;
    }

    @Override
    public int answerCall(int callType) {
        LiveSDKLog.d("---answerCall");
        // This check never blocks the command. When mAppBusinessId is not "call", another
        // business holds it (or none does), so a -1 notice naming the holder goes to the global
        // connect callback, and the call below still runs either way. mAppBusinessId must be
        // non-null here, because equals is called on it and a null id throws
        // NullPointerException before anything is sent. The same pattern repeats in every command
        // method except onClickFocus.
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            // The message appends the current holder id as is. For example, a holder id of "video"
            // gives "APP_Business_ID is not released,client holder is:video". A null id never
            // reaches this line, because the equals test above throws first.
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
        }
        // callType is passed through unchanged. The int returned is exactly the event client's
        // AnswerCall result, and no code here maps or checks it.
        return BusinessAdapter.getInstance().getEventClient().AnswerCall(callType);
    }

    @Override
    public int makeCall(String accessNum, int type, String advStr, String cad, int cip, int TimeOut){
        // makeCall, monitorCall, answerCall, hangupCall and switchCamera write a LiveSDKLog trace
        // line. The other commands log nothing before dispatch.
        LiveSDKLog.d("---makeCall");
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // All six arguments go to MakeCall in the same order with no validation. An empty or null
        // accessNum, or a zero or negative TimeOut, reaches the SDK exactly as given.
        return BusinessAdapter.getInstance().getEventClient().MakeCall(accessNum, type, advStr, cad, cip, TimeOut);
    }

    @Override
    public int monitorCall(String accessNum, int type, String cad) {
        LiveSDKLog.d("---monitorCall");
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // The notice above does not stop this call, so the monitor request is sent even when
        // another business holds the id.
        return BusinessAdapter.getInstance().getEventClient().MonitorCall(accessNum, type, cad);
    }

    @Override
    public int hangupCall(int code){
        LiveSDKLog.d("---hangupCall");
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // code is forwarded as is. The disconnect result, if the SDK reports one, comes back later
        // through OnDisconnect under the same listener-and-id gate.
        return BusinessAdapter.getInstance().getEventClient().HangupCall(code);
    }

    @Override
    public int enableRing(boolean enable){
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // enableRing returns the SDK's int unchanged and adds no state of its own.
        return BusinessAdapter.getInstance().getEventClient().EnableRing(enable);
    }

    @Override
    public boolean isMute(){
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // Even this read-only query goes through the holder check, so asking for the mute state
        // while another business holds the id still sends a -1 notice.
        return BusinessAdapter.getInstance().getEventClient().isMute();
    }

    @Override
    public String occupyingAgent(String sid,String agent, int type, int cip){
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // This is the only command here whose result is a String. The value returned by
        // OccupyingAgent is handed back untouched, including null if the SDK returns null.
        return BusinessAdapter.getInstance().getEventClient().OccupyingAgent(sid, agent, type, cip);
    }

    @Override
    public int releaseAgent(String agent, String sid){
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // The parameters arrive as (agent, sid), the reverse of occupyingAgent's (sid, agent).
        // Each is passed in the order its SDK method takes, so swapping arguments at a call site
        // would send them to the wrong slots.
        return BusinessAdapter.getInstance().getEventClient().ReleaseAgent(agent, sid);
        
    }

    @Override
    public int enableSpeaker(boolean isopen) {
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // enableSpeaker is served by the event client's handsfree method with the same boolean.
        // The app-facing name and the SDK name differ, but no value is transformed.
        return BusinessAdapter.getInstance().getEventClient().handsfree(isopen);
    }

    @Override
    public void initVideoSurface(SurfaceView localvideo, SurfaceView remotevideo) {
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // Both SurfaceView references are handed on directly, and this method keeps no reference
        // of its own. The void SDK call gives the caller no result to check.
        BusinessAdapter.getInstance().getEventClient().initVideoSurface(localvideo, remotevideo);
    }

    @Override
    public int switchCamera(int flag) {
        LiveSDKLog.d("---switchCamera");
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // flag goes through unchanged. Its accepted values are decided by the event client, not
        // here.
        return BusinessAdapter.getInstance().getEventClient().switchCamera(flag);
    }

    @Override
    public int enableCamera(boolean bEnable) {
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // enableCamera returns the SDK result right away. The SDK's OnEnableCamera callback has an
        // empty body in this class, so no asynchronous camera result reaches the app.
        return BusinessAdapter.getInstance().getEventClient().enableCamera(bEnable);
    }

    @Override
    public int enableMute(boolean bIsMute) {
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // enableMute forwards bIsMute directly. The current state can then be read back through
        // isMute.
        return BusinessAdapter.getInstance().getEventClient().enableMute(bIsMute);
    }

    @Override
    public void startCameraView(SurfaceView sv) {
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // The local preview surface is passed as given. OnStartCameraPreview is empty below, so a
        // preview-started event is not forwarded.
        BusinessAdapter.getInstance().getEventClient().startCameraView(sv);
    }

    @Override
    public void stopCameraView() {
          if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // The stop request goes to the SDK with no local state to clear. OnStopCameraPreview is
        // likewise empty.
        BusinessAdapter.getInstance().getEventClient().stopCameraView();
    }

    @Override
    public void startRemoteView(SurfaceView remoteView) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // The remote video surface goes to startRemoteView unchanged, and this class keeps no
        // reference to it.
        BusinessAdapter.getInstance().getEventClient().startRemoteView(remoteView);
        
    }

    @Override
    public void stopRemoteView() {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // stopRemoteView, like the other void media commands, gives the caller no status.
        BusinessAdapter.getInstance().getEventClient().stopRemoteView();
    }

    @Override
    public void setRemotePreviewRotate(int rotate) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // rotate goes through unchanged, with no normalization such as modulo 360.
        BusinessAdapter.getInstance().getEventClient().setRemotePreviewRotate(rotate);
    }

    @Override
    public void notifyLocalRotate(int rotate) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // The local rotation is forwarded. Rotation reported by the far side arrives through
        // OnRemoteRotate, which has an empty body here and is not forwarded.
        BusinessAdapter.getInstance().getEventClient().notifyLocalRotate(rotate);
    }

    @Override
    public int detectDevice(boolean easyDetect) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // The int returned here is the immediate SDK result. OnDetectDevice is empty in this
        // class, so a detection result delivered through that callback does not reach the app.
        return BusinessAdapter.getInstance().getEventClient().DetectDevice(easyDetect);
    }

    @Override
    public int setForceMedia(int mForceMedia, int mDefaultCodemedia) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // Both media values are forwarded in the order they were given.
        return BusinessAdapter.getInstance().getEventClient().setForceMedia(mForceMedia, mDefaultCodemedia);
    }

    @Override
    public void setOrientation(int cmd) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
        // cmd is passed unchanged to setOrientation.
        BusinessAdapter.getInstance().getEventClient().setOrientation(cmd);
    }

    //--------ICommonGalnefenConnCB------------
    @Override
    public void OnInit(int res) {

    }

    /**
     * These login and registration results are ignored by this adapter. They never reach
     * mGalnefenCallClientCb, even when the business id equals "call".
     */
    @Override
    public void OnUninit(int res) {

    }

    @Override
    public void OnRegister(int res, String account) {

    }

    @Override
    public void OnUnregister(int res) {

    }

    @Override
    public void OnLogin(int res) {

    }

    @Override
    public void OnLoginWithToken(int res, String jsonToken) {

    }

    @Override
    public void OnLogout(int res) {

    }

    /**
     * Ring, new call, monitor call, connect, disconnect, queue position and agent events are the
     * basic events this class forwards. Each one uses the listener-and-id gate.
     */
    @Override
    public void OnRing(String sid) {
    // The trace is written before the gate, so a ring shows in the log even when it is then
    // dropped.
    ManageLog.D(TAG,"OnRing----------");
        // The null test runs first and short-circuits. With no listener, a null mAppBusinessId is
        // never dereferenced. With a listener set and a null id, equals throws
        // NullPointerException inside the SDK's callback.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onRing(sid);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
    }

    @Override
    public void OnNewcall(String callerNum, String callerNickname, String sid,
            int callType, String extendSignalInfo) {
        // All five arguments go to onNewcall unchanged. sid is not checked or stored, so the app
        // must keep it for later answerCall or hangupCall use.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onNewcall(callerNum, callerNickname, sid, callType, extendSignalInfo);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
        
    }

    @Override
    public void OnNewMonicall(String callerNum, String callerNickname, String sid,
            int callType, String extendSignalInfo) {
        // A monitored-call notice is forwarded to its own listener method, onNewMonicall, kept
        // apart from onNewcall.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onNewMonicall(callerNum, callerNickname, sid, callType, extendSignalInfo);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
        
    }

    @Override
    public void OnConnect(int mediaFormat, String sid) {
        // mediaFormat and sid go through untouched. This class does not mark the call as
        // connected.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onConnect(mediaFormat,sid);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
        
    }

    @Override
    public void OnDisconnect(int reason, String sid, String jsonData) {
        // jsonData is forwarded as a raw string and is not parsed here, so a malformed or null
        // body reaches the listener as is.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onDisconnect(reason,sid,jsonData);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
        
    }

    @Override
    public void OnMakeCallQueuePos(String accessNum, int pos) {
        // The queue position goes through unchanged; nothing here checks, adjusts or compares it
        // with earlier positions.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onMakeCallQueuePos(accessNum, pos);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
        
    }

    @Override
    public void OnOccupyingAgentQueuePos(String accessNum, int pos) {
        // Same forwarding as OnMakeCallQueuePos, but sent to the listener's agent-queue method
        // instead.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onOccupyingAgentQueuePos(accessNum, pos);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
        
    }

    @Override
    public void OnAgentDisconnect(String guid, int reason, String agentNum) {
        // guid, reason and agentNum are forwarded unchanged.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onAgentDisconnect(guid, reason, agentNum);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
    }

    @Override
    public void OnOccupyingAgent(String guid, int reason, String agentNum) {
        // The result of the occupyingAgent command comes back here, separate from the String that
        // command returned directly.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onOccupyingAgent(guid, reason, agentNum);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
        
    }

    /**
     * This and the three camera and preview callbacks after it have empty bodies, so those SDK
     * results stop here whatever the business id is.
     */
    @Override
    public void OnEnableCamera(int reason, boolean enabled) {

    }

    @Override
    public void OnRemoteCameraEnabled(boolean enable) {

    }

    @Override
    public void OnStartCameraPreview(int videoFormat) {

    }

    @Override
    public void OnStopCameraPreview() {

    }

	/**
	 * The instant-message callbacks from here down to OnIM_Upload are empty, so message traffic is
	 * not delivered through this client.
	 */
	@Override
	public void OnIM_SendMessage(String msgId, int result, long serverTime) {
		
	}

	@Override
	public void OnIM_SendMessageComb(String msgId, int result,
			long serverTime) {
		
	}

	@Override
	public void OnIM_NewMsgArrive(String msgType, String title, String sender,
			String msgId, String text, String thumbUrl, String nickName, String sendTime,
			int durationSec, long serverTime, String arrivedTime, String appExtendInfo) {
		
	}

	@Override
	public void OnIM_Upload(String seqId, String urlJson) {
		
	}
	
    /**
     * History results are dropped here, like the other message callbacks.
     */
    @Override
    public void OnImHistoryMsgArrive(String msgArray,int count,String arrivedTime) {
        
    }
	
	/**
	 * Online-notify callbacks are empty, so the app cannot see these notices through this
	 * listener.
	 */
	@Override
	public void OnSendOnlineNotify(int reason, int seqNum) {
		
	}

	@Override
	public void OnNewOnlineNotify(String sender, String notifyInfo) {
		
	}

	/**
	 * Permitted and unpermitted user-call events are dropped, even though they carry a guid and an
	 * agent number.
	 */
	@Override
	public void OnNewPermitUserCall(String guid, String agentNum,
			int callType) {
		
	}

	@Override
	public void OnNewUnPermitUserCall(String guid, String agentNum,
			int callType) {
		
	}

	/**
	 * The call record string is ignored.
	 */
	@Override
	public void OnCdrNotify(String cdr) {
		
	}

	@Override
	public void OnIM_UpLoadFileProcess(String seqId, int percent) {
		
	}

	/**
	 * Remote rotation is not forwarded. A rotation the app wants to apply must be supplied through
	 * setRemotePreviewRotate.
	 */
	@Override
	public void OnRemoteRotate(int rotation) {
		
	}

	@Override
	public void OnSendShortMsg(int msgId, int reason) {
		
	}

	@Override
	public void OnNewShortMsgArrive(String sender, String shortMsg) {
		
	}

	/**
	 * SDK debug text is not logged or forwarded from here.
	 */
	@Override
	public void OnSDKDebugInfo(String info) {
		
	}

	@Override
	public void OnUploadLog(int serverStatus) {
		
	}

    /**
     * Of the media-arrival events, only this first-I-frame event is forwarded. It carries no
     * arguments, so only the gate applies.
     */
    @Override
    public void OnFirstIFrameArrive() {
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onFirstIFrameArrive();
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
        
    }

    /**
     * Empty body, so the data string is discarded.
     */
    @Override
    public void X1AlarmNotify(String data) {
        
    }

	/**
	 * The exclusive-queue, redirect, bandwidth, redirect-processing and makecall-end callbacks
	 * from here through OnMakecallEnd are all empty. Only OnAdvRedirectCall, further down,
	 * forwards a redirect result.
	 */
	@Override
	public void OnSetExclusiveQueue(int result) {
		
	}

	@Override
	public void OnRedirectCall(int reason) {
		
	}

	@Override
	public void OnForceDetectBW(int upBw, int downBw) {
		
	}

	@Override
	public void OnRedirectCallProcessing(String guid) {
		
	}

	@Override
	public void OnMakecallEnd() {
		
	}

	/**
	 * Network quality callbacks are empty, so QoS changes are not sent to the app.
	 */
	@Override
	public void OnNetQosNotify(int state) {
		
	}

	@Override
	public void OnDetectDevice(String strDetectResult) {
		
	}

	@Override
	public void OnUpDownNetQosNotify(int upDown, int level, String data) {
		
	}

	/**
	 * Read-mark and history-fetch results are dropped.
	 */
	@Override
	public void onMarkMsgRead(int reason, String strData, int nSeq) {
		
	}

    @Override
    public void onGetHistoryMsg(int errcode,int seqno,String resultmsg) {
        
    }
	/**
	 * An SDK abnormal event is swallowed here with no log and no notice.
	 */
	@Override
	public void OnSDKAbnormal() {
		
	}

	/**
	 * Results of the adv commands use the same listener-and-id gate as the basic call events. Each
	 * reason and msg is forwarded unchanged.
	 */
	@Override
	public void OnAdvCreateCall(int reason) {
        // This adv result carries only a reason, unlike the other adv results, which also pass a
        // msg string.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onAdvCreateCall(reason);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

	@Override
	public void OnAdvAddMember(int reason, String msg) {
        // reason and msg are handed to onAdvAddMember as the SDK supplied them.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onAdvAddMember(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

	@Override
	public void OnAdvHold(int reason, String msg) {
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            // Forwarded like the other adv results, with no tracking of which member is on hold.
            mGalnefenCallClientCb.onAdvHold(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

	@Override
	public void OnAdvReusume(int reason, String msg) {
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            // The SDK callback name and the listener method name share the same spelling, so both
            // sides must be renamed together.
            mGalnefenCallClientCb.onAdvReusume(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

	@Override
	public void OnAdvMonitor(int reason, String msg) {
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            // The monitor result goes out with the same gate, no matter which account was
            // monitored.
            mGalnefenCallClientCb.onAdvMonitor(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

	@Override
	public void OnAdvEnableMedia(int reason, String msg) {
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            // msg is passed on unparsed.
            mGalnefenCallClientCb.onAdvEnableMedia(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

	@Override
	public void OnAdvRedirectCall(int reason, String msg) {
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            // This adv redirect result is forwarded, while the plain OnRedirectCall above has an
            // empty body.
            mGalnefenCallClientCb.onAdvRedirectCall(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

	@Override
	public void OnAdvRemoveMember(int reason, String msg) {
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            // The removal result is forwarded without any local member list being changed.
            mGalnefenCallClientCb.onAdvRemoveMember(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

	@Override
	public void OnAdvGetCallInfo(int reason, String msg) {
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            // Call info arrives only through this callback's msg. The advGetCallInfo command
            // returns just an int status.
            mGalnefenCallClientCb.onAdvGetCallInfo(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

	@Override
	public void OnAdvSetRemoteVideo(int reason, String msg) {
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            // The remote-video option result is forwarded unchanged.
            mGalnefenCallClientCb.onAdvSetRemoteVideo(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

	@Override
	public void OnAdvSetDefaultVideo(int reason, String msg) {
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            // The default-video result is forwarded unchanged.
            mGalnefenCallClientCb.onAdvSetDefaultVideo(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

	@Override
	public void OnBroadCastMsgArrived(String message) {
        // Broadcast messages also need the id to be "call". While another business holds the id,
        // broadcasts are logged and dropped.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onBroadCastMsgArrived(message);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

    @Override
	public void OnSetRemoteAudio(int reason, String msg) {
        // The remote-audio result is forwarded with the same listener-and-id gate.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onSetRemoteAudio(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
		
	}

    @Override
    public void OnDetectCallResultNotify(int reason, String msg) {
        // This detection result is forwarded, while OnDetectDevice above is not, so the two
        // detection paths reach the app differently.
        if(mGalnefenCallClientCb!=null&&(BusinessAdapter.mAppBusinessId.equals("call"))){
            mGalnefenCallClientCb.onDetectCallResultNotify(reason, msg);
        }else{
            ManageLog.D(TAG,"mGalnefenCallClientCb=null||mAppBusinessId not auth");
        }
        
    }


	@Override
	public int advAddMember(String destAccount) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		// adv commands go to getAdvClient rather than getEventClient. The int returned is the adv
		// client's immediate status, and the final result arrives through the matching OnAdv*
		// callback.
		return BusinessAdapter.getInstance().getAdvClient().GalnefenAddMember(destAccount);
	}

	@Override
	public int advHold(String destNum) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		// destNum is passed unchanged to GalnefenHold.
		return BusinessAdapter.getInstance().getAdvClient().GalnefenHold(destNum);
	}

	@Override
	public int advResume(String destNum) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		// Resume goes through the adv client; its result comes back through OnAdvReusume.
		return BusinessAdapter.getInstance().getAdvClient().GalnefenResume(destNum);
	}

	@Override
	public int advMonitor(String accountNum,String destNum) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		// Both account strings go through in the given order, with no empty-value checks.
		return BusinessAdapter.getInstance().getAdvClient().GalnefenMonitor(accountNum,destNum);
	}

	
	@Override
	public int advEnableMedia(String destNum, int mVideoSend, int mAudioSend,
			int mVideoRecv, int mAudioRecv) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		// The four media flags go through as plain ints in send-video, send-audio, receive-video,
		// receive-audio order. Any value is accepted here.
		return BusinessAdapter.getInstance().getAdvClient().GalnefenEnableMedia(destNum, mVideoSend, mAudioSend, mVideoRecv, mAudioRecv);
	}
	@Override
	public int advRedirectCall(String destNum) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		// This maps to GalnefenAdvRedirectCall, and its result is delivered through
		// OnAdvRedirectCall.
		return BusinessAdapter.getInstance().getAdvClient().GalnefenAdvRedirectCall(destNum);
	}

	@Override
	public int advRemoveMember(String destNum) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		// destNum is forwarded to GalnefenRemoveMember as is.
		return BusinessAdapter.getInstance().getAdvClient().GalnefenRemoveMember(destNum);
	}

	@Override
	public int advGetCallInfo() {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		// This command takes no arguments. It only starts the request on the adv client and
		// returns that client's status.
		return BusinessAdapter.getInstance().getAdvClient().GalnefenGetCallInfo();
	}

	@Override
	public int advSetRemoteVideo(String destNum, int mOption,
			String jsDestAccount) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		// jsDestAccount is forwarded as a raw string and is not built or checked here.
		return BusinessAdapter.getInstance().getAdvClient().GalnefenSetRemoteVideo(destNum, mOption, jsDestAccount);
	}

	@Override
	public int advSetDefaultVideo(String jsDestAccount) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		// The account string goes to GalnefenSetDefaultVideo unchanged.
		return BusinessAdapter.getInstance().getAdvClient().GalnefenSetDefaultVideo(jsDestAccount);
	}
	@Override
	 public int advSetRemoteAudio(String destNum,int mOption,String  SrcAccount) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		 // The arguments keep the caller's order: destNum, mOption, then SrcAccount.
		 return BusinessAdapter.getInstance().getAdvClient().GalnefenSetRemoteAudio(destNum,mOption, SrcAccount);
	}

	
	 @Override
	public int advSetMonitorCode(int requset,String strMonitorCode) {
        if(!BusinessAdapter.mAppBusinessId.equals("call")){
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1,"APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
           }
		 // requset and strMonitorCode are passed through in order. No matching result callback is
		 // handled in this class.
		 return BusinessAdapter.getInstance().getAdvClient().GalnefenSetMonitorCode(requset, strMonitorCode);
	}

    /**
     * The iperf detection result is discarded.
     */
    @Override
    public void OnDoIperfDetect(int reason,
    		String res) {
    }

    @Override
    public int onClickFocus() {
        // Because this method skips the holder check, it can run even when mAppBusinessId is null,
        // since nothing here calls equals on it.
        return BusinessAdapter.getInstance().getEventClient().onClickFocus();
    }
}
