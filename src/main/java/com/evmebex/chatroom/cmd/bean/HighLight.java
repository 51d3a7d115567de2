/*
 * Pairs a text from JSON key "t" with a color string from key "c". ChatRoomSurpriseMsgBean parcels
 * a list of these through CREATOR.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HighLight implements Parcelable {

	@SerializedName(value = "t")
	private String title;
	@SerializedName(value = "c")
	private String color;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Kotlin treats Java methods named component1 and component2 as destructuring operators, so
	 * val (title, color) = highLight works. The order is title first, then color.
	 */
	public String component1() {
		return title;
	}

	public String component2() {
		return color;
	}

	public HighLight() {
		super();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Title then color: the Parcel constructor and createTypedArrayList in
		// ChatRoomSurpriseMsgBean depend on this order.
		dest.writeString(this.title);
		dest.writeString(this.color);
	}

	protected HighLight(Parcel in) {
		this.title = in.readString();
		this.color = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<HighLight> CREATOR = new Creator<HighLight>() {
		@Override
		public HighLight createFromParcel(Parcel source) {
			return new HighLight(source);
		}

		@Override
		public HighLight[] newArray(int size) {
			return new HighLight[size];
		}
	};
}
