/*
 * Holds three strings, code, bizNo and msg, and flattens them into a Parcel in that fixed order;
 * ZhiMaBean nests one of these, writing it through writeParcelable and reading it back through
 * CREATOR.
 */
package com.evmebex.reactnative.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReSponseBean implements Parcelable {
    private String code;
    private String bizNo;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order code, bizNo, msg must match the Parcel constructor exactly, because a Parcel
        // stores values by position and not by name.
        dest.writeString(this.code);
        dest.writeString(this.bizNo);
        dest.writeString(this.msg);
    }

    public ReSponseBean() {
    }

    protected ReSponseBean(Parcel in) {
        this.code = in.readString();
        this.bizNo = in.readString();
        this.msg = in.readString();
    }

    public static final Parcelable.Creator<ReSponseBean> CREATOR = new Parcelable.Creator<ReSponseBean>() {
        @Override
        public ReSponseBean createFromParcel(Parcel source) {
            return new ReSponseBean(source);
        }

        @Override
        public ReSponseBean[] newArray(int size) {
            return new ReSponseBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }
}
