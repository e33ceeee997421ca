/*
 * Holds the answer to a single-item request; data is whatever type the callback's type argument
 * names.
 */
package com.norridex.duke.model.template;

/**
 * A single answer: result (1 is success), message and data.
 */
public class SingleResult<T> {
	private int result;
	private String message;
	private T data;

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

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
