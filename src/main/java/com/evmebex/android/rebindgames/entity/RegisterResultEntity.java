/*
 * Groups a UserInfoBean with three strings, password, token and access token, as one Parcelable
 * result object. The no-arg constructor leaves the strings empty and the user info null. Setters
 * can replace any of them with any value, null included.
 */
package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.greendao.model.UserInfoBean;

public class RegisterResultEntity implements Parcelable {
    private UserInfoBean userinfo=null;
    /**
     * These empty defaults apply only to the no-arg constructor; the parcel constructor overwrites
     * them with whatever was written, null included.
     */
    private String password = "";
    private String token = "";
    private String accessToken = "";

    public RegisterResultEntity() {
    }

    protected RegisterResultEntity(Parcel in) {
        // Passing UserInfoBean's class loader lets the parcel resolve that class while
        // unmarshalling. A null userinfo written by writeParcelable comes back as null.
        userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        password = in.readString();
        token = in.readString();
        accessToken = in.readString();
    }

    public static final Creator<RegisterResultEntity> CREATOR = new Creator<RegisterResultEntity>() {
        @Override
        public RegisterResultEntity createFromParcel(Parcel in) {
            return new RegisterResultEntity(in);
        }

        @Override
        public RegisterResultEntity[] newArray(int size) {
            return new RegisterResultEntity[size];
        }
    };

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        // Concatenates all four fields, password and tokens included, after the text
        // ResultLoginService; userinfo prints through its own toString or as null.
        return "ResultLoginService{" +
                "userinfo=" + userinfo +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is userinfo, password, token, accessToken, and it must match the reads
        // in the parcel constructor.
        dest.writeParcelable(userinfo, flags);
        dest.writeString(password);
        dest.writeString(token);
        dest.writeString(accessToken);
    }
}
