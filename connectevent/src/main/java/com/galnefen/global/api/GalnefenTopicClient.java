/*
 * Contract for topic discussions: login and logout, following, sending, history and counts, each
 * returning an int; GalnefenTopicClientCb, passed to GalnefenGlobalConnect.getGalnefenTopicClient,
 * has callbacks that mostly carry operateName, operateNum, code and desc.
 */
package com.galnefen.global.api;

/**
 * Topics (discussions): log in, follow, send and read.
 */
public interface GalnefenTopicClient {

    int TopicLogin(String uid, String appKey, String nickname, String nube, String token, String extra_info);

    int TopicLogout();

    int FollowTopic(String topicId);

    int UnFollowTopic(String topicId);

    /**
     * extraTime is a boxed Long, so callers may pass null.
     */
    int SendTopicMessage(String topicId, String title, String content, String fileurl, Long extraTime,
            String parentId, int msglevel, int submsgCount, int forbidsubmit);

    /**
     * beginTime and endTime are boxed Long as well; index is a String, like the index parameter of
     * OnImTopicHistoryOperate.
     */
    int GetTopicHistoryMessage(String topicId, Long beginTime, Long endTime, int maxCount,
            boolean isRelative, String parentId, String index);

    int GetTopicMsgNum(String szTopicId);

    int GetTopicUserNum(String szTopicId);

    int GetTopN(String topicId);

    interface GalnefenTopicClientCb {
        void OnImTopicMsgNumOperate(String operateName, int operateNum, int code, String desc, int count);

        void OnImTopicHistoryOperate(String operateName, int operateNum, int code, String desc, String index);

        void OnTopicEventNotify(String jsonEvent);

        void OnTopicNewMsgArrived(String jsonTopic);

        void OnTopicOperateCallback(String operateName, int operateNum, int code, String desc);
    }
}
