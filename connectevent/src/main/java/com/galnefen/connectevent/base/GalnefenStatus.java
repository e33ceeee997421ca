/*
 * Unlike the static holders, its fields belong to each instance, so a returned object keeps the
 * ints it was given even after the static values change.
 */
package com.galnefen.connectevent.base;

/**
 * GetGalnefenConnStatus 返回的状态：连接状态与通话状态。
 */
public class GalnefenStatus {
    private int curConnStatus;
    private int curCallStatus;

    public int getCurConnStatus() {
        return curConnStatus;
    }

    public void setCurConnStatus(int connStatus) {
        curConnStatus = connStatus;
    }

    public int getCurCallStatus() {
        return curCallStatus;
    }

    public void setCurCallStatus(int callStatus) {
        curCallStatus = callStatus;
    }
}
