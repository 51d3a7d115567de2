/*
 * Holds an old room id, a current room id and the current room's template, which Gson reads from
 * the JSON keys old, current and template. The parcel stores them as old id, current id, then
 * template. The Parcel constructor reads them back in that order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomOtherPlatformJoinIn implements Parcelable{

    /**
     * Although declared first, the template is parcelled last; the parcel layout depends only on
     * the order of calls in writeToParcel and the constructor, not on declaration order.
     */
    @SerializedName("template")
    private int currentRoomTemplate;

    /**
     * For JSON {"old":5,"current":9,"template":2} this field becomes 5, currentRoomID 9 and
     * currentRoomTemplate 2.
     */
    @SerializedName("old")
    private long oldRoomID;

    @SerializedName("current")
    private long currentRoomID;

    public long getOldRoomID() {
        return oldRoomID;
    }

    public void setOldRoomID(long oldRoomID) {
        this.oldRoomID = oldRoomID;
    }

    public long getCurrentRoomID() {
        return currentRoomID;
    }

    public void setCurrentRoomID(long currentRoomID) {
        this.currentRoomID = currentRoomID;
    }

    public int getCurrentRoomTemplate() {
        return currentRoomTemplate;
    }

    public void setCurrentRoomTemplate(int currentRoomTemplate) {
        this.currentRoomTemplate = currentRoomTemplate;
    }

    public ChatRoomOtherPlatformJoinIn() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.oldRoomID);
        dest.writeLong(this.currentRoomID);
        dest.writeInt(this.currentRoomTemplate);
    }

    protected ChatRoomOtherPlatformJoinIn(Parcel in) {
        // Reads must follow the write order above: long, long, int. Swapping the two readLong
        // calls would swap the old and current room ids without any error.
        this.oldRoomID = in.readLong();
        this.currentRoomID = in.readLong();
        this.currentRoomTemplate = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoomOtherPlatformJoinIn> CREATOR = new Creator<ChatRoomOtherPlatformJoinIn>() {
        @Override
        public ChatRoomOtherPlatformJoinIn createFromParcel(Parcel source) {
            return new ChatRoomOtherPlatformJoinIn(source);
        }

        @Override
        public ChatRoomOtherPlatformJoinIn[] newArray(int size) {
            return new ChatRoomOtherPlatformJoinIn[size];
        }
    };
}
