/*
 * Bank card record (id, account, holder name, bank name) that can travel between Android
 * components as a Parcelable.
 */
package com.quanotix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行卡
 */
public class CreditCard implements Parcelable {

	private int id;
	private String account;
	private String accountName;
	private String bankName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no special contents such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match createFromParcel: int id, then account, accountName, bankName.
		// Swapping the order on one side would put the strings into the wrong fields.
		dest.writeInt(id);
		dest.writeString(account);
		dest.writeString(accountName);
		dest.writeString(bankName);
	}

	public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
		@Override
		public CreditCard createFromParcel(Parcel in) {
			CreditCard card = new CreditCard();
			card.id = in.readInt();
			card.account = in.readString();
			card.accountName = in.readString();
			card.bankName = in.readString();
			return card;
		}

		@Override
		public CreditCard[] newArray(int size) {
			return new CreditCard[size];
		}
	};
}
