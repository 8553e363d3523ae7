/*
 * Bean for a product shown in a fully invested listing: number, rate and image name as strings, a
 * product id, a title, and the invested amount as a boxed Double.
 */
package com.quanotix.entity;

public class FullInvest {

	private String num;//编号
	/**
	 * Held as a String, so any formatting or parsing is left to the caller.
	 */
	private String apr;//年化利率
	private String bid_image_filename;//图片名称
	private String product_id;//产品Id

	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getApr() {
		return apr;
	}
	public void setApr(String apr) {
		this.apr = apr;
	}
	public String getBid_image_filename() {
		return bid_image_filename;
	}
	public void setBid_image_filename(String bid_image_filename) {
		this.bid_image_filename = bid_image_filename;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	/**
	 * Boxed Double, so it can be null. Unboxing a null into a double throws a
	 * NullPointerException.
	 */
	public Double getHas_invested_amount() {
		return has_invested_amount;
	}
	public void setHas_invested_amount(Double has_invested_amount) {
		this.has_invested_amount = has_invested_amount;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Stays null until set, unlike a primitive that would default to 0.
	 */
	private Double has_invested_amount;//已经投资金额
	private String title;//标题
	
	
}
