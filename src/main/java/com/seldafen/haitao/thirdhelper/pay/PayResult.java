/*
 * Carries a payment outcome (success flag, order number, total price, points and error text) and
 * can be passed between Android components as a Parcelable. Every field starts false or null until
 * a setter fills it.
 */
package com.seldafen.haitao.thirdhelper.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付结果数据类
 */
 public class PayResult implements Parcelable {
	/**
	 * 是否支付成功
	 */
	private  boolean isSuccessed = false;

	/**
	 * 订单id
	 */
	private String orderNo = null;
	/**
	 * 订单总价
	 */
	private String totalPrice = null;
	/**
	 * 积分
	 */
	private String points = null;
	/**
	 * 具体错误信息
	 */
	private String errorInfo = null;

	public PayResult() {
	}

	public boolean isSuccessed() {
		return isSuccessed;
	}

	public void setIsSuccessed(boolean isSuccessed) {
		this.isSuccessed = isSuccessed;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order, with the boolean as one byte; the Parcel
		// constructor must read them back in exactly this order or values land in the wrong
		// fields.
		dest.writeByte(this.isSuccessed ? (byte) 1 : (byte) 0);
		dest.writeString(this.orderNo);
		dest.writeString(this.totalPrice);
		dest.writeString(this.points);
		dest.writeString(this.errorInfo);
	}

	protected PayResult(Parcel in) {
		// Any non-zero byte reads as success, matching the 1 written for true.
		this.isSuccessed = in.readByte() != 0;
		this.orderNo = in.readString();
		this.totalPrice = in.readString();
		this.points = in.readString();
		this.errorInfo = in.readString();
	}

	/**
	 * Android uses this CREATOR to rebuild PayResult objects and arrays from a Parcel.
	 */
	public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
		@Override
		public PayResult createFromParcel(Parcel source) {
			return new PayResult(source);
		}

		@Override
		public PayResult[] newArray(int size) {
			return new PayResult[size];
		}
	};
}
