/*
 * Thin static pass-through that returns GalnefenConnEvtAdapter's device-ability and permission
 * strings unchanged, computing nothing itself.
 */
package com.galnefen.connectevent.utils;

import android.content.Context;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;

/**
 * 设备能力与权限探测结果（由适配器计算）。
 */
public class DeviceDetectInfo {

    public static String getDeviceMyAbility(Context context) {
        return GalnefenConnEvtAdapter.getDeviceMyAbility();
    }

    public static String getAuthority() {
        return GalnefenConnEvtAdapter.getAuthority();
    }
}
