/*
 * Extends ChatRoomCMDBean with a user id, a status code and a string id, read by Gson from
 * user_id, status and pd_id. The superclass data is parcelled before these three fields, in both
 * directions.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomOrderChanged extends ChatRoomCMDBean implements Parcelable{

    /**
     * The user id is held as a long here, so it is parcelled with writeLong and read with
     * readLong.
     */
    @SerializedName("user_id")
    private long userId;

    @SerializedName("status")
    private int status;

    @SerializedName("pd_id")
    private String pdID;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPdID() {
        return pdID;
    }

    public void setPdID(String pdID) {
        this.pdID = pdID;
    }

    public ChatRoomOrderChanged() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is superclass data, long, int, string; the Parcel constructor mirrors this after
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeLong(this.userId);
        dest.writeInt(this.status);
        dest.writeString(this.pdID);
    }

    protected ChatRoomOrderChanged(Parcel in) {
        super(in);
        this.userId = in.readLong();
        this.status = in.readInt();
        this.pdID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoomOrderChanged> CREATOR = new Creator<ChatRoomOrderChanged>() {
        @Override
        public ChatRoomOrderChanged createFromParcel(Parcel source) {
            return new ChatRoomOrderChanged(source);
        }

        @Override
        public ChatRoomOrderChanged[] newArray(int size) {
            return new ChatRoomOrderChanged[size];
        }
    };
}
