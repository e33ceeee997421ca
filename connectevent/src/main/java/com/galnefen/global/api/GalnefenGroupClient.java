/*
 * Contract for group chat: eight management requests return an int, while the two send requests
 * return a String; GalnefenGroupClientCb, handed to GalnefenGlobalConnect.getGalnefenGroupClient,
 * carries the events.
 */
package com.galnefen.global.api;

/**
 * Group chat: manage groups and send to them.
 */
public interface GalnefenGroupClient {

    /**
     * Members are passed as one strUserList String, not an array like the recvs of
     * GalnefenIMClient.
     */
    int GroupCreate(String strGroupName, String strHeadUrl, String strUserList);

    int GroupUpdate(String strGroupID, String strGroupName, String strHeadUrl);

    int GroupAddUsers(String strGroupID, String strUserList);

    int GroupDelUsers(String strGroupID, String strUserList);

    int GroupQuit(String strGroupID, String strNewOwnerNube);

    int GroupDelete(String strGroupID);

    int GroupQueryDetail(String strGroupID);

    int GroupGetAll();

    String GroupSendMsg(String msgType, String groupId, String text, String thumUrl, int durationSec,
            String appExtendInfo);

    /**
     * GroupSendMsgComb takes a local filePath and upload timeout where GroupSendMsg takes a
     * thumbnail URL.
     */
    String GroupSendMsgComb(String msgType, String groupId, String text, String filePath,
            int upLoadFilTimeOutSec, int durationSec, String appExtendInfo);

    interface GalnefenGroupClientCb {
        void OnGroupOperateCallBack(int result, int type, String message, int seq);

        void OnNewGroupEventNotify(int type, String message, int seq);

        void OnGroupSendMsg(String msgId, long serverTime, int result);

        void OnGroupSendMsgComb(String msgId, long serverTime, int result);

        /**
         * The sender's time comes as a String, the server time as a long.
         */
        void OnGroupNewMsgArrive(String msgType, String sender, String msgId, String text, String thumbUrl,
                String nickName, String sendTime, int durationSec, String groupId, long serverTime,
                String serverArriveTime, String appExtendInfo);
    }
}
