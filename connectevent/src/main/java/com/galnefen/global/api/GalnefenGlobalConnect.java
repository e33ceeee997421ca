package com.galnefen.global.api;

import android.content.Context;

import com.galnefen.connectevent.base.GalnefenStatus;

/**
 * The global facade: init, account, status, and the business clients. Only one of the call, live
 * and interactive clients is held at a time; their ids are "call", "live" and "interactive".
 */
public interface GalnefenGlobalConnect {

    int init(Context context, GalnefenGlobalConnectCb cb);

    /** coid is handed down as the password. */
    int register(String appKey, String coid);

    int unRegister(String appKey, String coid, String pw);

    /** coid is the number, pw the password, rtmpUrl the nickname, mobNumb the device's unique id. */
    int login(String appKey, String coid, String pw, String rtmpUrl, String mobNumb);

    /** coid is the number, pw the nickname, mobNumb the device's unique id. */
    int loginWithToken(String appKey, String token, String coid, String pw, String mobNumb);

    int logout();

    GalnefenStatus getGalnefenConnStatus();

    GalnefenCallClient getButeCallClient(String APP_Business_ID, GalnefenCallClient.GalnefenCallClientCb cb);

    GalnefenLiveClient getGalnefenLiveClient(String APP_Business_ID, GalnefenLiveClient.GalnefenLiveClientCb cb);

    GalnefenInteractiveClient getGalnefenInteractiveClient(String APP_Business_ID,
            GalnefenInteractiveClient.GalnefenInteractiveClientCb cb);

    void releaseButeLiveClient(String APP_Business_ID);

    void releaseButeCallClient(String APP_Business_ID);

    void releaseButeInteractiveClient(String APP_Business_ID);

    GalnefenIMClient getGalnefenIMClient(GalnefenIMClient.GalnefenIMClientCb cb);

    GalnefenTopicClient getGalnefenTopicClient(GalnefenTopicClient.GalnefenTopicClientCb cb);

    GalnefenGroupClient getGalnefenGroupClient(GalnefenGroupClient.GalnefenGroupClientCb cb);

    GalnefenRecordClient getGalnefenRecordConn(GalnefenRecordClient.GalnefenRecordConnCb cb);

    interface GalnefenGlobalConnectCb {
        void onInit(int reason);

        void onRegister(int reason, String nubeNum);

        void onUnregister(int reason);

        void onLogin(int reason);

        void onLoginWithToken(int reason, String token);

        void onLogout(int reason);

        /** Facade notices, e.g. -1 when the business slot is held. */
        void onNotify(int code, String desc);
    }
}
