/*
 * Holds the result of a unique-login check (a login type, a "first" string, a token and the user's
 * info) and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order, because a Parcel is read back
 * strictly in the sequence it was written.
 */
package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.greendao.model.UserInfoBean;

public class CheckUniqueLoginExtBean implements Parcelable {

    private String login_type;
    private String first;
    private String token;
    private UserInfoBean userinfo;

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public CheckUniqueLoginExtBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.login_type);
        dest.writeString(this.first);
        dest.writeString(this.token);
        // The nested UserInfoBean is written together with its class name, so a null userinfo is
        // allowed and reads back as null.
        dest.writeParcelable(this.userinfo, flags);
    }

    protected CheckUniqueLoginExtBean(Parcel in) {
        this.login_type = in.readString();
        this.first = in.readString();
        this.token = in.readString();
        // UserInfoBean's class loader is passed so the nested object's class can be resolved when
        // the parcel is unpacked.
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Creator<CheckUniqueLoginExtBean> CREATOR = new Creator<CheckUniqueLoginExtBean>() {
        @Override
        public CheckUniqueLoginExtBean createFromParcel(Parcel source) {
            return new CheckUniqueLoginExtBean(source);
        }

        @Override
        public CheckUniqueLoginExtBean[] newArray(int size) {
            return new CheckUniqueLoginExtBean[size];
        }
    };
}
