/*
 * Carries the miliaoNick, miliaoIcon_90 and userId strings and moves them through an Android
 * Parcel in one fixed order.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoEntity implements Parcelable {

	/**
	 * Fields start as empty strings, so a new instance returns "" rather than null until a setter
	 * stores null.
	 */
	private String miliaoNick = "";
	private String miliaoIcon_90 = "";
	private String userId = "";
	
	public UserInfoEntity() {
		super();
	}

	/**
	 * Must read in the same order that writeToParcel writes: miliaoNick, miliaoIcon_90, then
	 * userId.
	 */
	protected UserInfoEntity(Parcel in) {
		miliaoNick = in.readString();
		miliaoIcon_90 = in.readString();
		userId = in.readString();
	}

	public String getMiliaoNick() {
		return miliaoNick;
	}

	public void setMiliaoNick(String miliaoNick) {
		this.miliaoNick = miliaoNick;
	}

	public String getMiliaoIcon_90() {
		return miliaoIcon_90;
	}

	public void setMiliaoIcon_90(String miliaoIcon_90) {
		this.miliaoIcon_90 = miliaoIcon_90;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Static accessor that returns the same CREATOR instance the framework uses.
	 */
	public static Parcelable.Creator<UserInfoEntity> getCREATOR() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
		public UserInfoEntity createFromParcel(Parcel source) {
			return new UserInfoEntity(source);
		}

		public UserInfoEntity[] newArray(int size) {
			return new UserInfoEntity[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(miliaoNick);
		dest.writeString(miliaoIcon_90);
		dest.writeString(userId);
	}
}
