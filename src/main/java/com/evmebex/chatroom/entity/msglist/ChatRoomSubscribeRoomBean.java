/*
 * Holds a room id and an integer type on top of the VipBean fields, and is passed as a Parcelable.
 * Only roomId and type cross the Parcel, in that order. The inherited VipBean values are not
 * written, and the Parcel constructor starts from VipBean's no-argument constructor.
 */
package com.evmebex.chatroom.entity.msglist;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.vip.VipBean;

public class ChatRoomSubscribeRoomBean extends VipBean implements Parcelable {
    private long roomId;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public ChatRoomSubscribeRoomBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: the long first, then the int.
        dest.writeLong(this.roomId);
        dest.writeInt(this.type);
    }

    protected ChatRoomSubscribeRoomBean(Parcel in) {
        this.roomId = in.readLong();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<ChatRoomSubscribeRoomBean> CREATOR = new Parcelable.Creator<ChatRoomSubscribeRoomBean>() {
        @Override
        public ChatRoomSubscribeRoomBean createFromParcel(Parcel source) {
            return new ChatRoomSubscribeRoomBean(source);
        }

        @Override
        public ChatRoomSubscribeRoomBean[] newArray(int size) {
            return new ChatRoomSubscribeRoomBean[size];
        }
    };
}
