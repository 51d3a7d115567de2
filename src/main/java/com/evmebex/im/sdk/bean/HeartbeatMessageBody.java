/*
 * Heartbeat packet body: a MessageBody carrying one String payload, serialized to JSON under the
 * key P and parceled after the superclass data.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 心跳包消息体
 */
public class HeartbeatMessageBody extends MessageBody
{

    /**
     * Gson reads and writes this field under the one-letter key P.
     */
    @SerializedName("P")
    private String payload;

    public String getPayload()
    {
        return payload;
    }

    public void setPayload(String payload)
    {
        this.payload = payload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The superclass writes first so that the Parcel constructor's super(in) consumes exactly
        // those bytes before reading the payload.
        super.writeToParcel(dest, flags);
        dest.writeString(this.payload);
    }

    public HeartbeatMessageBody()
    {
    }

    protected HeartbeatMessageBody(Parcel in)
    {
        super(in);
        this.payload = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<HeartbeatMessageBody> CREATOR = new Parcelable.Creator<HeartbeatMessageBody>()
    {
        @Override
        public HeartbeatMessageBody createFromParcel(Parcel source)
        {
            return new HeartbeatMessageBody(source);
        }

        @Override
        public HeartbeatMessageBody[] newArray(int size)
        {
            return new HeartbeatMessageBody[size];
        }
    };
}
