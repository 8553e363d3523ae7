/*
 * Carries the details of a debt item and its borrower. It holds rates and amounts, repayment
 * counts, follow and collect flags, signed ids, an audit-subject list, and an error code and
 * message from the reply. Most values are private fields behind plain getters and setters. Several
 * capitalized fields are also public and can be written directly. Amounts mostly use double,
 * status-like values use short, and some counts and sums are kept as strings.
 */
package com.quanotix.entity;

import java.util.List;

public class DebtRightDetail {
	/**
	 * Stored as a short, so its setter takes a short and callers holding an int must cast.
	 */
	private short auditStatus;// 状态

	private double apr;// 年化利率

	public double getMaxOfferPrice() {
		return maxOfferPrice;
	}

	public void setMaxOfferPrice(double maxOfferPrice) {
		this.maxOfferPrice = maxOfferPrice;
	}

	private String debtNo;// 债权编号
	/**
	 * Not tied to amount or auctionBasePrice; each is set on its own.
	 */
	private double maxOfferPrice;// 最高出价
	private double amount;// 投资金额
	private String attentionId;// 关注id
	private String attentionDebtId;// 关注债权id
	public String getDebtNo() {
		return debtNo;
	}

	public void setDebtNo(String debtNo) {
		this.debtNo = debtNo;
	}

	/**
	 * A short flag; the accessors do not restrict it to any set of values.
	 */
	private short isCollect;

	public short getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(short isCollect) {
		this.isCollect = isCollect;
	}

	public short getCreditorStatus() {
		return creditorStatus;
	}

	public void setCreditorStatus(short creditorStatus) {
		this.creditorStatus = creditorStatus;
	}

	public boolean isVipStatus() {
		return vipStatus;
	}

	public void setVipStatus(boolean vipStatus) {
		this.vipStatus = vipStatus;
	}

	/**
	 * Separate from auditStatus; setting one leaves the other unchanged.
	 */
	private short creditorStatus;

	private double corpus;// 债权本金

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getCorpus() {
		return corpus;
	}

	public void setCorpus(double corpus) {
		this.corpus = corpus;
	}

	public double getApr() {
		return apr;
	}

	public void setApr(double apr) {
		this.apr = apr;
	}

	public double getReceiveMoney() {
		return receiveMoney;
	}

	public void setReceiveMoney(double receiveMoney) {
		this.receiveMoney = receiveMoney;
	}

	public double getHasReceiveMoney() {
		return hasReceiveMoney;
	}

	public void setHasReceiveMoney(double hasReceiveMoney) {
		this.hasReceiveMoney = hasReceiveMoney;
	}

	public String getRemainReceiveMoney() {
		return remainReceiveMoney;
	}

	public void setRemainReceiveMoney(String remainReceiveMoney) {
		this.remainReceiveMoney = remainReceiveMoney;
	}

	public double getReceiveCorpus() {
		return receiveCorpus;
	}

	public void setReceiveCorpus(double receiveCorpu) {
		this.receiveCorpus = receiveCorpu;
	}

	public boolean isHasOverdue() {
		return hasOverdue;
	}

	public void setHasOverdue(boolean hasOverdue) {
		this.hasOverdue = hasOverdue;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	private double receiveMoney;// 应收款项

	private double hasReceiveMoney;// 已收款项

	/**
	 * Kept as a String, so no arithmetic is done on it here.
	 */
	private String remainReceiveMoney;// 剩余期数

	private double receiveCorpus;// 待回收本金

	private boolean hasOverdue;// 是否有逾期

	private String receiveTime;// 下次回款时间
	/**
	 * Paired with borrowerIdSign and sign; these are three independent strings.
	 */
	private String debtUserIdSign;// 债权拥有者id
	/**
	 * Defaults to 0 until set. The bean keeps whatever code it is given and does not act on it.
	 */
	private int error;// 错误码
	private String msg;// 错误信息
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	private String bonus;

	private boolean vipStatus;// 是否加V

	/**
	 * The setter comes before the field and its getter, which sits further down.
	 */
	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	private String borrowerId;

	private String isFollow;

	public String getCreditorReason() {
		return creditorReason;
	}

	public void setCreditorReason(String creditorReason) {
		this.creditorReason = creditorReason;
	}

	private double auctionBasePrice;

	public double getAuctionBasePrice() {
		return auctionBasePrice;
	}

	public void setAuctionBasePrice(double auctionBasePrice) {
		this.auctionBasePrice = auctionBasePrice;
	}

	private String creditorReason;

	public double getPrincipal() {
		return principal;
	}

	/**
	 * Takes a float and widens it to the double field.
	 */
	public void setPrincipal(float principal) {
		this.principal = principal;
	}

	private double principal;

	private String sign;

	/**
	 * Typed Object, so it keeps whatever value is stored. Callers must check the runtime type
	 * before using it.
	 */
	public Object getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(Object remainTime) {
		this.remainTime = remainTime;
	}

	private Object remainTime;

	public String getCreditorTitle() {
		return creditorTitle;
	}

	public void setCreditorTitle(String creditorTitle) {
		this.creditorTitle = creditorTitle;
	}

	private String creditorTitle;
	private String creditorid;

	public String getCreditorid() {
		return creditorid;
	}

	public void setCreditorid(String creditorid) {
		this.creditorid = creditorid;
	}

	public String getSchedules() {
		return schedules;
	}

	public void setSchedules(String schedules) {
		this.schedules = schedules;
	}

	private String schedules;

	public short getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(short auditStatus) {
		this.auditStatus = auditStatus;
	}

	public int getRepaymentNormalNum() {
		return repaymentNormalNum;
	}

	public void setRepaymentNormalNum(int repaymentNormalNum) {
		this.repaymentNormalNum = repaymentNormalNum;
	}

	public int getRepaymentOverdueNum() {
		return repaymentOverdueNum;
	}

	public void setRepaymentOverdueNum(int repaymentOverdueNum) {
		this.repaymentOverdueNum = repaymentOverdueNum;
	}

	public String getBorrowDetails() {
		return borrowDetails;
	}

	public void setBorrowDetails(String borrowDetails) {
		this.borrowDetails = borrowDetails;
	}

	/**
	 * These private counts are distinct from the public NormalRepaymentNum and OverdueRepamentNum
	 * below. Setting one pair leaves the other untouched.
	 */
	private int repaymentNormalNum;

	private int repaymentOverdueNum;

	public String getAuditSubjectName() {
		return AuditSubjectName;
	}

	/**
	 * The parameter differs only in case, so the bare name on the left resolves to the public
	 * field.
	 */
	public void setAuditSubjectName(String auditSubjectName) {
		AuditSubjectName = auditSubjectName;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getCBOAuditDetails() {
		return CBOAuditDetails;
	}

	public void setCBOAuditDetails(String cBOAuditDetails) {
		CBOAuditDetails = cBOAuditDetails;
	}

	public String getRegistrationTime() {
		return registrationTime;
	}

	public void setRegistrationTime(String registrationTime) {
		this.registrationTime = registrationTime;
	}

	public String getSuccessBorrowNum() {
		return SuccessBorrowNum;
	}

	public void setSuccessBorrowNum(String successBorrowNum) {
		SuccessBorrowNum = successBorrowNum;
	}

	public int getNormalRepaymentNum() {
		return NormalRepaymentNum;
	}

	public void setNormalRepaymentNum(int normalRepaymentNum) {
		NormalRepaymentNum = normalRepaymentNum;
	}

	public int getOverdueRepamentNum() {
		return OverdueRepamentNum;
	}

	public void setOverdueRepamentNum(int overdueRepamentNum) {
		OverdueRepamentNum = overdueRepamentNum;
	}

	public String getReimbursementAmount() {
		return reimbursementAmount;
	}

	public void setReimbursementAmount(String reimbursementAmount) {
		this.reimbursementAmount = reimbursementAmount;
	}

	public double getBorrowingAmount() {
		return BorrowingAmount;
	}

	public void setBorrowingAmount(double borrowingAmount) {
		BorrowingAmount = borrowingAmount;
	}

	public int getFinancialBidNum() {
		return FinancialBidNum;
	}

	public void setFinancialBidNum(int financialBidNum) {
		FinancialBidNum = financialBidNum;
	}

	public double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getBidAward() {
		return bidAward;
	}

	public void setBidAward(String bidAward) {
		this.bidAward = bidAward;
	}

	private double paymentAmount;

	/**
	 * Returns the stored list object, so additions through it change this bean. It is null until
	 * setList is called.
	 */
	public List<AuditSubject> getList() {
		return list;
	}

	public void setList(List<AuditSubject> list) {
		this.list = list;
	}

	private List<AuditSubject> list;

	/**
	 * Public with accessors as well, so it can change without going through setFinancialBidNum.
	 */
	public int FinancialBidNum;

	public double BorrowingAmount;

	private String reimbursementAmount;

	private String borrowerheadImg;

	private String borrowername;

	/**
	 * An int count, while SuccessBorrowNum below is a separate String; the two are not kept in
	 * step.
	 */
	private int borrowSuccessNum;

	private int borrowFailureNum;

	private String registrationTime;

	/**
	 * Stored as a short, alongside the float awardScale and the String bonus; each has its own
	 * setter.
	 */
	private short bonusType;

	/**
	 * Public String, so it may hold non-numeric text. Parse it before doing any math with it.
	 */
	public String SuccessBorrowNum;

	private float awardScale;

	public int NormalRepaymentNum;

	public int OverdueRepamentNum;

	public String getCreditRating() {
		return creditRating;
	}

	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}

	public short getBonusType() {
		return bonusType;
	}

	public void setBonusType(short bonusType) {
		this.bonusType = bonusType;
	}

	public float getAwardScale() {
		return awardScale;
	}

	public void setAwardScale(float awardScale) {
		this.awardScale = awardScale;
	}

	/**
	 * Public, like AuditSubjectName; direct writes skip the setter.
	 */
	public String CBOAuditDetails;

	private String imgpath;

	private String borrowDetails;

	private String bidAward;

	public String AuditSubjectName;

	private String creditRating;

	public String getBorrowername() {
		return borrowername;
	}

	public void setBorrowername(String borrowername) {
		this.borrowername = borrowername;
	}

	public int getBorrowSuccessNum() {
		return borrowSuccessNum;
	}

	public void setBorrowSuccessNum(int borrowSuccessNum) {
		this.borrowSuccessNum = borrowSuccessNum;
	}

	public int getBorrowFailureNum() {
		return borrowFailureNum;
	}

	public void setBorrowFailureNum(int borrowFailureNum) {
		this.borrowFailureNum = borrowFailureNum;
	}

	public String getBorrowerheadImg() {
		return borrowerheadImg;
	}

	public void setBorrowerheadImg(String borrowerheadImg) {
		this.borrowerheadImg = borrowerheadImg;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public String getBorrowerId() {
		return borrowerId;
	}

	public void setBorrowerId(String borrowerId) {
		this.borrowerId = borrowerId;
	}

	public String getAttentionId() {
		return attentionId;
	}

	public void setAttentionId(String attentionId) {
		this.attentionId = attentionId;
	}

	public String getAttentionDebtId() {
		return attentionDebtId;
	}

	public void setAttentionDebtId(String attentionDebtId) {
		this.attentionDebtId = attentionDebtId;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getDebtUserIdSign() {
		return debtUserIdSign;
	}

	public void setDebtUserIdSign(String debtUserIdSign) {
		this.debtUserIdSign = debtUserIdSign;
	}

	/**
	 * Declared after the other sign fields and set independently of them.
	 */
	private String borrowerIdSign;

	public String getBorrowerIdSign() {
		return borrowerIdSign;
	}

	public void setBorrowerIdSign(String borrowerIdSign) {
		this.borrowerIdSign = borrowerIdSign;
	}
}
