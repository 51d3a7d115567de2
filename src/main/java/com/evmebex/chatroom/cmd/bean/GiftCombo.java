/*
 * Pairs a user id, read from JSON key "u", with a long count from key "c". It parcels the string
 * and then the long, and the Parcel constructor reads them in the same order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GiftCombo implements Parcelable {

	/**
	 * Single-letter JSON keys. Renaming the Java fields is harmless, but changing these annotation
	 * values breaks parsing.
	 */
	@SerializedName(value = "u")
	private String userId;
	@SerializedName(value = "c")
	private long combo;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getCombo() {
		return combo;
	}

	public void setCombo(long combo) {
		this.combo = combo;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order userId then combo must match the Parcel constructor below.
		dest.writeString(this.userId);
		dest.writeLong(this.combo);
	}

	public GiftCombo() {
		super();
	}

	protected GiftCombo(Parcel in) {
		this.userId = in.readString();
		this.combo = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GiftCombo> CREATOR = new Creator<GiftCombo>() {
		@Override
		public GiftCombo createFromParcel(Parcel source) {
			return new GiftCombo(source);
		}

		@Override
		public GiftCombo[] newArray(int size) {
			return new GiftCombo[size];
		}
	};
}
