/*
 * Adds the order room countdown's status to the common command fields, and parcels it after them.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Countdown push of the boss-queue (order) room: its status, on top of the room id and send time
 * of every command, so an older push never replaces a newer one.
 */
public class ChatRoomOrderClock extends ChatRoomCMDBean implements Parcelable {
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ChatRoomOrderClock() {
    }

    protected ChatRoomOrderClock(Parcel in) {
        // The base fields come first in the parcel, so super(in) must run before status is read,
        // matching writeToParcel.
        super(in);
        this.status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.status);
    }

    /**
     * With its own CREATOR, a parcelled clock comes back as ChatRoomOrderClock with its status,
     * not as the base class.
     */
    public static final Creator<ChatRoomOrderClock> CREATOR = new Creator<ChatRoomOrderClock>() {
        @Override
        public ChatRoomOrderClock createFromParcel(Parcel source) {
            return new ChatRoomOrderClock(source);
        }

        @Override
        public ChatRoomOrderClock[] newArray(int size) {
            return new ChatRoomOrderClock[size];
        }
    };
}
