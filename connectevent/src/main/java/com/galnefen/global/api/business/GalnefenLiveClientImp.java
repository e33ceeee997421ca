/*
 * Passes the app's live audio/video requests to the live client held by the BusinessAdapter
 * singleton, and passes that SDK's callbacks on to a GalnefenLiveClientCb set by the app. Each
 * request method first checks that BusinessAdapter.mAppBusinessId equals "live". On a mismatch it
 * reports the current holder through the global connect callback, then makes the call anyway. Most
 * callbacks do the same check but use it as a gate: an event is handed on only when a listener is
 * set and the id is "live", and otherwise it is logged. Online notifies go through the event
 * client instead, and the network-mode and iperf methods go straight to GalnefenConnEvtAdapter.
 */
package com.galnefen.global.api.business;

import android.hardware.Camera;

import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.global.api.GalnefenLiveClient;
import com.galnefen.livesdk.ICommonGalnefenConnLiveCB;
import com.galnefen.livesdk.imp.LiveSDKLog;

/**
 * 
 * 直播模块，音视频业务调用接口
 */
public class GalnefenLiveClientImp implements GalnefenLiveClient, ICommonGalnefenConnLiveCB {

	/**
	 * Tag for the ManageLog lines written when callbacks arrive or are dropped.
	 */
	private static final String TAG = "GalnefenLiveClientImp";

	/**
	 * Receiver for the live callbacks below. It stays null until setGalnefenLiveClientCb is called,
	 * and while it is null every forwarding callback logs and drops its event. Passing null stops
	 * forwarding again.
	 */
	private GalnefenLiveClientCb mLiveClientCb = null;
	public GalnefenLiveClientImp() {
	}

	/**
	 * Each callback reads the field at the moment it fires, so a replacement takes effect from the
	 * next event onward.
	 */
	public void setGalnefenLiveClientCb(GalnefenLiveClientCb liveClientCb) {
		this.mLiveClientCb = liveClientCb;
	}

	@Override
	public int startLive(String pMediaProcessAddress, String token, String pliveChannelNum,
			String pliveChannelNumOpt, String pLivePushURL, String showdelay,
			int useBGP)
	{
		// Same guard in every call method. BusinessAdapter.mAppBusinessId must be non-null, or
		// equals throws NullPointerException. When it is not "live", onNotify(-1, ...) names the
		// holder, but the call below still runs either way. The notify never blocks the live
		// client call.
		if (!BusinessAdapter.mAppBusinessId.equals("live"))
        {
            // The message ends with the current holder. For example, a holder of "im" gives
            // "APP_Business_ID is not released,client holder is:im".
            BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1, "APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
        }

		// All seven arguments pass through unchanged, and the live client's int result is returned
		// as is.
		return BusinessAdapter.getInstance().getLiveClient().startLive(pMediaProcessAddress, token, pliveChannelNum, pliveChannelNumOpt, pLivePushURL, showdelay, useBGP);
	} 
	
	@Override
	public int stopLive() {
		if (!BusinessAdapter.mAppBusinessId.equals("live"))
		{
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1, "APP_Business_ID is not released,client holder is:"+BusinessAdapter.mAppBusinessId);
       	}
		// Maps to the live client's StopLive and returns its result code unchanged.
		return BusinessAdapter.getInstance().getLiveClient().StopLive();
	}

	@Override
	public Camera getCurCamera() {
		if (!BusinessAdapter.mAppBusinessId.equals("live"))
		{
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1, "APP_Business_ID is not released,client holder is:"+ BusinessAdapter.mAppBusinessId);
		}
		// Returns whatever Camera object the live client reports, with no wrapping or check here.
		return BusinessAdapter.getInstance().getLiveClient().getCurCamera();
	}

	@Override
	public boolean isMute() {
		if (!BusinessAdapter.mAppBusinessId.equals("live"))
		{
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1, "APP_Business_ID is not released,client holder is:"+ BusinessAdapter.mAppBusinessId);
		}
		return BusinessAdapter.getInstance().getLiveClient().isMute();
	}

	@Override
	public void setOrientation(int orientation) {
		if (!BusinessAdapter.mAppBusinessId.equals("live"))
		{
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1, "APP_Business_ID is not released,client holder is:"+ BusinessAdapter.mAppBusinessId);
		}
		// This method returns nothing, so a caller gets no status back apart from the onNotify
		// raised above on a holder mismatch.
		BusinessAdapter.getInstance().getLiveClient().setOrientation(orientation);
	}

	@Override
	public int setMute(boolean mute) {
		if (!BusinessAdapter.mAppBusinessId.equals("live"))
		{
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1, "APP_Business_ID is not released,client holder is:"+ BusinessAdapter.mAppBusinessId);
		}
		return BusinessAdapter.getInstance().getLiveClient().setMute(mute);
	}

	@Override
	public void keepBackCamera(boolean istrue) {
		if (!BusinessAdapter.mAppBusinessId.equals("live"))
		{
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1, "APP_Business_ID is not released,client holder is:"+ BusinessAdapter.mAppBusinessId);
		}
		BusinessAdapter.getInstance().getLiveClient().keepBackCamera(istrue);
	}

	@Override
	public int switchCamera() {
		if (!BusinessAdapter.mAppBusinessId.equals("live"))
		{
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1, "APP_Business_ID is not released,client holder is:"+ BusinessAdapter.mAppBusinessId);
		}
		// Maps to SwitchCamera on the live client and returns its code.
		return BusinessAdapter.getInstance().getLiveClient().SwitchCamera();
	}

	@Override
	public int setLocalMediaParam(int isopen, int format, int frame_rate,
								  int bitrate_kb) {

		if (!BusinessAdapter.mAppBusinessId.equals("live"))
		{
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1, "APP_Business_ID is not released,client holder is:"+ BusinessAdapter.mAppBusinessId);
		}
		// The four values are passed in the same order with no range check here, so any checks on
		// format, frame rate or bitrate happen in the live client.
		return BusinessAdapter.getInstance().getLiveClient().setLocalMediaParam(isopen, format, frame_rate, bitrate_kb);
	}

	@Override
	public void enablePushLiveStream(boolean isDelayed) {
		if (!BusinessAdapter.mAppBusinessId.equals("live"))
		{
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1, "APP_Business_ID is not released,client holder is:"+ BusinessAdapter.mAppBusinessId);
		}

		// The flag is inverted before it is passed on: enablePushLiveStream(true) calls
		// setDelayed(false), and false calls setDelayed(true).
		BusinessAdapter.getInstance().getLiveClient().setDelayed(!isDelayed);
	}

	/**
	 * 回调接口
	 * 
	 */

	@Override
	public void OnInitLive(int nReason) {
	}

	@Override
	public void OnConnect(int mediaFormat, String Sid) {
		ManageLog.D(TAG, "OnConnect=" + mediaFormat + " " + Sid);
		// Here the business-id test decides whether the event is delivered, unlike the request
		// methods. Because && short-circuits, mAppBusinessId is not read while no listener is set.
		if (mLiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("live")) {
			mLiveClientCb.onConnect(mediaFormat, Sid);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}

	@Override
	public void OnDisconnect(int nReason, String Sid) {
		ManageLog.D(TAG, "OnDisconnect=" + nReason + " " + Sid);
		// Same gate as OnConnect. A disconnect raised while another business holds the id is
		// logged and not delivered.
		if (mLiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("live")) {
			mLiveClientCb.onDisconnect(nReason, Sid);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}

	@Override
	public void OnNewCall(String szCallerNum, String szCallerNickname,
			String Sid, int CallType, String szExtendSignalInfo) {
	}

	@Override
	public void OnSendOnlineNotify(int nReason, int nSequesnce) {
		// Logs the reason and sequence before the gate, so the SDK's events show in the log even
		// when they are dropped.
		ManageLog.D(TAG, "OnSendOnlineNotify=" + nReason + " " + nSequesnce);
		if (mLiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("live")) {
			LiveSDKLog.d("---OnSendOnlineNotify GloabalConstant.APP_ID_LIVE=live");

			// Delivers the result of an earlier sendOnlineNotify call, matched by nSequesnce.
			mLiveClientCb.onSendOnlineNotify(nReason, nSequesnce);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}

	@Override
	public void OnNewOnlineNotify(String szFromNum, String szNotifyInfo) {
		ManageLog.D(TAG, "OnNewOnlineNotify=" + szFromNum + " " + szNotifyInfo);
		if (mLiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("live")) {
			LiveSDKLog.d("---OnNewOnlineNotify GloabalConstant.APP_ID_LIVE=live");

			// Incoming notifies from another number reach the listener only under the "live"
			// business id.
			mLiveClientCb.onNewOnlineNotify(szFromNum, szNotifyInfo);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}

	@Override
	public void OnLiveQosCb(int mediaType, int index, String info) {
		// The log keeps only the media type and index, but the info string is still passed to the
		// listener in full.
		ManageLog.D(TAG, "onLiveQosCb=" + mediaType + " " + index);
		if (mLiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("live")) {
			mLiveClientCb.onLiveQosCb(mediaType, index,info);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}

	@Override
	public void OnRecord(int nReason, int mediaType, String recordPath) {
	}

	@Override
	public void OnTakePicture(int nReason, int nSequesnce, String picPath) {
	}

	@Override
	public int sendOnlineNotify(String dstNum, String NotifyInfo) {
		// Besides the usual onNotify, this guard also writes a LiveSDKLog line on a mismatch.
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			LiveSDKLog.d("---sendOnlineNotify GloabalConstant.APP_ID_LIVE!=live");

			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb().onNotify(-1, "APP_Business_ID is not released,client holder is:"+ BusinessAdapter.mAppBusinessId);
		}
		// Sent through the event client, not the live client. The returned int comes from
		// SendOnlineNotify, and the result arrives later through OnSendOnlineNotify.
		return BusinessAdapter.getInstance().getEventClient().SendOnlineNotify(dstNum, NotifyInfo);
	}
	
    @Override
    public void onGateWayRcvFrameFeedback(String szCMD, int nStatus,
            String szDesc, String ext_info) {

        // No entry log is written before this gate, so only dropped events are logged. Note the
        // listener method's name: OnRcvFrameFeedback.
        if (mLiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("live")) {
            LiveSDKLog.d("---onGateWayRcvFrameFeedback GloabalConstant.APP_ID_LIVE=live");
            mLiveClientCb.OnRcvFrameFeedback(szCMD, nStatus, szDesc, ext_info);
        } else {
            ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
        }
    }
    
    @Override
    public void Set4gAndWiFi(boolean bReConnect) {
         // The boolean is appended with no separator, e.g. "Global-Live-Set4gAndWiFitrue".
         LiveSDKLog.d("Global-Live-Set4gAndWiFi"+bReConnect);
         // This bypasses BusinessAdapter and calls GalnefenConnEvtAdapter directly, so no business-id
         // guard applies.
         GalnefenConnEvtAdapter.instance().set4Gwifi(bReConnect);
    }

    @Override
    public void OnDoIperfDetect(int nReason, String szResult) {
        // Only a null check applies, so iperf results reach the listener whatever the business id
        // is. When no listener is set they are dropped without a log line.
        if (mLiveClientCb != null) {
            mLiveClientCb.OnDoIperfDetect(nReason, szResult);
        }
    }
    
    @Override
    public String DoIperfDetect(int nBandWidth, int nTmLen, int nPktSize) {
    	// Goes straight to GalnefenConnEvtAdapter and returns its result string as is.
    	return GalnefenConnEvtAdapter.instance().DoIperfDetect(nBandWidth, nTmLen, nPktSize);
    }

}
