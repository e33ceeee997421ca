/*
 * Declares topic following, messaging, history, counting and topic login, and every method returns
 * an int. An instance comes from getTopicConn together with the topic callback.
 */
package com.galnefen.connectevent.api;

/**
 * 话题接口。
 */
public interface ITopicGalnefenConn_V2_4 {
    int FollowTopic(String topicId);
    int UnFollowTopic(String topicId);
    /**
     * tmExpired, like beginTime and endTime below, is a boxed Long rather than a primitive long.
     */
    int SendTopicMessage(String topicId, String strType, String subject, String extendinfo, Long tmExpired,
                         String pubId, int qos_i, int qos_o, int bNoReceipt);
    int GetTopicHistoryMessage(String topicId, Long beginTime, Long endTime, int maxCount, boolean reverse,
                               String pubId, String mediaId);
    int GetTopicMsgNum(String topicId);
    int GetTopicUserNum(String topicId);
    int GetTopN(String topN);
    int TopicLogin(String topicId, String appKey, String empno, String nickName, String password, String extraInfo);
    int TopicLogout();
}
