/*
 * Static helpers shared across the SDK; the one piece of shared state is lastClickTime, read and
 * written under the class lock by isFastDoubleClick, while network and recording checks defer to
 * GalnefenConnEvtAdapter and the rest read Android system values directly.
 */
package com.galnefen.connectevent.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;

import java.net.InetAddress;
import java.net.URI;
import java.util.UUID;

/**
 * SDK通用工具。
 */
public class CommonUtil {
    private static final int FAST_CLICK_MS = 800;
    /**
     * Long.MIN_VALUE / 2 keeps now - lastClickTime from wrapping, so the first click always
     * passes; with Long.MIN_VALUE the difference would overflow negative and block it.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_CLICK_MS);
    }

    /** 距上一次（未被拦下的）点击不到 ms 毫秒时返回 true */
    public static synchronized boolean isFastDoubleClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        // Example at 800 ms: clicks at 1000 and 1500 differ by 500, so the second is blocked and
        // lastClickTime stays 1000; a click at 1900 then passes.
        if (now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** 注册只收本应用与系统广播的接收器（API 33 起不导出，其他应用发不进来） */
    public static void registerPrivateReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return GalnefenConnEvtAdapter.isNetworkConnected(context);
    }

    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return "";
    }

    /** 没有外部存储时用应用的私有目录 */
    public static String getSDPath(Context context) {
        String path = getSDPath();
        return path.equals("") ? context.getFilesDir().getPath() : path;
    }

    /** 按摄像头个数选用的摄像头序号：只有一个时为0 */
    public static int getCameraUse() {
        // Zero cameras also give 0.
        return Camera.getNumberOfCameras() > 1 ? 1 : 0;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    public static boolean isRecordUsefull() {
        return !GalnefenConnEvtAdapter.getLuYinExeption();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** 逗号个数 */
    public static int getDouHaoCount(String str) {
        int count = 0;
        // A null string throws NullPointerException; "a,b,,c" gives 3 and "" gives 0.
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ',') {
                count++;
            }
        }
        return count;
    }

    /** 地址可以是主机名或完整的URL（如 http://host:port/path） */
    public static boolean ping(String address) throws Exception {
        String host = address.contains("://") ? new URI(address).getHost() : address.split("[:/]")[0];
        // isReachable waits up to 3000 ms and may use ICMP or TCP port 7, so a live host that
        // blocks both reads false; an unknown host throws.
        return InetAddress.getByName(host).isReachable(3000);
    }
}
