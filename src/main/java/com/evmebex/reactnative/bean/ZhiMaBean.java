/*
 * Collects the strings code, bizNo, msg and sign, two long ids and a nested ReSponseBean into one
 * Parcelable. writeToParcel flattens the strings, then the longs, then the nested bean, and the
 * Parcel constructor reads them back in that order; CREATOR is the entry point the framework uses
 * to rebuild it. The top-level code, bizNo and msg fields are separate from those inside response,
 * and no setter copies between them.
 */
package com.evmebex.reactnative.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZhiMaBean implements Parcelable {
    private long merchantID;
    private ReSponseBean response;
    private String code;
    private String bizNo;
    private String msg;
    private String sign;
    private long appId;

    public long getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(long merchantID) {
        this.merchantID = merchantID;
    }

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public ReSponseBean getResponse() {
        return response;
    }

    public void setResponse(ReSponseBean response) {
        this.response = response;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.bizNo);
        dest.writeString(this.msg);
        dest.writeString(this.sign);
        // appId is written as a long after the four strings, then merchantID and the nested
        // response. The constructor must read them in the same order, or every field shifts.
        dest.writeLong(this.appId);
        dest.writeLong(this.merchantID);
        // writeParcelable records the nested bean's class name before its data, which is how
        // readParcelable later finds ReSponseBean.CREATOR; a null response is stored as a null
        // marker and read back as null.
        dest.writeParcelable(this.response, flags);
    }

    public ZhiMaBean() {
    }

    /**
     * This reads exactly the seven fields written by writeToParcel, in the same order.
     */
    protected ZhiMaBean(Parcel in) {
        this.code = in.readString();
        this.bizNo = in.readString();
        this.msg = in.readString();
        this.sign = in.readString();
        this.appId = in.readLong();
        this.merchantID = in.readLong();
        // ReSponseBean's class loader is supplied so the stored class name can be resolved to the
        // app class while reading.
        this.response = in.readParcelable(ReSponseBean.class.getClassLoader());
    }

    /**
     * newArray lets the framework build typed ZhiMaBean arrays, for example when an array of these
     * is unmarshalled.
     */
    public static final Parcelable.Creator<ZhiMaBean> CREATOR = new Parcelable.Creator<ZhiMaBean>() {
        @Override
        public ZhiMaBean createFromParcel(Parcel source) {
            return new ZhiMaBean(source);
        }

        @Override
        public ZhiMaBean[] newArray(int size) {
            return new ZhiMaBean[size];
        }
    };
}
