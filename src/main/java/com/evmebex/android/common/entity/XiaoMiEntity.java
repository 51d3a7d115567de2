/*
 * Wraps a result string, a description and an optional UserInfoEntity, and parcels them with the
 * nested entity written as a Parcelable inside the outer parcel.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class XiaoMiEntity implements Parcelable {
	private String result = "";
	private String description = "";
	/**
	 * Stays null until setData or unparcelling supplies a user entity.
	 */
	private UserInfoEntity data = null;

	public XiaoMiEntity() {
	}

	protected XiaoMiEntity(Parcel in) {
		result = in.readString();
		description = in.readString();
		// Uses UserInfoEntity's class loader so that its CREATOR can be found; a null written by
		// writeParcelable reads back as null.
		data = in.readParcelable(UserInfoEntity.class.getClassLoader());
	}

	public static final Creator<XiaoMiEntity> CREATOR = new Creator<XiaoMiEntity>() {
		public XiaoMiEntity createFromParcel(Parcel source) {
			return new XiaoMiEntity(source);
		}

		public XiaoMiEntity[] newArray(int size) {
			return new XiaoMiEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(description);
		dest.writeParcelable(data, flags);
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public UserInfoEntity getData() {
		return data;
	}

	public void setData(UserInfoEntity data) {
		this.data = data;
	}
}
