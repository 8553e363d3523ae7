/*
 * Plain data holder for a successful transfer record: one int code and four strings, read and
 * written through getters and setters. Nothing is validated or converted, so every value stays in
 * the text form the caller supplies.
 */
package com.quanotix.entity;

/**
 * 债权转让成功
 */
public class AssigneeStatusSuccessEntity {

	/**
	 * Stays 0 until set; the meaning of each code is decided by whoever fills this object.
	 */
	private int assigneeWay;
	private String assigneeName;
	private String successTransferTime;
	private String collectCapital;
	private String collectBid;

	public int getAssigneeWay() {
		return assigneeWay;
	}

	public void setAssigneeWay(int assigneeWay) {
		this.assigneeWay = assigneeWay;
	}

	public String getAssigneeName() {
		return assigneeName;
	}

	public void setAssigneeName(String assigneeName) {
		this.assigneeName = assigneeName;
	}

	public String getSuccessTransferTime() {
		return successTransferTime;
	}

	public void setSuccessTransferTime(String successTransferTime) {
		this.successTransferTime = successTransferTime;
	}

	public String getCollectCapital() {
		return collectCapital;
	}

	public void setCollectCapital(String collectCapital) {
		this.collectCapital = collectCapital;
	}

	public String getCollectBid() {
		return collectBid;
	}

	public void setCollectBid(String collectBid) {
		this.collectBid = collectBid;
	}
}
