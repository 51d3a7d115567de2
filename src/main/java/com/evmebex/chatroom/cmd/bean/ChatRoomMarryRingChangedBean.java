/*
 * Adds one string, taken from the JSON key webp_ring_img, to the ChatRoomCMDBean data and keeps it
 * when parcelled. The superclass fields are parcelled first and this string last, in both
 * directions.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomMarryRingChangedBean extends ChatRoomCMDBean implements Parcelable{

    @SerializedName("webp_ring_img")
    private String ring4Marry;

    public String getRing4Marry() {
        return ring4Marry;
    }

    public void setRing4Marry(String ring4Marry) {
        this.ring4Marry = ring4Marry;
    }

    public ChatRoomMarryRingChangedBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ChatRoomCMDBean's part of the parcel must come before ring4Marry, because the
        // constructor calls super(in) and only then reads the string.
        super.writeToParcel(dest, flags);
        dest.writeString(this.ring4Marry);
    }

    protected ChatRoomMarryRingChangedBean(Parcel in) {
        super(in);
        this.ring4Marry = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The creator returns fully qualified class names, which are the same type as the imports-free
     * short name used elsewhere in this class.
     */
    public static final Creator<ChatRoomMarryRingChangedBean> CREATOR = new Creator<ChatRoomMarryRingChangedBean>() {
        @Override
        public com.evmebex.chatroom.cmd.bean.ChatRoomMarryRingChangedBean createFromParcel(Parcel source) {
            return new com.evmebex.chatroom.cmd.bean.ChatRoomMarryRingChangedBean(source);
        }

        @Override
        public com.evmebex.chatroom.cmd.bean.ChatRoomMarryRingChangedBean[] newArray(int size) {
            return new com.evmebex.chatroom.cmd.bean.ChatRoomMarryRingChangedBean[size];
        }
    };
}
