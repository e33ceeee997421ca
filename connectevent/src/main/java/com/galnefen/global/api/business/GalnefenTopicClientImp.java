/*
 * Handles topic (discussion group) work. Login, follow, message, history and count requests go to
 * the topic client held by BusinessAdapter, and each returns that client's int result unchanged.
 * Results and events come back through the topic callbacks, and each one is passed to the
 * GalnefenTopicClientCb set by setGalnefenTopicClientCb when one is present. Unlike the live
 * client, no business-id check is made in either direction. Request results come back as separate
 * callbacks: operate results, message-count results and history results, while new messages and
 * topic events arrive as JSON strings.
 */
package com.galnefen.global.api.business;

import com.galnefen.connectevent.api.ITopicGalnefenConnCB_2_4;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.global.api.GalnefenTopicClient;

/**
 * 
 * 讨论组
 */
public class GalnefenTopicClientImp implements GalnefenTopicClient, ITopicGalnefenConnCB_2_4 {
	/**
	 * Null until setGalnefenTopicClientCb is called. While null, topic callbacks are dropped; only
	 * OnTopicOperateCallback logs that.
	 */
	private GalnefenTopicClientCb mGalnefenTopicClientCb;
	public GalnefenTopicClientImp() {
	}

	/**
	 * Callbacks read this field each time they fire, and passing null stops delivery.
	 */
	public void setGalnefenTopicClientCb(GalnefenTopicClientCb galnefenTopicClientCb) {
		this.mGalnefenTopicClientCb = galnefenTopicClientCb;
	}

	@Override
	public int TopicLogin(String uid, String appKey, String nickname,
			String nube, String token,String extra_info) {
		// All six values pass through in order, including extra_info. The int returned is the
		// topic client's result code.
		return BusinessAdapter.getInstance().getTopicClient().TopicLogin(uid, appKey, nickname, nube, token,extra_info);
	}

	@Override
	public int TopicLogout() {
		return BusinessAdapter.getInstance().getTopicClient().TopicLogout();
	}

	@Override
	public int FollowTopic(String topicId) {
		return BusinessAdapter.getInstance().getTopicClient().FollowTopic(topicId);
	}

	@Override
	public int UnFollowTopic(String topicId) {
		return BusinessAdapter.getInstance().getTopicClient().UnFollowTopic(topicId);
	}

	@Override
	public int SendTopicMessage(String topicId, String title, String content,
			String fileurl, Long extraTime, String parentId,
			int msglevel, int submsgCount, int forbidsubmit) {
		// The nine arguments keep their order, and extraTime stays a boxed Long here.
		return BusinessAdapter.getInstance().getTopicClient().SendTopicMessage(topicId, title, content, fileurl,
				extraTime, parentId, msglevel, submsgCount, forbidsubmit);
	}

	@Override
	public int GetTopicHistoryMessage(String topicId, Long beginTime, Long endTime, int maxCount,
			boolean isRelative, String parentId, String index) {
		// Results are delivered later through OnImTopicHistoryOperate. The index string given here
		// is passed straight on and comes back in that callback.
		return BusinessAdapter.getInstance().getTopicClient().GetTopicHistoryMessage(topicId,
				beginTime,  endTime, maxCount, isRelative, parentId, index);
	}

	@Override
	public int GetTopicMsgNum(String szTopicId) {
		// Counts are delivered through OnImTopicMsgNumOperate, with the result in its count
		// argument.
		return BusinessAdapter.getInstance().getTopicClient().GetTopicMsgNum(szTopicId);
	}

	@Override
	public int GetTopicUserNum(String szTopicId) {
		return BusinessAdapter.getInstance().getTopicClient().GetTopicUserNum(szTopicId);
	}

	@Override
	public int GetTopN(String topicId) {
		return BusinessAdapter.getInstance().getTopicClient().GetTopN(topicId);
	}

	/**
	 * 回调
	 */
	@Override
	public void OnImTopicMsgNumOperate(String operateName,
			int operateNum, int code, String desc, int count) {
        if (mGalnefenTopicClientCb != null) {

        // The five values pass through unchanged, count included.
        mGalnefenTopicClientCb.OnImTopicMsgNumOperate(operateName, operateNum, code, desc, count);
 }
	}

	@Override
	public void OnImTopicHistoryOperate(String operateName, int operateNum,
			int code, String desc, String index) {
		
        if (mGalnefenTopicClientCb != null) {

        // The index returned here is the one to pass into a later GetTopicHistoryMessage call.
        mGalnefenTopicClientCb.OnImTopicHistoryOperate(operateName, operateNum, code, desc, index);
 }

	}

	@Override
	public void OnTopicEventNotify(String szEventJsonInfo) {
        if (mGalnefenTopicClientCb != null) {

        // The event JSON is passed on as a raw string and is not parsed here.
        mGalnefenTopicClientCb.OnTopicEventNotify(szEventJsonInfo);
 }

	}

	@Override
	public void OnTopicNewMsgArrived(String szTopicsMsgJsonInfo) {
        if (mGalnefenTopicClientCb != null) {

        // New messages are passed on as one JSON string, unparsed.
        mGalnefenTopicClientCb.OnTopicNewMsgArrived(szTopicsMsgJsonInfo);
 }
		
	}

	@Override
	public void OnTopicOperateCallback(String operateName,
			int operateNum, int code, String desc) {
		// This is the only topic callback that logs, under the tag "adapter" rather than a class
		// tag.
		ManageLog.D("adapter", "---OnTopicOperateCallback");
		if (mGalnefenTopicClientCb != null) {

        mGalnefenTopicClientCb.OnTopicOperateCallback(operateName, operateNum, code, desc);
 }else
	     {
	    	 // Written when an operate result arrives before setGalnefenTopicClientCb has been
	    	 // called, or after it was set to null.
	    	 ManageLog.D("adapter", "null== mGalnefenTopicClientCb");  	 
	     }

	}

}
