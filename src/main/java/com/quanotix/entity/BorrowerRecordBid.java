/*
 * Bean for one bid record: a name, the invested amount as a double and a BidTime.
 */
package com.quanotix.entity;

public class BorrowerRecordBid{

	private String  name;
	private double  invest_amount;
	/**
	 * Public, so it can be read or replaced directly as well as through getTime and setTime.
	 */
	public BidTime time;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getInvest_amount() {
		return invest_amount;
	}
	public void setInvest_amount(double invest_amount) {
		this.invest_amount = invest_amount;
	}
	public BidTime getTime() {
		return time;
	}
	public void setTime(BidTime time) {
		this.time = time;
	}
	

}
