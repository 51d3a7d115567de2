/*
 * Pairs a user id with a user info string and carries both in a Parcel; the Parcel constructor
 * reads the two strings in the same order that writeToParcel writes them, id first.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginUserInfoModel implements Parcelable {

    private String userid;
    private String userInfo;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public LoginUserInfoModel() {
    }

    protected LoginUserInfoModel(Parcel in) {
        this.userid = in.readString();
        this.userInfo = in.readString();
    }

    /**
     * Stores both values as given, with no check, so a null or empty string is kept and later
     * parcelled unchanged.
     */
    public LoginUserInfoModel(String userid, String userInfo) {
        this.userid = userid;
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.userInfo);
    }

    /**
     * Parcel readers use this to rebuild the model through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LoginUserInfoModel> CREATOR = new Parcelable.Creator<LoginUserInfoModel>() {
        @Override
        public LoginUserInfoModel createFromParcel(Parcel source) {
            return new LoginUserInfoModel(source);
        }

        @Override
        public LoginUserInfoModel[] newArray(int size) {
            return new LoginUserInfoModel[size];
        }
    };
}
