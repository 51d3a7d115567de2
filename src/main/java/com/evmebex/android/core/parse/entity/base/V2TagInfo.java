/*
 * Wraps a Tags value with a newness flag, a push string and a timestamp as a Parcelable;
 * writeToParcel and the Parcel constructor share the order taginfo, is_new, push, timestamp.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

public class V2TagInfo implements Parcelable{

	private Tags taginfo;
    
    public Tags getTaginfo() {
		return taginfo;
	}

	public void setTaginfo(Tags taginfo) {
		this.taginfo = taginfo;
	}

	/**
	 * Starts at -1; isNew treats only 1 as new, so -1, 0 or any other value reads as not new.
	 */
	private int is_new = -1;
	
	/**
	 * Defaults to "0" only for instances built by the no-argument constructor; the Parcel
	 * constructor replaces it with whatever string was written, null included.
	 */
	private String push = "0";
	
	public int getIs_new() {
		return is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

    public boolean isNew() {
		if (getIs_new() == 1) {
			return true;
		}
		return false;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	private long timestamp;


	public String getPush() {
		return push;
	}

	public void setPush(String push) {
		this.push = push;
	}

	public V2TagInfo() {
		super();
	}
	
	protected V2TagInfo(Parcel in) {
		this.taginfo = in.readParcelable(Tags.class.getClassLoader());
		this.is_new = in.readInt();
		this.push = in.readString();
		this.timestamp = in.readLong();
	}

	public static final Creator<V2TagInfo> CREATOR = new Creator<V2TagInfo>() {
		@Override
		public V2TagInfo createFromParcel(Parcel in) {
			return new V2TagInfo(in);
		}

		@Override
		public V2TagInfo[] newArray(int size) {
			return new V2TagInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nested Tags gets the caller's flags; the order must match the Parcel constructor.
		dest.writeParcelable(this.taginfo, flags);
		dest.writeInt(this.is_new);
		dest.writeString(this.push);
		dest.writeLong(this.timestamp);
	}
}
