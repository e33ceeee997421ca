/*
 * Contract for one-to-one messaging, uploads, history, short messages and online notifies; send
 * and upload requests return a String, as does getHistoryMsg, and the rest an int.
 * GalnefenIMClientCb, passed to GalnefenGlobalConnect.getGalnefenIMClient, carries the events.
 */
package com.galnefen.global.api;

/**
 * Instant messages, uploads, history, short messages and online notifies.
 */
public interface GalnefenIMClient {

    /**
     * The receiver count recvsLen is passed apart from the recvs array.
     */
    String IM_SendMessage(String msgType, String title, String[] recvs, int recvsLen, String text,
            String thumUrl, int durationSec, String appExtendInfo);

    /**
     * getIMHistoryMsg takes the filters of getHistoryMsg plus a seq_no and returns an int instead
     * of a String.
     */
    int getIMHistoryMsg(String dest_id, int is_group, long start, long end, String[] apps, String[] types,
            int seq_no);

    String IM_Upload(String filePath, int timeOutSec);

    String IM_SendMessageComb(String msgType, String title, String[] recvs, int recvsLen, String text,
            String filePath, int upLoadFilTimeOutSec, int durationSec, String appExtendInfo);

    /**
     * SendShortMsg takes its destination as an int, SendOnlineNotify as a String.
     */
    int SendShortMsg(int dstNum, String msg);

    int SendOnlineNotify(String dstNum, String NotifyInfo);

    int CheckMsg();

    int markMsgRead(String[] msg_ids, String server_id, int seq_no);

    String getHistoryMsg(String dest_id, int is_group, long start, long end, String[] apps, String[] types);

    interface GalnefenIMClientCb {
        void OnIM_SendMessage(String msgId, int result, long sendTime);

        void OnIM_NewMsgArrive(String msgType, String title, String sender, String msgId, String text,
                String thumbUrl, String nickName, String sendTime, int durationSec, long serverTime,
                String arrivedTime, String appExtendInfo);

        void onGetHistoryMsg(int reason, int nSeq, String strData);

        void OnImHistoryMsgArrivel(String msgArray, int count, String arrivedTime);

        void OnIM_Upload(String seqId, String urlJson);

        void OnSendOnlineNotify(int reason, int seqNum);

        void OnNewOnlineNotify(String sender, String notifyInfo);

        void OnIM_SendMessageComb(String msgId, int result, long sendTime);

        /**
         * Upload progress is an int percent, keyed by the same seqId String as OnIM_Upload.
         */
        void OnIM_UpLoadFileProcess(String seqId, int percent);

        void OnSendShortMsg(int msgId, int reason);

        void OnNewShortMsgArrive(String sender, String message);

        void onMarkMsgRead(int reason, String strData, int nSeq);
    }
}
