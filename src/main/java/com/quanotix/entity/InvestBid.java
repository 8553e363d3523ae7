/*
 * Holds one loan listing for investing, together with the current user's balances, password flags
 * and a reply code and message. It is a plain mutable bean with no logic beyond reading and
 * writing fields. Rate, deadline, views, progress and repayment type are kept as text, while money
 * amounts are doubles. Name and InvestmentAmount are public and also have accessors, and both
 * routes reach the same field.
 */
package com.quanotix.entity;

public class InvestBid {
	/**
	 * Public, yet getName and setName read and write this same field. A caller can use either
	 * route and see the same value.
	 */
	public String Name;// 标名
	/**
	 * Set and read apart from Name; nothing in this class copies one into the other.
	 */
	private String title;
	private String investNum;// 投资编号
	private String creditRating;// 信用等级
	private String views;// 浏览量
	private String borrowid;
	private double borrowAmount;// 借款总额
	/**
	 * Kept as text, so any calculation must parse it first; no format is checked here.
	 */
	private String annualRate;// 年利率（APY）
	private String deadline;// 投标期限
	/**
	 * A string rather than a boolean, so callers must compare its text to tell the cases apart.
	 */
	private String isDayThe;// 还款方式(是否是天标)
	private double minTenderedSum;// 最小投标金额
	private String paymentMode;// 付款方式
	private String paymentTime;// 付款周期
	private double needAmount;// 用户需投资金额
	/**
	 * Public like Name; setInvestmentAmount assigns it directly with no range or minimum check
	 * against minTenderedSum.
	 */
	public double InvestmentAmount;// 投标金额
	/**
	 * Stored as given; this class never works it out from needAmount and needAccount.
	 */
	private double averageInvestAmount;// 平均每人需投资金额
	private int needAccount;// 需要人数
	private String schedules;// 进度
	/**
	 * Stored apart from accountAmount; nothing here enforces that it is no larger than the total.
	 */
	private double availableBalance;// 可用余额
	private double accountAmount;// 账户总额
	/**
	 * Read through isPayPasswordStatus and set on its own; it is never synced with isDealPassword.
	 */
	private boolean payPasswordStatus;// 是否设置交易密码
	/**
	 * Its getter is getIsDealPassword rather than an is-prefixed name, unlike the flag above.
	 */
	private boolean isDealPassword;// 是否设置交易密码

	/**
	 * Stays 0 until setError is called; its meaning depends entirely on whoever fills the object.
	 */
	private int error;
	private String msg;
	
	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getMsg() {
		return msg;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getBorrowid() {
		return borrowid;
	}

	public void setBorrowid(String borrowid) {
		this.borrowid = borrowid;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCreditRating() {
		return creditRating;
	}

	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}

	public double getAccountAmount() {
		return accountAmount;
	}

	public void setAccountAmount(double accountAmount) {
		this.accountAmount = accountAmount;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}

	public String getSchedules() {
		return schedules;
	}

	public void setSchedules(String schedules) {
		this.schedules = schedules;
	}

	public double getBorrowAmount() {
		return borrowAmount;
	}

	public void setBorrowAmount(double borrowAmount) {
		this.borrowAmount = borrowAmount;
	}

	public String getAnnualRate() {
		return annualRate;
	}

	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}

	public String getIsDayThe() {
		return isDayThe;
	}

	public void setIsDayThe(String isDayThe) {
		this.isDayThe = isDayThe;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getPaymentTime() {
		return paymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}

	public double getInvestmentAmount() {
		return InvestmentAmount;
	}

	public void setInvestmentAmount(double investmentAmount) {
		InvestmentAmount = investmentAmount;
	}

	public double getNeedAmount() {
		return needAmount;
	}

	public void setNeedAmount(double needAmount) {
		this.needAmount = needAmount;
	}

	public double getMinTenderedSum() {
		return minTenderedSum;
	}

	public void setMinTenderedSum(double minTenderedSum) {
		this.minTenderedSum = minTenderedSum;
	}

	public String getInvestNum() {
		return investNum;
	}

	public void setInvestNum(String investNum) {
		this.investNum = investNum;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public boolean isPayPasswordStatus() {
		return payPasswordStatus;
	}

	public void setPayPasswordStatus(boolean payPasswordStatus) {
		this.payPasswordStatus = payPasswordStatus;
	}

	public boolean getIsDealPassword() {
		return isDealPassword;
	}

	public void setIsDealPassword(boolean isDealPassword) {
		this.isDealPassword = isDealPassword;
	}

	public int getNeedAccount() {
		return needAccount;
	}

	public void setNeedAccount(int needAccount) {
		this.needAccount = needAccount;
	}

	public double getAverageInvestAmount() {
		return averageInvestAmount;
	}

	public void setAverageInvestAmount(double averageInvestAmount) {
		this.averageInvestAmount = averageInvestAmount;
	}

}
