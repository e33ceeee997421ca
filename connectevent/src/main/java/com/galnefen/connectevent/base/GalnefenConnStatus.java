/*
 * Holds the connection status in one static int shared by the process, starting at 0.
 */
package com.galnefen.connectevent.base;

/**
 * 当前连接状态（引擎的 connStatus，3 及以上为已登录）。
 */
public class GalnefenConnStatus {
    private static int curConnStatus = 0;

    public static int getCurConnStatus() {
        return curConnStatus;
    }

    public static void setCurConnStatus(int connStatus) {
        curConnStatus = connStatus;
    }
}
