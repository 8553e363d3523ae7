/*
 * Describes one debt transfer: the bid it rests on, a status code, title, reason, quality flag,
 * amounts, rate, end time and signing id. It is a mutable bean. Money values are floats while the
 * rate is a double. Only the end-time setter does more than assign.
 */
package com.quanotix.entity;

public class MyDebtRight {
	private long id;
	private long bid_id; 
	/**
	 * 债权转让的状态。
	 */
	private int status;
	/** 转让项目名称*/
	private String transfer_title;
	/** 转让原因 */
	 private String transfer_reason;
	/**该债权是否优质债权 */
	private boolean is_quality_debt;
	/**该笔债权的余额 - 该笔债权的可用余额*/
	private float debt_amount;
	/** 转让价格*/
	private float transfer_price;
	/** 目前出价金额 - 该笔债权转让的最大金额【最大的投标金额】*/
	private float max_offer_price;
	/** 结束时间*/
	private OptTime end_time;
	/** 年化率*/
	private double apr;
	
	/** 投资签约编号*/
	private long invest_transfer_id;
	
	
	public long getInvest_transfer_id() {
		return invest_transfer_id;
	}

	public void setInvest_transfer_id(long invest_transfer_id) {
		this.invest_transfer_id = invest_transfer_id;
	}

	public String getTransfer_title() {
		return transfer_title;
	}

	public void setTransfer_title(String transfer_title) {
		this.transfer_title = transfer_title;
	}

	public String getTransfer_reason() {
		return transfer_reason;
	}

	public void setTransfer_reason(String transfer_reason) {
		this.transfer_reason = transfer_reason;
	}

	public boolean isIs_quality_debt() {
		return is_quality_debt;
	}

	public void setIs_quality_debt(boolean is_quality_debt) {
		this.is_quality_debt = is_quality_debt;
	}

	/**
	 * As a float this keeps about seven significant digits. For example, 12345678.9 is stored and
	 * returned as 12345679.
	 */
	public float getDebt_amount() {
		return debt_amount;
	}

	public void setDebt_amount(float debt_amount) {
		this.debt_amount = debt_amount;
	}

	public float getTransfer_price() {
		return transfer_price;
	}

	public void setTransfer_price(float transfer_price) {
		this.transfer_price = transfer_price;
	}

	public float getMax_offer_price() {
		return max_offer_price;
	}

	public void setMax_offer_price(float max_offer_price) {
		this.max_offer_price = max_offer_price;
	}

	
	public OptTime getEnd_time() {
		return end_time;
	}

	/**
	 * A null argument is replaced by a new OptTime, so after this call getEnd_time never returns
	 * null. Before any call the field is still null.
	 */
	public void setEnd_time(OptTime end_time) {
		this.end_time = end_time == null ? new OptTime() : end_time;
	}

	public double getApr() {
		return apr;
	}

	public void setApr(double apr) {
		this.apr = apr;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getBid_id() {
		return bid_id;
	}

	public void setBid_id(long bid_id) {
		this.bid_id = bid_id;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Any int is accepted; no range check is applied.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	
}
