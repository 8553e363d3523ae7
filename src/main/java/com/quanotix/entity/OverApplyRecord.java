/*
 * Application record with an amount, a time and a reason. It is parcelled as a double, then epoch
 * milliseconds, then a string, and createFromParcel reads them back in that same order.
 */
package com.quanotix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 申请记录：金额、时间、理由
 */
public class OverApplyRecord implements Parcelable {

	private double amount;
	private Date time;
	private String reason;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(amount);
		// time must be set before parcelling, because the Date is written as its millisecond value
		// and a null time throws here.
		dest.writeLong(time.getTime());
		dest.writeString(reason);
	}

	public static final Parcelable.Creator<OverApplyRecord> CREATOR = new Parcelable.Creator<OverApplyRecord>() {
		@Override
		public OverApplyRecord createFromParcel(Parcel in) {
			OverApplyRecord record = new OverApplyRecord();
			record.amount = in.readDouble();
			// A new Date is built from the stored milliseconds, so the unparcelled record never
			// shares the sender's Date object.
			record.time = new Date(in.readLong());
			record.reason = in.readString();
			return record;
		}

		@Override
		public OverApplyRecord[] newArray(int size) {
			return new OverApplyRecord[size];
		}
	};
}
