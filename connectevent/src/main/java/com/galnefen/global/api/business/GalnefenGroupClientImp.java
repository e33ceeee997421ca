/*
 * Routes group operations in two directions. Each outgoing call looks up BusinessAdapter's group
 * client at call time and returns that client's result unchanged, so no client reference is kept
 * here. Incoming connection-layer callbacks go the other way, to the listener stored by
 * setGalnefenGroupClientCb. Until a listener is set, or after it is set to null, each callback is
 * dropped with no effect and no log.
 */
package com.galnefen.global.api.business;

import com.galnefen.connectevent.api.IGroupGalnefenConnCB_V2_4;
import com.galnefen.global.api.GalnefenGroupClient;

/**
 * Thin bridge: outgoing group calls go to the group client held by BusinessAdapter, and callbacks
 * from the connection layer are handed to one registered GalnefenGroupClientCb.
 */
public class GalnefenGroupClientImp implements GalnefenGroupClient, IGroupGalnefenConnCB_V2_4 {

    /**
     * Null until setGalnefenGroupClientCb is called; each On* method reads it before forwarding.
     */
    private GalnefenGroupClientCb mGalnefenGroupClientCb;

    /**
     * Replaces any earlier listener outright, and passing null stops forwarding of every later
     * callback.
     */
    public void setGalnefenGroupClientCb(GalnefenGroupClientCb galnefenGroupClientCb) {
        this.mGalnefenGroupClientCb = galnefenGroupClientCb;
    }

    @Override
    public int GroupCreate(String strGroupName, String strHeadUrl, String strUserList) {
        // The singleton and its group client are fetched again on every call, so whatever client
        // BusinessAdapter holds at that moment gets the request, and its int result is returned as
        // is.
        return BusinessAdapter.getInstance().getGroupClient().GroupCreate(strGroupName, strHeadUrl, strUserList);
    }

    @Override
    public int GroupUpdate(String strGroupID, String strGroupName, String strHeadUrl) {
        return BusinessAdapter.getInstance().getGroupClient().GroupUpdate(strGroupID, strGroupName, strHeadUrl);
    }

    @Override
    public int GroupAddUsers(String strGroupID, String strUserList) {
        return BusinessAdapter.getInstance().getGroupClient().GroupAddUsers(strGroupID, strUserList);
    }

    @Override
    public int GroupDelUsers(String strGroupID, String strUserList) {
        return BusinessAdapter.getInstance().getGroupClient().GroupDelUsers(strGroupID, strUserList);
    }

    @Override
    public int GroupQuit(String strGroupID, String strNewOwnerNube) {
        return BusinessAdapter.getInstance().getGroupClient().GroupQuit(strGroupID, strNewOwnerNube);
    }

    @Override
    public int GroupDelete(String strGroupID) {
        return BusinessAdapter.getInstance().getGroupClient().GroupDelete(strGroupID);
    }

    @Override
    public int GroupQueryDetail(String strGroupID) {
        return BusinessAdapter.getInstance().getGroupClient().GroupQueryDetail(strGroupID);
    }

    @Override
    public int GroupGetAll() {
        return BusinessAdapter.getInstance().getGroupClient().GroupGetAll();
    }

    @Override
    public String GroupSendMsg(String msgType, String groupId, String text, String thumUrl, int durationSec, String appExtendInfo) {
        // Unlike the operations above, the message sends return the group client's String result
        // rather than an int, passed back without change.
        return BusinessAdapter.getInstance().getGroupClient().GroupSendMsg(msgType, groupId, text, thumUrl, durationSec, appExtendInfo);
    }

    @Override
    public String GroupSendMsgComb(String msgType, String groupId, String text, String filePath, int upLoadFilTimeOutSec, int durationSec, String appExtendInfo) {
        // Adds the file path and upload timeout to the plain send's fields, keeping the same
        // argument order as the group client's method.
        return BusinessAdapter.getInstance().getGroupClient().GroupSendMsgComb(msgType, groupId, text, filePath, upLoadFilTimeOutSec, durationSec, appExtendInfo);
    }

    @Override
    public void OnGroupOperateCallBack(int reason, int subOperateId, String cbJson, int seqId) {
        // A callback that arrives before a listener is registered is lost, not queued for later
        // delivery.
        if (mGalnefenGroupClientCb != null) {
            mGalnefenGroupClientCb.OnGroupOperateCallBack(reason, subOperateId, cbJson, seqId);
        }
    }

    @Override
    public void OnNewGroupEventNotify(int subEventId, String eventJson, int seqId) {
        if (mGalnefenGroupClientCb != null) {
            mGalnefenGroupClientCb.OnNewGroupEventNotify(subEventId, eventJson, seqId);
        }
    }

    @Override
    public void OnGroupSendMsg(String msgId, long serverTime, int reason) {
        if (mGalnefenGroupClientCb != null) {
            mGalnefenGroupClientCb.OnGroupSendMsg(msgId, serverTime, reason);
        }
    }

    @Override
    public void OnGroupNewMsgArrive(String msgType, String sender, String msgId, String text, String thumUrl, String nikeName, String sendTime, int durationSec, String groupId, long serverTime, String serverArriveTime, String appExtendInfo) {
        if (mGalnefenGroupClientCb != null) {
            // All twelve message fields are forwarded in the order they arrive, with no parsing or
            // conversion of the strings or times.
            mGalnefenGroupClientCb.OnGroupNewMsgArrive(msgType, sender, msgId, text, thumUrl, nikeName, sendTime, durationSec, groupId, serverTime, serverArriveTime, appExtendInfo);
        }
    }

    @Override
    public void OnGroupSendMsgComb(String msgId, long serverTime, int reason) {
        if (mGalnefenGroupClientCb != null) {
            mGalnefenGroupClientCb.OnGroupSendMsgComb(msgId, serverTime, reason);
        }
    }
}
