/*
 * Contract for the push-live client: start and stop, camera, mute, orientation, media parameters,
 * delayed push, notifies, network switching and a bandwidth probe. GalnefenLiveClientCb goes with
 * a business id to GalnefenGlobalConnect.getGalnefenLiveClient.
 */
package com.galnefen.global.api;

import android.hardware.Camera;

/**
 * The push-live client, held under the business id "live".
 */
public interface GalnefenLiveClient {

    /** useBGP is 0 or 1. */
    int startLive(String pMediaProcessAddress, String token, String pliveChannelNum,
            String pliveChannelNumOpt, String pLivePushURL, String showdelay, int useBGP);

    int stopLive();

    Camera getCurCamera();

    boolean isMute();

    void setOrientation(int orientation);

    int setMute(boolean mute);

    void keepBackCamera(boolean istrue);

    int switchCamera();

    int setLocalMediaParam(int isopen, int format, int frame_rate, int bitrate_kb);

    void enablePushLiveStream(boolean isDelayed);

    int sendOnlineNotify(String dstNum, String NotifyInfo);

    void Set4gAndWiFi(boolean bReConnect);

    /**
     * DoIperfDetect returns a String at once; OnDoIperfDetect is the callback of the same name.
     */
    String DoIperfDetect(int nBandWidth, int nTmLen, int nPktSize);

    interface GalnefenLiveClientCb {
        /**
         * onConnect and onDisconnect carry a session id, which the interactive callbacks of the
         * same name do not.
         */
        void onConnect(int mediaFormat, String sid);

        void onDisconnect(int reason, String sid);

        void onSendOnlineNotify(int reason, int seq);

        void onNewOnlineNotify(String fromNum, String notifyInfo);

        void onLiveQosCb(int mediaType, int index, String info);

        void OnRcvFrameFeedback(String cmd, int status, String desc, String extInfo);

        void OnDoIperfDetect(int reason, String result);
    }
}
