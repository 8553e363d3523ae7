/*
 * Plain holder for an auction-style transfer record: its status, transfer way, a sign value,
 * collected capital, the highest bid and the user's own bid. Amounts and bids are kept as strings
 * and the way as an int, and the accessors neither convert nor check them.
 */
package com.quanotix.entity;

/**
 * 债权类型：拍卖
 */
public class AssigneeStatusAuctionEntity{
	private String assigneeStatus;
	private int assigneeWay;
	private String sign;
	private String collectCapital;
	private String hightestBid;
	/**
	 * Capitalized field name. Its setter's parameter differs only in case, so the bare assignment
	 * there writes this field.
	 */
	private String Mybid;
	public String getAssigneeStatus() {
		return assigneeStatus;
	}
	public void setAssigneeStatus(String assigneeStatus) {
		this.assigneeStatus = assigneeStatus;
	}
	public int getAssigneeWay() {
		return assigneeWay;
	}
	public void setAssigneeWay(int assigneeWay) {
		this.assigneeWay = assigneeWay;
	}
	public String getCollectCapital() {
		return collectCapital;
	}
	public void setCollectCapital(String collectCapital) {
		this.collectCapital = collectCapital;
	}
	public String getHightestBid() {
		return hightestBid;
	}
	public void setHightestBid(String hightestBid) {
		this.hightestBid = hightestBid;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getMybid() {
		return Mybid;
	}
	public void setMybid(String mybid) {
		Mybid = mybid;
	}


}
