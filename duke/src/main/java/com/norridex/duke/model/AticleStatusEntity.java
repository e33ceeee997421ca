package com.norridex.duke.model;

import java.util.List;

/**
 * Article statistics: the server time (seconds), the remuneration and one entry per status.
 */
public class AticleStatusEntity {
	private long timestamp;
	private double remuner;
	private List<AticleStatuBean> list;

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public double getRemuner() {
		return remuner;
	}

	public void setRemuner(double remuner) {
		this.remuner = remuner;
	}

	public List<AticleStatuBean> getList() {
		return list;
	}

	public void setList(List<AticleStatuBean> list) {
		this.list = list;
	}
}
