/*
 * Parcelable holder for four strings: value, type, header URL and nickname. The type codes are
 * strings, "0", "1" and "2", exposed as constants for comparison with type. writeToParcel writes
 * value, type, headerURL and nickName in that order, and the Parcel constructor reads them back in
 * the same order. If either side is reordered alone, the fields are swapped on the receiving end.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GlobalRedPackageDetail implements Parcelable {
    /**
     * 异常数据
     */
    public static final String TYPE_ERROR = "0";
    /**
     * These constants are strings, so compare them against type with equals, not ==.
     */
    public static final String TYPE_DOG_COIN = "1";
    public static final String TYPE_PACKAGE_GIFT = "2";
    private String value;
    /**
     * 拆一下的类型
     */
    private String type;
    /**
     * 领取人的头像地址
     */
    private String headerURL;
    /**
     * 领取人的昵称
     */
    private String nickName;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeaderURL() {
        return headerURL;
    }

    public void setHeaderURL(String headerURL) {
        this.headerURL = headerURL;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public GlobalRedPackageDetail() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below.
        dest.writeString(this.value);
        dest.writeString(this.type);
        dest.writeString(this.headerURL);
        dest.writeString(this.nickName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reached only through CREATOR; every field is read as a string in the written order.
     */
    protected GlobalRedPackageDetail(Parcel in) {
        this.value = in.readString();
        this.type = in.readString();
        this.headerURL = in.readString();
        this.nickName = in.readString();
    }

    public static final Parcelable.Creator<GlobalRedPackageDetail> CREATOR = new Parcelable.Creator<GlobalRedPackageDetail>() {
        @Override
        public GlobalRedPackageDetail createFromParcel(Parcel source) {
            return new GlobalRedPackageDetail(source);
        }

        @Override
        public GlobalRedPackageDetail[] newArray(int size) {
            return new GlobalRedPackageDetail[size];
        }
    };
}
