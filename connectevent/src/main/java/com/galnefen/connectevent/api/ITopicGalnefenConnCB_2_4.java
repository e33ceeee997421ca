/*
 * Declares topic results and pushes. Operation results carry the operation name, number, code and
 * description, with a count or index added for message numbers and history, while new messages and
 * events arrive as JSON text.
 */
package com.galnefen.connectevent.api;

/**
 * 话题结果与事件回调。
 */
public interface ITopicGalnefenConnCB_2_4 {
    void OnTopicOperateCallback(String operateName, int operateNum, int code, String desc);
    void OnTopicNewMsgArrived(String jsonTopic);
    void OnTopicEventNotify(String jsonEvent);
    void OnImTopicMsgNumOperate(String operateName, int operateNum, int code, String desc, int count);
    void OnImTopicHistoryOperate(String operateName, int operateNum, int code, String desc, String index);
}
