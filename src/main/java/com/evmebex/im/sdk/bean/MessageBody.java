/*
 * Base body for protocol messages. It holds only the sequence number, under JSON key I, and writes
 * it as the first Parcel field. Subclasses build on it by calling super in both writeToParcel and
 * their Parcel constructor.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MessageBody implements Parcelable {

    @SerializedName("I")
    private int seq;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public MessageBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The base version returns an empty string and includes none of the fields.
     */
    public String toJSONString() {
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.seq);
    }

    protected MessageBody(Parcel in) {
        this.seq = in.readInt();
    }

    public static final Parcelable.Creator<MessageBody> CREATOR = new Parcelable.Creator<MessageBody>() {
        @Override
        public MessageBody createFromParcel(Parcel source) {
            return new MessageBody(source);
        }

        @Override
        public MessageBody[] newArray(int size) {
            return new MessageBody[size];
        }
    };
}
