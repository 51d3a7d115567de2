/*
 * Holds a token response: an error code, an error message and an access token. Gson's
 * SerializedName maps them to the JSON keys errcode, errmsg and access_token. The object also
 * travels as a Parcelable, writing the int and the two strings in a fixed order that the Parcel
 * constructor reads back in the same order.
 */
package com.evmebex.android.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IMToken implements Parcelable {
    /**
     * Gson fills this field from the key errcode rather than from the Java field name; if that key
     * is missing, the int keeps its default of 0.
     */
    @SerializedName("errcode")
    private int errorCode;
    @SerializedName("errmsg")
    private String errorMessage;
    @SerializedName("access_token")
    private String accessToken;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public IMToken() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
        dest.writeString(this.accessToken);
    }

    /**
     * The read order must match writeToParcel: int first, then errorMessage, then accessToken.
     */
    protected IMToken(Parcel in) {
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
        this.accessToken = in.readString();
    }

    public static final Parcelable.Creator<IMToken> CREATOR = new Parcelable.Creator<IMToken>() {
        @Override
        public IMToken createFromParcel(Parcel source) {
            return new IMToken(source);
        }

        @Override
        public IMToken[] newArray(int size) {
            return new IMToken[size];
        }
    };
}
