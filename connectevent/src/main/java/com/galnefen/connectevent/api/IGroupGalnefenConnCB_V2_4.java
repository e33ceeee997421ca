/*
 * Declares group results and events. Operation results carry a sub-operation id, JSON text and a
 * seqId, new events carry an event id, JSON and seqId, and sent or arriving group messages have
 * their own methods.
 */
package com.galnefen.connectevent.api;

/**
 * 群组结果与事件回调。
 */
public interface IGroupGalnefenConnCB_V2_4 {
    void OnGroupOperateCallBack(int reason, int subOperateId, String cbJson, int seqId);
    void OnNewGroupEventNotify(int subEventId, String eventJson, int seqId);
    void OnGroupSendMsg(String msgId, long serverTime, int reason);
    void OnGroupNewMsgArrive(String msgType, String sender, String msgId, String text, String thumbUrl, String nickName,
                             String sendTime, int durationSec, String groupId, long serverTime,
                             String serverArriveTime, String appExtendInfo);
    void OnGroupSendMsgComb(String msgId, long serverTime, int reason);
}
