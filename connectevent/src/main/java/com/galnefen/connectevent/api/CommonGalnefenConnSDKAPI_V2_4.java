package com.galnefen.connectevent.api;

import android.content.Context;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.IGalnefenConnImp;

/**
 * 呼叫SDK入口：创建客户端。
 */
public class CommonGalnefenConnSDKAPI_V2_4 {

    /**
     * The adapter needs its context before its first instance(); a null callback keeps the one
     * registered before.
     */
    public static ICommonGalnefenConn_V2_4 CreateCommonGalnefenConn(Context context, ICommonGalnefenConnCB_V2_4 cb) {
        if (context != null) {
            GalnefenConnEvtAdapter.SetAppContext(context);
        }
        if (cb != null) {
            GalnefenConnEvtAdapter.SetCommonCB(cb);
        }
        return new IGalnefenConnImp();
    }
}
