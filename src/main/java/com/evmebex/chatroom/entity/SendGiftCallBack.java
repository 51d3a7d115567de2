/*
 * Carries a reply made of the "permit_send" flag, a last_access_time int and the
 * "left_free_gift_nums" count, mapped by Gson and parcelled as one byte and two ints.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SendGiftCallBack implements Parcelable {
    @SerializedName("permit_send")
    private boolean permitSend;
    /**
     * This is an int, so a JSON value above 2147483647 fails to parse instead of wrapping around.
     */
    private int last_access_time;
    @SerializedName("left_free_gift_nums")
    private int leftNums;

    public boolean isPermitSend() {
        return permitSend;
    }

    public void setPermitSend(boolean permitSend) {
        this.permitSend = permitSend;
    }

    public int getLast_access_time() {
        return last_access_time;
    }

    public void setLast_access_time(int last_access_time) {
        this.last_access_time = last_access_time;
    }

    public int getLeftNums() {
        return leftNums;
    }

    public void setLeftNums(int leftNums) {
        this.leftNums = leftNums;
    }

    public SendGiftCallBack() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean slot here, so the flag is written as a byte: true becomes 1 and
        // false becomes 0.
        dest.writeByte(this.permitSend ? (byte) 1 : (byte) 0);
        dest.writeInt(this.last_access_time);
        dest.writeInt(this.leftNums);
    }

    protected SendGiftCallBack(Parcel in) {
        // Any nonzero byte reads as true. A written 1 therefore yields true and a 0 yields false,
        // matching the encoding above.
        this.permitSend = in.readByte() != 0;
        this.last_access_time = in.readInt();
        this.leftNums = in.readInt();
    }

    public static final Parcelable.Creator<SendGiftCallBack> CREATOR = new Parcelable.Creator<SendGiftCallBack>() {
        @Override
        public SendGiftCallBack createFromParcel(Parcel source) {
            return new SendGiftCallBack(source);
        }

        @Override
        public SendGiftCallBack[] newArray(int size) {
            return new SendGiftCallBack[size];
        }
    };
}
