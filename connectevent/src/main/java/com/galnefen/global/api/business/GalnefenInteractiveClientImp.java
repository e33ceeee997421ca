/*
 * Bridges the interactive-live feature in both directions. Control calls such as media parameters,
 * request, cancel, start, stop, camera, mute and orientation go to BusinessAdapter's live client.
 * Video surfaces, the 4G/Wi-Fi switch and the bandwidth probe go to GalnefenConnEvtAdapter, and
 * online notifications go to the event client. Live SDK callbacks reach the stored listener only
 * when one is set and BusinessAdapter.mAppBusinessId equals "interactive"; otherwise they are
 * logged and dropped. The probe result is the one callback gated only by the listener.
 */
package com.galnefen.global.api.business;

import android.hardware.Camera;
import android.view.SurfaceView;

import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.global.api.GalnefenInteractiveClient;
import com.galnefen.livesdk.imp.LiveSDKLog;
import com.galnefen.livesdk.inter.ICommonInterLiveCb;

public class GalnefenInteractiveClientImp implements GalnefenInteractiveClient, ICommonInterLiveCb {
    private static final String TAG = "TAG";

    /**
     * Set through setGalnefenInteractiveClientCb; while it is null, each gated callback takes its
     * logging branch instead of forwarding.
     */
    private GalnefenInteractiveClientCb mInteractiveClientCb = null;

    public void setGalnefenInteractiveClientCb(GalnefenInteractiveClientCb interactiveClientCb) {
        this.mInteractiveClientCb = interactiveClientCb;
    }

    @Override
    public int setLocalMediaParam(int isopen, int format, int frame_rate, int bitrate_kb) {
        LiveSDKLog.d("---setLocalMediaParam GloabalConstant.APP_ID_LIVE=live");
        // The live client is looked up on each call, and its int result is returned without
        // change.
        return BusinessAdapter.getInstance().getInterLiveClient().setLocalMediaParam(isopen, format, frame_rate, bitrate_kb);
    }

    @Override
    public int sendInteractiveLiveRequest(String dstNum, String name, String desc, String ext_info) {
        LiveSDKLog.d("---sendInteractiveLiveRequest GloabalConstant.APP_ID_LIVE=live");
        return BusinessAdapter.getInstance().getInterLiveClient().sendInteractiveLiveRequest(dstNum, name, desc, ext_info);
    }

    @Override
    public int cancelInteractiveLive(String dstNum, String desc, String ext_info) {
        return BusinessAdapter.getInstance().getInterLiveClient().cancelInteractiveLive(dstNum, desc, ext_info);
    }

    @Override
    public int startInteractiveLive(int mediaType) {
        return BusinessAdapter.getInstance().getInterLiveClient().startInteractiveLive(mediaType);
    }

    @Override
    public int stopInteractiveLive(int handler) {
        return BusinessAdapter.getInstance().getInterLiveClient().stopInteractiveLive(handler);
    }

    @Override
    public void keepBackCamera(boolean istrue) {
        BusinessAdapter.getInstance().getInterLiveClient().keepBackCamera(istrue);
    }

    @Override
    public int switchCamera() {
        // Only the casing differs: the interface method is switchCamera, while the live client's
        // is SwitchCamera.
        return BusinessAdapter.getInstance().getInterLiveClient().SwitchCamera();
    }

    @Override
    public Camera getCurCamera() {
        return BusinessAdapter.getInstance().getInterLiveClient().getCurCamera();
    }

    @Override
    public boolean isMute() {
        return BusinessAdapter.getInstance().getInterLiveClient().isMute();
    }

    @Override
    public void setOrientation(int orientation) {
        BusinessAdapter.getInstance().getInterLiveClient().setOrientation(orientation);
    }

    @Override
    public int setMute(boolean mute) {
        return BusinessAdapter.getInstance().getInterLiveClient().setMute(mute);
    }

    @Override
    public void onInitInteractiveLive(int reason) {
    }

    @Override
    public void onSendInteractiveLiveRequest(String reason) {
        // Both conditions must hold, a registered listener and the business id "interactive". A
        // session with any other id, or with no listener, takes the else branch, which logs and
        // discards the reason string.
        if (mInteractiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("interactive")) {
            LiveSDKLog.d("---1onSendInteractiveLiveRequest GloabalConstant.APP_ID_LIVE=interactive");
            mInteractiveClientCb.onSendInteractiveLiveRequest(reason);
        } else {
            LiveSDKLog.d("---2onSendInteractiveLiveRequest GloabalConstant.APP_ID_LIVE=live");
            ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
        }
    }

    @Override
    public void OnInteractiveCenterConnect(String szRemoteNum, int reason, String desc, String ext_info) {
        if (mInteractiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("interactive")) {
            // The method name changes case on the way through, and the remote number, reason,
            // description and extra info pass in the same order.
            mInteractiveClientCb.onInteractiveCenterConnect(szRemoteNum, reason, desc, ext_info);
        } else {
            ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
        }

    }

    @Override
    public void OnInteractiveCenterDisconnect(String szRemoteNum, int reason, String desc, String ext_info) {
        if (mInteractiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("interactive")) {
            mInteractiveClientCb.onInteractiveCenterDisconnect(szRemoteNum, reason, desc, ext_info);
        } else {
            ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
        }

    }

    @Override
    public void OnInteractiveInviteArrive(String szCallerNum, String szCallerNickname, String Sid, int CallType, String szExtendSignalInfo) {
        if (mInteractiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("interactive")) {
            // Caller number, nickname, Sid, call type and extra signal info reach the listener
            // unchanged, under the same gate as the other live callbacks.
            mInteractiveClientCb.onInteractiveInviteArrive(szCallerNum, szCallerNickname, Sid, CallType, szExtendSignalInfo);
        } else {
            ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
        }

    }

    @Override
    public void onConnect(int format) {
        if (mInteractiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("interactive")) {
            // The format value is passed on as received.
            mInteractiveClientCb.onConnect(format);
        } else {
            LiveSDKLog.d("---2 onConnect GloabalConstant.APP_ID_LIVE=live");
            ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
        }

    }

    @Override
    public void onStopInterLive(int reason) {
        if (mInteractiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("interactive")) {
            LiveSDKLog.d("---1 onDisconnect GloabalConstant.APP_ID_LIVE=interactive");
            // The SDK's stop event is delivered to the listener as onDisconnect, so listeners see
            // a disconnect, not a stop.
            mInteractiveClientCb.onDisconnect(reason);
        } else {
            LiveSDKLog.d("---2 onDisconnect GloabalConstant.APP_ID_LIVE=live");
            ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
        }

    }

    @Override
    public void OnLiveQosCb(int upDown, int level, String data) {
        if (mInteractiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("interactive")) {
            // Direction, level and data string pass through as received, without filtering by
            // level.
            mInteractiveClientCb.onLiveQosCb(upDown, level, data);
        } else {
            ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
        }

    }

    @Override
    public void OnRecord(int reason, int rectype, String recPath) {
    }

    @Override
    public void OnRemoteVideoOpen(boolean isopen) {
        if (mInteractiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("interactive")) {
            mInteractiveClientCb.onRemoteVideoOpen(isopen);
        } else {
            ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
        }

    }

    @Override
    public int sendOnlineNotify(String dstNum, String NotifyInfo) {
        // Goes to the event client, not the live client, even though it sits on the interactive
        // interface.
        return BusinessAdapter.getInstance().getEventClient().SendOnlineNotify(dstNum, NotifyInfo);
    }

    @Override
    public void initVideoSurface(SurfaceView local, SurfaceView remote) {
        LiveSDKLog.d("---initVideoSurface GloabalConstant.APP_ID_LIVE=live");
        // Surfaces are handed directly to GalnefenConnEvtAdapter, bypassing BusinessAdapter.
        GalnefenConnEvtAdapter.instance().initVideoSurface(local, remote);

    }

    @Override
    public void Set4gAndWiFi(boolean isopen) {
        LiveSDKLog.d("Global-Inter-Set4gAndWiFi" + isopen);
        // Network choice goes straight to GalnefenConnEvtAdapter, not to the live client.
        GalnefenConnEvtAdapter.instance().set4Gwifi(isopen);
    }

    @Override
    public String DoIperfDetect(int nBandWidth, int nTmLen, int nPktSize) {
        // Bandwidth probe runs on GalnefenConnEvtAdapter; its result arrives through OnDoIperfDetect.
        return GalnefenConnEvtAdapter.instance().DoIperfDetect(nBandWidth, nTmLen, nPktSize);
    }

    @Override
    public void OnDoIperfDetect(int nReason, String nRes) {
        // Only the listener is checked here, not mAppBusinessId, so probe results reach any
        // registered listener whatever the business id.
        if (mInteractiveClientCb != null) {
            mInteractiveClientCb.OnDoIperfDetect(nReason, nRes);
        }
    }
}
