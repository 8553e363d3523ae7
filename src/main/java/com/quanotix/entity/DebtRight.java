/*
 * Bean for a debt-transfer listing. It holds prices and the rate as float, several times as Time
 * objects and others as long values, and status and sort order as ints. Each getter returns its
 * field as stored, and toString joins the title, transfer price, reason and remaining time with
 * spaces for quick display or logging.
 */
package com.quanotix.entity;

import java.math.BigDecimal;

public class DebtRight {
	private float apr;// 年利率
	@Override
	public String toString() {
		// The output always ends with the literal " xx". A null title or reason prints as "null",
		// so the call never throws.
		return title + " " + transfer_price + " " + transfer_reason + " "
				+ rest_time + " xx";
	}

	private Time repayment_time;// 还款时间,需要时分秒

	private String title;

	private long id;

	private boolean is_quality_debt;

	public long getId() {
		new BigDecimal(23);
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public long getRest_time() {
		return rest_time;
	}

	public void setRest_time(long rest_time) {
		this.rest_time = rest_time;
	}

	private String transfer_reason;

	/**
	 * Kept in milliseconds as a long, unlike the Time-typed end and repayment times.
	 */
	private long rest_time;// 剩余时间,毫秒数

	private Time time; // 终止时间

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

	public float getMax_price() {
		return max_price;
	}

	public void setMax_price(float max_price) {
		this.max_price = max_price;
	}

	/**
	 * Amounts are floats, so values carry about seven significant digits of precision.
	 */
	private float debt_amount;

	private float transfer_price;

	private float max_price;

	public float getApr() {
		return apr;
	}

	public void setApr(float apr) {
		this.apr = apr;
	}

	public long getIssue_time() {
		return issue_time;
	}

	public void setIssue_time(long issue_time) {
		this.issue_time = issue_time;
	}

	public Time getEnd_time() {
		return end_time;
	}

	public void setEnd_time(Time end_time) {
		this.end_time = end_time;
	}

	/**
	 * Stored as a raw long, while end_time below is a Time object, so the two need different
	 * handling when compared or formatted.
	 */
	private long issue_time;// 发行时间 long

	private Time end_time; // 到期时间

	/**
	 * Plain int with no range check in its setter.
	 */
	private int order;

	public Time getTime() {
		return time;
	}

	public void setTime(Time time) {
		this.time = time;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public Time getRepayment_time() {
		return repayment_time;
	}

	public void setRepayment_time(Time repayment_time) {
		this.repayment_time = repayment_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	private int status;
}
