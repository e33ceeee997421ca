/*
 * Declares group management and group messaging; an instance comes from getGroupConn, which takes
 * the group callback. Management calls return an int and the two send methods return a String, and
 * members are passed as one string in grpMember.
 */
package com.galnefen.connectevent.api;

/**
 * 群组接口。
 */
public interface IGroupGalnefenConn_V2_4 {
    int GroupCreate(String grpName, String headUrl, String grpMember);
    int GroupUpdate(String groupId, String grpName, String headUrl);
    int GroupAddUsers(String groupId, String grpMember);
    int GroupDelUsers(String groupId, String grpMember);
    int GroupQuit(String groupId, String newMasterNube);
    int GroupDelete(String groupId);
    int GroupQueryDetail(String groupId);
    int GroupGetAll();
    String GroupSendMsg(String msgType, String groupId, String text, String imgPath, int duration, String extend);
    String GroupSendMsgComb(String msgType, String groupId, String text, String imgPath, int timeOut, int duration, String extend);
}
