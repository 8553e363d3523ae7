/*
 * Holds one automatic-bidding setting as a plain bean. It stores the owner, the amount to use and
 * the minimum balance to keep, and bounds on credit level, period, interest rate and per-bid
 * amount. It also keeps a loan type, validity values, an on/off status and a Time value. Amounts
 * and rates are Strings while credit levels, periods and validity are ints, so comparing across
 * them needs parsing. No setter checks that a minimum stays at or below its maximum, and nothing
 * is validated on the way in.
 */
package com.quanotix.entity;

/**
 * 自动投标设置
 * 
 * 
 */

public class Robot {

	//ID
    private String id;	
    //用户ID
    private String user_id;	
    //金额
    private String amount;
    //最低资金保留
    private String retention_amout;
    //最低信用等级
    private int  min_credit_level_id;
    //最高信用等级    
    private int  max_credit_level_id;
    //有效时期
    private String persistent;
    /**
     * Has no description of its own and, like the other Strings here, is stored exactly as set.
     */
    private String loan_type;
    //时限 
    private int  min_period;
    //时限上限
    private int  max_period;
    //固定有效理由
    
    private String entityId;
    //利率
    private String min_interest_rate;
    //最高利率
    private String max_interest_rate;
    //最低投标金额
    private String min_amount;
    //最高投标金额    
    private String max_amount;
    //自动投标有效日期 
    private int  valid_date;
    //天数
    private int  valid_type;
    //生效状态
    private  boolean  status;
  //生效时间
    private  Time   time;
	public String getAmount() {
		return amount;
	}
	public String getEntityId() {
		return entityId;
	}
	public String getId() {
		return id;
	}
	public String getLoan_type() {
		return loan_type;
	}
	public String getMax_amount() {
		return max_amount;
	}
	/**
	 * Credit-level bounds are int ids; if never set they read 0.
	 */
	public int getMax_credit_level_id() {
		return max_credit_level_id;
	}
	public String getMax_interest_rate() {
		return max_interest_rate;
	}
	public int getMax_period() {
		return max_period;
	}
	public String getMin_amount() {
		return min_amount;
	}
	public int getMin_credit_level_id() {
		return min_credit_level_id;
	}
	public String getMin_interest_rate() {
		return min_interest_rate;
	}
	public int getMin_period() {
		return min_period;
	}
	public String getPersistent() {
		return persistent;
	}
	/**
	 * The spelling retention_amout is shared by field, getter and setter, so any rename has to
	 * change all three together.
	 */
	public String getRetention_amout() {
		return retention_amout;
	}
	/**
	 * Named getStatus rather than isStatus although it returns a boolean.
	 */
	public boolean getStatus() {
		return status;
	}
	/**
	 * With no import, Time resolves to a class named Time in this package, not java.sql.Time.
	 */
	public Time getTime() {
		return time;
	}
	public String getUser_id() {
		return user_id;
	}
	/**
	 * valid_date and valid_type are ints that default to 0 when unset.
	 */
	public int getValid_date() {
		return valid_date;
	}
	public int getValid_type() {
		return valid_type;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLoan_type(String loan_type) {
		this.loan_type = loan_type;
	}
	public void setMax_amount(String max_amount) {
		this.max_amount = max_amount;
	}
	public void setMax_credit_level_id(int max_credit_level_id) {
		this.max_credit_level_id = max_credit_level_id;
	}
	public void setMax_interest_rate(String max_interest_rate) {
		this.max_interest_rate = max_interest_rate;
	}
	public void setMax_period(int max_period) {
		this.max_period = max_period;
	}
	public void setMin_amount(String min_amount) {
		this.min_amount = min_amount;
	}
	public void setMin_credit_level_id(int min_credit_level_id) {
		this.min_credit_level_id = min_credit_level_id;
	}
	public void setMin_interest_rate(String min_interest_rate) {
		this.min_interest_rate = min_interest_rate;
	}
	public void setMin_period(int min_period) {
		this.min_period = min_period;
	}
	public void setPersistent(String persistent) {
		this.persistent = persistent;
	}
	public void setRetention_amout(String retention_amout) {
		this.retention_amout = retention_amout;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	public void setTime(Time time) {
		this.time = time;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setValid_date(int valid_date) {
		this.valid_date = valid_date;
	}
	public void setValid_type(int valid_type) {
		this.valid_type = valid_type;
	}
	
    
}
