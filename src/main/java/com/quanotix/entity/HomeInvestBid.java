/*
 * Holds one investment bid shown in a listing: id, amount, period and its unit, rate and added
 * rate, loan progress, title and two image file names. Every value, amounts and rates included, is
 * a String, so numeric checks and arithmetic fall to whoever reads it.
 */
package com.quanotix.entity;

public class HomeInvestBid {

	private String id;
	private String amount;
	/**
	 * The unit is stored apart from period, so a period value carries no unit of its own.
	 */
	private String period_unit;
	private String add_apr;
	private String period;
	private String loan_schedule;
	private String apr;
	private String title;
	/**
	 * bid_image_filename and imageFilename are separate fields; neither getter falls back to the
	 * other when one is unset.
	 */
	private String bid_image_filename;
	private String imageFilename;
	
	public String getAdd_apr() {
		return add_apr;
	}
	public String getAmount() {
		return amount;
	}
	public String getApr() {
		return apr;
	}
	public String getBid_image_filename() {
		return bid_image_filename;
	}
	public String getId() {
		return id;
	}
	public String getImageFilename() {
		return imageFilename;
	}
	public String getLoan_schedule() {
		return loan_schedule;
	}
	public String getPeriod() {
		return period;
	}
	public String getPeriod_unit() {
		return period_unit;
	}
	public String getTitle() {
		return title;
	}
	public void setAdd_apr(String add_apr) {
		this.add_apr = add_apr;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setApr(String apr) {
		this.apr = apr;
	}
	public void setBid_image_filename(String bid_image_filename) {
		this.bid_image_filename = bid_image_filename;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageFilename(String imageFilename) {
		this.imageFilename = imageFilename;
	}
	public void setLoan_schedule(String loan_schedule) {
		this.loan_schedule = loan_schedule;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public void setPeriod_unit(String period_unit) {
		this.period_unit = period_unit;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	 
}
