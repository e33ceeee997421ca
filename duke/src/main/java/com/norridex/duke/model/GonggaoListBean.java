/*
 * Holds one notice as the notice requests return it. The list request's items leave content empty.
 * Field and accessor names keep their underscores, so fastjson matches them to keys spelled the
 * same way.
 */
package com.norridex.duke.model;

/**
 * A notice: status "1" is read. content is given by the detail request.
 */
public class GonggaoListBean {
	private String notice_id;
	private String title;
	private String status;
	private String create_time_text;
	private String content;

	public String getNotice_id() {
		return notice_id;
	}

	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreate_time_text() {
		return create_time_text;
	}

	public void setCreate_time_text(String create_time_text) {
		this.create_time_text = create_time_text;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		// content is left out, so logging a notice never prints its whole body.
		return "GonggaoListBean{notice_id=" + notice_id + ", title=" + title + ", status=" + status
				+ ", create_time_text=" + create_time_text + "}";
	}
}
