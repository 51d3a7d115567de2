/*
 * Carries a single int expire value through an Android Parcel, written by writeToParcel and read
 * back by the Parcel constructor that CREATOR calls.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpireBean implements Parcelable {

    /**
     * Stays 0 until set, and a parcel carries whatever value it holds, including 0.
     */
    private int expire;

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.expire);
    }

    public ExpireBean() {
    }

    protected ExpireBean(Parcel in) {
        this.expire = in.readInt();
    }

    public static final Creator<ExpireBean> CREATOR = new Creator<ExpireBean>() {
        @Override
        public ExpireBean createFromParcel(Parcel source) {
            return new ExpireBean(source);
        }

        @Override
        public ExpireBean[] newArray(int size) {
            return new ExpireBean[size];
        }
    };
}
