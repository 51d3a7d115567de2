/*
 * Holds two string values that Gson reads from JSON under the keys qscg and red_packet. Instances
 * can be passed between Android components as a Parcelable.
 */
package com.evmebex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomResourceEntity implements Parcelable {

    /**
     * qscg
     */
    @SerializedName("qscg")
    private String qscg;
    /**
     * red_packet
     */
    @SerializedName("red_packet")
    private String redPacket;

    public String getQscg() {
        return qscg;
    }

    public void setQscg(String qscg) {
        this.qscg = qscg;
    }

    public String getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(String redPacket) {
        this.redPacket = redPacket;
    }

    public ChatRoomResourceEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: qscg first, then
        // redPacket. Swapping one side swaps the two values.
        dest.writeString(this.qscg);
        dest.writeString(this.redPacket);
    }

    protected ChatRoomResourceEntity(Parcel in) {
        this.qscg = in.readString();
        this.redPacket = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ChatRoomResourceEntity> CREATOR = new Parcelable.Creator<ChatRoomResourceEntity>() {
        @Override
        public ChatRoomResourceEntity createFromParcel(Parcel source) {
            return new ChatRoomResourceEntity(source);
        }

        @Override
        public ChatRoomResourceEntity[] newArray(int size) {
            return new ChatRoomResourceEntity[size];
        }
    };
}
