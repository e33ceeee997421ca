/*
 * Holds the current call's data in static fields shared by the whole process. Setters store values
 * as given, and reset clears one call's values once it ends.
 */
package com.galnefen.connectevent.base;

/**
 * 当前通话的数据：状态、类型、视频格式、两端旋转角度、结束时间与挂断原因。
 */
public class CallingData {
    /**
     * reset leaves status unchanged, so it is set separately.
     */
    private static int status = 0;
    private static int type = 0;
    private static int videoformat = 0;
    private static int remoterotate = 0;
    private static int localrotate = 0;
    private static boolean monitorX1 = false;
    private static boolean recieverdIFrame = false;
    /**
     * endtime and disconnectReason also survive reset and keep the last call's values.
     */
    private static long endtime = 0;
    private static int disconnectReason = 0;

    public static int getStatus() {
        return status;
    }

    public static void setStatus(int callStatus) {
        status = callStatus;
    }

    public static int getType() {
        return type;
    }

    public static void setType(int callType) {
        type = callType;
    }

    public static int getVideoformat() {
        return videoformat;
    }

    public static int getRemoterotate() {
        return remoterotate;
    }

    public static void setRemoterotate(int rotate) {
        remoterotate = rotate;
    }

    public static void setLocalrotate(int rotate) {
        localrotate = rotate;
    }

    public static boolean isMonitorX1() {
        return monitorX1;
    }
    public static void setMonitorX1(boolean isMonitorX1) {
        monitorX1 = isMonitorX1;
    }

    public static void setRecieverdIFrame(boolean received) {
        recieverdIFrame = received;
    }

    public static void setEndtime(long time) {
        endtime = time;
    }

    public static void setDisconnectReason(int reason) {
        disconnectReason = reason;
    }

    /** 通话结束后清空本次通话的数据；all 为 false 时保留两端旋转角度 */
    public static void reset(boolean all) {
        // Example: with remoterotate at 90, reset(false) keeps getRemoterotate at 90 and
        // reset(true) returns it to 0. In either case type and videoformat go back to 0 and both
        // flags to false.
        type = 0;
        videoformat = 0;
        monitorX1 = false;
        recieverdIFrame = false;
        if (all) {
            remoterotate = 0;
            localrotate = 0;
        }
    }
}
