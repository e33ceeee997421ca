/*
 * Contract for the interactive live client: media parameters, sending and cancelling a request,
 * starting and stopping the session, camera, mute, orientation, surfaces and a bandwidth probe.
 * GalnefenInteractiveClientCb is handed with a business id to
 * GalnefenGlobalConnect.getGalnefenInteractiveClient.
 */
package com.galnefen.global.api;

import android.hardware.Camera;
import android.view.SurfaceView;

/**
 * The interactive (co-host) live client, held under the business id "interactive".
 */
public interface GalnefenInteractiveClient {

    int setLocalMediaParam(int isopen, int format, int frame_rate, int bitrate_kb);

    int sendInteractiveLiveRequest(String dstNum, String name, String desc, String ext_info);

    int cancelInteractiveLive(String dstNum, String desc, String ext_info);

    int startInteractiveLive(int mediaType);

    /**
     * Its int is named handler here but reason in ICommonInterLive.stopInteractiveLive.
     */
    int stopInteractiveLive(int handler);

    void keepBackCamera(boolean istrue);

    int switchCamera();

    /**
     * Hands out the android.hardware.Camera object itself rather than a wrapper.
     */
    Camera getCurCamera();

    boolean isMute();

    void setOrientation(int orientation);

    int setMute(boolean mute);

    int sendOnlineNotify(String dstNum, String NotifyInfo);

    void initVideoSurface(SurfaceView local, SurfaceView remote);

    void Set4gAndWiFi(boolean isopen);

    String DoIperfDetect(int nBandWidth, int nTmLen, int nPktSize);

    interface GalnefenInteractiveClientCb {
        /**
         * Its reason is a String, unlike the int reasons of the other callbacks.
         */
        void onSendInteractiveLiveRequest(String reason);

        void onInteractiveCenterConnect(String remoteNum, int reason, String desc, String extInfo);

        void onInteractiveCenterDisconnect(String remoteNum, int reason, String desc, String extInfo);

        void onInteractiveInviteArrive(String callerNum, String callerNick, String sid, int callType,
                String extendSignalInfo);

        void onConnect(int format);

        void onDisconnect(int reason);

        void onLiveQosCb(int upDown, int level, String data);

        void onRemoteVideoOpen(boolean isOpen);

        void OnDoIperfDetect(int reason, String result);
    }
}
