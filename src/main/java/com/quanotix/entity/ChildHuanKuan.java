/*
 * Holds one row of a repayment schedule: the period, the monthly payment, its principal and
 * interest parts, and the principal still owed. The payment and remaining principal are doubles,
 * while the period and the principal and interest parts are Strings, so formatting and parsing
 * fall to the caller.
 */
package com.quanotix.entity;

public class ChildHuanKuan {
	//期数
	private String period;
	//月还款额
	private double monPay;
	//月还款本金
	private String monPayAmount;
	//月还款利息
	private String monPayInterest;
	
	//剩余本金
	private double stillPay;

	public double getMonPay() {
		return monPay;
	}

	public String getMonPayAmount() {
		return monPayAmount;
	}

	public String getMonPayInterest() {
		return monPayInterest;
	}

	public String getPeriod() {
		return period;
	}

	public double getStillPay() {
		return stillPay;
	}

	public void setMonPay(double monPay) {
		this.monPay = monPay;
	}

	public void setMonPayAmount(String monPayAmount) {
		this.monPayAmount = monPayAmount;
	}

	public void setMonPayInterest(String monPayInterest) {
		this.monPayInterest = monPayInterest;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setStillPay(double stillPay) {
		this.stillPay = stillPay;
	}
	
}
