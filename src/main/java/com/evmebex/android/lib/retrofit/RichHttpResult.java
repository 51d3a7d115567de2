/*
 * Server response envelope that Gson fills from the errcode and errmsg keys, and that can be
 * passed between Android components as a Parcelable. The payload stays a raw JSON string in
 * dataJson and is not parsed here.
 */
package com.evmebex.android.lib.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RichHttpResult<T> implements Parcelable {

    @SerializedName(value = "errcode")
    private int errorCode;
    @SerializedName(value = "errmsg")
    private String errorMsg;
    /**
     * With no SerializedName, Gson maps this from the key "dataJson".
     */
    private String dataJson;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode){
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg){
        this.errorMsg = errorMsg;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public RichHttpResult() {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor, which reads int, string, string back
        // in the same sequence.
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.dataJson);
    }

    protected RichHttpResult(Parcel in) {
        this.errorCode = in.readInt();
        this.errorMsg = in.readString();
        this.dataJson = in.readString();
    }

    /**
     * Always builds a base RichHttpResult from the parcel.
     */
    public static final Creator<RichHttpResult> CREATOR = new Creator<RichHttpResult>() {
        @Override
        public RichHttpResult createFromParcel(Parcel source) {
            return new RichHttpResult(source);
        }

        @Override
        public RichHttpResult[] newArray(int size) {
            return new RichHttpResult[size];
        }
    };
}
