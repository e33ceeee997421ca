/*
 * Forwards instant-messaging, upload, short-message, online-notify, check and read-mark requests
 * to the event client held by BusinessAdapter. The client is fetched anew on each call and its
 * result is returned unchanged. Unlike the group and interactive bridges, this class keeps no
 * state and receives no callbacks.
 */
package com.galnefen.global.api.business;

import com.galnefen.global.api.GalnefenIMClient;

public class GalnefenImClientImp implements GalnefenIMClient {
    @Override
    public String IM_SendMessage(String msgType, String title, String[] recvs, int recvsLen, String text, String thumUrl, int durationSec, String appExtendInfo) {
        // recvs and recvsLen are passed separately and nothing here compares them, so the caller
        // must keep the count matching the array.
        return BusinessAdapter.getInstance().getEventClient().IM_SendMessage(msgType, title, recvs, recvsLen, text, thumUrl, durationSec, appExtendInfo);
    }

    @Override
    public int getIMHistoryMsg(String dest_id, int is_group, long start, long end, String[] apps, String[] types, int seq_no) {
        return BusinessAdapter.getInstance().getEventClient().getIMHistoryMsg(dest_id, is_group, start, end, apps, types, seq_no);
    }

    @Override
    public String IM_Upload(String filePath, int timeOutSec) {
        return BusinessAdapter.getInstance().getEventClient().IM_Upload(filePath, timeOutSec);
    }

    @Override
    public String IM_SendMessageComb(String msgType, String title, String[] recvs, int recvsLen, String text, String filePath, int upLoadFilTimeOutSec, int durationSec, String appExtendInfo) {
        // Takes a local file path and an upload timeout where IM_SendMessage takes a thumbnail
        // URL; all other arguments keep the same order.
        return BusinessAdapter.getInstance().getEventClient().IM_SendMessageComb(msgType, title, recvs, recvsLen, text, filePath, upLoadFilTimeOutSec, durationSec, appExtendInfo);
    }

    @Override
    public int SendShortMsg(int dstNum, String msg) {
        return BusinessAdapter.getInstance().getEventClient().SendShortMsg(dstNum, msg);
    }

    /**
     * Same call that GalnefenInteractiveClientImp.sendOnlineNotify makes, so both paths reach the
     * same event client.
     */
    @Override
    public int SendOnlineNotify(String dstNum, String NotifyInfo) {
        return BusinessAdapter.getInstance().getEventClient().SendOnlineNotify(dstNum, NotifyInfo);
    }

    @Override
    public int CheckMsg() {
        return BusinessAdapter.getInstance().getEventClient().CheckMsg();
    }

    @Override
    public int markMsgRead(String[] msg_ids, String server_id, int seq_no) {
        return BusinessAdapter.getInstance().getEventClient().markMsgRead(msg_ids, server_id, seq_no);
    }

    @Override
    public String getHistoryMsg(String dest_id, int is_group, long start, long end, String[] apps, String[] types) {
        return null;
    }


}
