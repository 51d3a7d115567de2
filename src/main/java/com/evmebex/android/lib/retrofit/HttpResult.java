/*
 * Holds a reply's status code, message and typed payload, with plain getters and setters for JSON
 * binding, and parcels itself so it can travel in an Intent or Bundle. The parcel carries only
 * errcode and errmsg, so a copy made by CREATOR always has null data.
 */
package com.evmebex.android.lib.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's reply envelope: errcode (0 is success), errmsg and the payload in data. Replies
 * that carry their fields at the top level extend it. Only errcode and errmsg are parcelled.
 */
public class HttpResult<T> implements Parcelable {

    private int errcode;
    private String errmsg;
    private T data;

    public HttpResult() {
    }

    /**
     * Reads in the same order that writeToParcel writes; a change to one needs the same change to
     * the other.
     */
    protected HttpResult(Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readString();
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
    }

    /**
     * Raw type: the unparcelled object is always a plain HttpResult, even when a subclass was
     * written.
     */
    public static final Creator<HttpResult> CREATOR = new Creator<HttpResult>() {
        @Override
        public HttpResult createFromParcel(Parcel source) {
            return new HttpResult(source);
        }

        @Override
        public HttpResult[] newArray(int size) {
            return new HttpResult[size];
        }
    };
}
