package com.norridex.duke.model;

/**
 * One status of the statistics: its name, the count and the colour (#RRGGBB) it is shown in.
 */
public class AticleStatuBean {
	private String status;
	private String name;
	private String value;
	private String color;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
