/*
 * Wraps a single UserInfoBean so it can be carried as an element of a Parcel list, writing and
 * reading it as a nested Parcelable.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.greendao.model.UserInfoBean;

public class UserItemsBean implements Parcelable {
    private UserInfoBean userinfo;
    public UserInfoBean getUserinfo() {
        return userinfo;
    }
    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the object's own data, and writes a null
        // marker when userinfo is null.
        dest.writeParcelable(this.userinfo, flags);
    }

    public UserItemsBean() {
    }

    protected UserItemsBean(Parcel in) {
        // The class loader resolves the stored class name; a null written above comes back as
        // null.
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public final static Parcelable.Creator<UserItemsBean> CREATOR = new Parcelable.Creator<UserItemsBean>() {
        @Override
        public UserItemsBean createFromParcel(Parcel source) {
            return new UserItemsBean(source);
        }

        @Override
        public UserItemsBean[] newArray(int size) {
            return new UserItemsBean[size];
        }
    };
}
