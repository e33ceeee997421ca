/*
 * Maps the active connection from ConnectivityManager to one of twelve codes from 4 to 15: no
 * connection first, then wifi and ethernet by connection type, then mobile links by radio subtype.
 * isGoodNetSupportVideo judges video support from the numeric order of that code.
 */
package com.galnefen.connectevent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型判断。checkNetworkType 的取值由适配器 getNetType 映射为引擎的网络类型。
 */
public class NetWorkUtil {
    /**
     * The codes run 4 to 15 without gaps and isGoodNetSupportVideo compares them with >=, so a new
     * code's value decides whether it counts as good for video.
     */
    public static final int NETWORK_NONE = 4;
    public static final int NETWORK_2G_GPRS = 5;
    public static final int NETWORK_2G_EDGE = 6;
    public static final int NETWORK_2G_CDMA = 7;
    public static final int NETWORK_3G_UMTS = 8;
    public static final int NETWORK_3G_HSPA = 9;
    public static final int NETWORK_3G_EVDO = 10;
    public static final int NETWORK_MOBILE_OTHER = 11;
    public static final int NETWORK_4G_LTE = 12;
    public static final int NETWORK_ETHERNET = 13;
    public static final int NETWORK_WIFI = 14;
    public static final int NETWORK_4G_OTHER = 15;

    public static int checkNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a network that is absent or not connected all give
        // NETWORK_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Type is checked before subtype, since the subtype switch only has meaning for mobile
        // links.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_ETHERNET;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NETWORK_2G_GPRS;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NETWORK_2G_EDGE;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NETWORK_2G_CDMA;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NETWORK_3G_UMTS;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G_HSPA;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NETWORK_3G_EVDO;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G_LTE;
            // NR (5G) reports NETWORK_4G_OTHER, 15.
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_4G_OTHER;
            // Unknown or newer subtypes land on 11, which the video check rejects.
            default:
                return NETWORK_MOBILE_OTHER;
        }
    }

    /** wifi、有线、3G 及以上才适合视频 */
    public static boolean isGoodNetSupportVideo(Context context) {
        int type = checkNetworkType(context);
        // Example: UMTS 8 and LTE 12 pass, EDGE 6 fails, and MOBILE_OTHER 11 passes the first test
        // but not the second; wifi 14, ethernet 13 and NR 15 pass.
        return type >= NETWORK_3G_UMTS && type != NETWORK_MOBILE_OTHER;
    }
}
