/*
 * Result of sending a message over HTTP: an error code, an error message and an optional
 * ChatContentMessage. Gson fills it from the errcode, errmsg and data keys. It parcels as int,
 * String and then a nested Parcelable.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 通过HTTP接口发送消息结果
 */
public class IMHttpResult implements Parcelable
{

    /**
     * A primitive, so a response without errcode leaves it at 0.
     */
    @SerializedName("errcode")
    private int errorCode;

    @SerializedName("errmsg")
    private String errorMessage;

    /**
     * No SerializedName, so the JSON key is the field name, data.
     */
    private ChatContentMessage data;

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public ChatContentMessage getData()
    {
        return data;
    }

    public void setData(ChatContentMessage data)
    {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
        // writeParcelable also records the concrete class name, and a null data round-trips as
        // null.
        dest.writeParcelable(this.data, flags);
    }

    public IMHttpResult()
    {
    }

    protected IMHttpResult(Parcel in)
    {
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
        // The class loader lets Android find the concrete class that writeParcelable named.
        this.data = in.readParcelable(ChatContentMessage.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<IMHttpResult> CREATOR = new Parcelable.Creator<IMHttpResult>()
    {
        @Override
        public IMHttpResult createFromParcel(Parcel source)
        {
            return new IMHttpResult(source);
        }

        @Override
        public IMHttpResult[] newArray(int size)
        {
            return new IMHttpResult[size];
        }
    };
}
