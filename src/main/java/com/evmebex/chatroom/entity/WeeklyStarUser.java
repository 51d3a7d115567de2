/*
 * Pairs a scheme string with a UserInfoBean, taken from the JSON key user_info, and parcels them
 * as the string followed by the nested Parcelable.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.greendao.model.UserInfoBean;

public class WeeklyStarUser implements Parcelable {
    private String scheme;
    @SerializedName("user_info")
    private UserInfoBean userInfo;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static final Creator<WeeklyStarUser> CREATOR = new Creator<WeeklyStarUser>() {
        @Override
        public WeeklyStarUser createFromParcel(Parcel in) {
            return new WeeklyStarUser(in);
        }

        @Override
        public WeeklyStarUser[] newArray(int size) {
            return new WeeklyStarUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scheme);
        // writeParcelable records the class name of userInfo, which is why the constructor reads
        // it with UserInfoBean's class loader; a null userInfo comes back as null.
        dest.writeParcelable(this.userInfo, flags);
    }

    /**
     * Leaves both fields null, for code that builds the object and then fills it through the
     * setters.
     */
    public WeeklyStarUser() {
    }

    protected WeeklyStarUser(Parcel in) {
        this.scheme = in.readString();
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }
}
