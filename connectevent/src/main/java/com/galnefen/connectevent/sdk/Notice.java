/*
 * Pairs an event id with its data string; both fields are public and can change after
 * construction.
 */
package com.galnefen.connectevent.sdk;

/**
 * 引擎事件：sendNotify 经 Message.obj 交给主线程的 handleNotice。
 */
public class Notice {
    public int eventid;
    public String data;

    public Notice(int eventid, String data) {
        this.eventid = eventid;
        this.data = data;
    }
}
