/*
 * Holds the answer to a paged request such as the notice list, parsed by ObjectCallback from the
 * response body. The list of items and the page count sit two levels down, in data.lists and
 * data.pagebar.totalpage.
 */
package com.norridex.duke.model.template;

import java.util.List;

/**
 * A paged answer: result (1 is success), message, and data with the page's lists and its page bar.
 */
public class MultiResult<T> {
	private int result;
	private String message;
	private Data<T> data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Data<T> getData() {
		return data;
	}

	public void setData(Data<T> data) {
		this.data = data;
	}

	/**
	 * Static nested classes, so fastjson can build them without an outer MultiResult instance.
	 */
	public static class Data<T> {
		private List<T> lists;
		private Pagebar pagebar;

		public List<T> getLists() {
			return lists;
		}

		public void setLists(List<T> lists) {
			this.lists = lists;
		}

		public Pagebar getPagebar() {
			return pagebar;
		}

		public void setPagebar(Pagebar pagebar) {
			this.pagebar = pagebar;
		}
	}

	public static class Pagebar {
		/**
		 * Pages are requested 1-based, so the last page is the one numbered totalpage.
		 */
		private int totalpage;

		public int getTotalpage() {
			return totalpage;
		}

		public void setTotalpage(int totalpage) {
			this.totalpage = totalpage;
		}
	}
}
