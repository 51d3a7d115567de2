/*
 * Bundles an integer open type with a nested UserInfoBean so both can travel as one Parcelable;
 * writeToParcel and the Parcel constructor handle the int first and the nested bean second.
 */
package com.evmebex.reactnative.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.greendao.model.UserInfoBean;

public class OpenAnimAtionBean implements Parcelable {
    private int open_type;
    private UserInfoBean userinfo;

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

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
        dest.writeInt(this.open_type);
        // writeParcelable stores the nested bean's class name ahead of its data, which is how
        // readParcelable later finds its CREATOR; a null userinfo is written as a null marker and
        // comes back as null.
        dest.writeParcelable(this.userinfo, flags);
    }

    public OpenAnimAtionBean() {
    }

    protected OpenAnimAtionBean(Parcel in) {
        this.open_type = in.readInt();
        // UserInfoBean's class loader is passed so the stored class name can be resolved to the
        // app class while reading.
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<OpenAnimAtionBean> CREATOR = new Parcelable.Creator<OpenAnimAtionBean>() {
        @Override
        public OpenAnimAtionBean createFromParcel(Parcel source) {
            return new OpenAnimAtionBean(source);
        }

        @Override
        public OpenAnimAtionBean[] newArray(int size) {
            return new OpenAnimAtionBean[size];
        }
    };
}
