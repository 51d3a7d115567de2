/*
 * Carries only the two user ids, under the same "ann_id" and "fav_id" keys that
 * MatchUserSelectInfo uses. It parcels publishedUserId and then loveUserId, and the Parcel
 * constructor reads them in that order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MatchXDDX implements Parcelable {

	/**
	 * "ann_id" maps to publishedUserId and "fav_id" maps to loveUserId, the same pairing as in
	 * MatchUserSelectInfo.
	 */
	@SerializedName("ann_id")
	private String publishedUserId;
	@SerializedName("fav_id")
	private String loveUserId;

	public String getPublishedUserId() {
		return publishedUserId;
	}

	public void setPublishedUserId(String publishedUserId) {
		this.publishedUserId = publishedUserId;
	}

	public String getLoveUserId() {
		return loveUserId;
	}

	public void setLoveUserId(String loveUserId) {
		this.loveUserId = loveUserId;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Two strings by position. Swapping these lines without swapping the reads below would
		// exchange the two ids.
		dest.writeString(this.publishedUserId);
		dest.writeString(this.loveUserId);
	}

	public MatchXDDX() {
		super();
	}

	protected MatchXDDX(Parcel in) {
		this.publishedUserId = in.readString();
		this.loveUserId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MatchXDDX> CREATOR = new Creator<MatchXDDX>() {
		@Override
		public MatchXDDX createFromParcel(Parcel source) {
			return new MatchXDDX(source);
		}

		@Override
		public MatchXDDX[] newArray(int size) {
			return new MatchXDDX[size];
		}
	};
}
