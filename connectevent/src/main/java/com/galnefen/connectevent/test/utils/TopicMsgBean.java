package com.galnefen.connectevent.test.utils;

import java.util.List;

/**
 * A topic push as TopicView reads it: {"type":"topic_msg","msgs":[{"content":...},...]}.
 */
public class TopicMsgBean {
	private List<Msgs> msgs;

	public List<Msgs> getMsgs() {
		return msgs;
	}

	public static class Msgs {
		private String content;

		public String getContent() {
			return content;
		}
	}
}
