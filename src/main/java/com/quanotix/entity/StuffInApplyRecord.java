/*
 * Pair of an item name and its status text, both stored exactly as the strings given.
 */
package com.quanotix.entity;

/**
 * 申请的审核项与它的状态
 */
public class StuffInApplyRecord {

	private String name;
	private String status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
