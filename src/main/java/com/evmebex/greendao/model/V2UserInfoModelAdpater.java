/*
 * Wraps one UserInfoBean so it can cross Android component boundaries as a Parcelable.
 * writeToParcel stores only that bean via writeParcelable, and the Parcel constructor reads it
 * back with UserInfoBean's class loader, so a null bean round-trips as null.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class V2UserInfoModelAdpater implements Parcelable {

    /**
     * The only state; both parcel methods touch just this field.
     */
    private UserInfoBean userinfo;

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public V2UserInfoModelAdpater() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userinfo, flags);
    }

    protected V2UserInfoModelAdpater(Parcel in) {
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Creator<V2UserInfoModelAdpater> CREATOR = new Creator<V2UserInfoModelAdpater>() {
        @Override
        public V2UserInfoModelAdpater[] newArray(int size) {
            return new V2UserInfoModelAdpater[size];
        }

        @Override
        public V2UserInfoModelAdpater createFromParcel(Parcel source) {
            return new V2UserInfoModelAdpater(source);
        }
    };
}
