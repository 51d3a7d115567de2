/*
 * Carries the data for a chat room dialog: the room id, a user id, a Seat, a subscribed code, two
 * flags, an isFrom code and a display string. It is Parcelable so it can travel in an Android
 * Parcel, and unlike the other entities here, its Parcel constructor is public.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.chatroom.Seat;

public class ChatRoomDialogMsg implements Parcelable {

    private long roomId;
    private String userId;
    private Seat seat;
    private int subscribed;
    private boolean isEight;
    private boolean isBoss;
    private int isFrom;
    private String showStr;

    public ChatRoomDialogMsg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads roomId, userId, seat, subscribed, isEight, isBoss, isFrom and showStr, in the same order that writeToParcel
     * writes them.
     */
    public ChatRoomDialogMsg(Parcel in) {
        roomId = in.readLong();
        userId = in.readString();
        seat = in.readParcelable(Seat.class.getClassLoader());
        subscribed = in.readInt();
        isEight = in.readByte() != 0;
        isBoss = in.readByte() != 0;
        isFrom = in.readInt();
        showStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of fields must match the Parcel constructor exactly. Because a Parcel carries
        // no field names, swapping two writes of the same kind would silently exchange their
        // values instead of failing.
        dest.writeLong(roomId);
        dest.writeString(userId);
        // The Seat is written together with its class name, which is why the constructor reads it
        // with Seat's class loader; a null seat is restored as null.
        dest.writeParcelable(seat, flags);
        dest.writeInt(subscribed);
        // Both flags are written as single bytes, 1 or 0, and the reader treats any nonzero byte
        // as true.
        dest.writeByte((byte) (isEight ? 1 : 0));
        dest.writeByte((byte) (isBoss ? 1 : 0));
        dest.writeInt(isFrom);
        dest.writeString(showStr);
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Seat getSeat() {
        return seat;
    }

    public void setSeat(Seat seat) {
        this.seat = seat;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isEight() {
        return isEight;
    }

    public void setEight(boolean eight) {
        isEight = eight;
    }

    public boolean isBoss() {
        return isBoss;
    }

    public void setBoss(boolean boss) {
        isBoss = boss;
    }

    public int getIsFrom() {
        return isFrom;
    }

    public void setIsFrom(int isFrom) {
        this.isFrom = isFrom;
    }

    public String getShowStr() {
        return showStr;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    /**
     * Android reads this static CREATOR when unparceling, and it hands the Parcel to the public
     * Parcel constructor.
     */
    public static final Creator<ChatRoomDialogMsg> CREATOR = new Creator<ChatRoomDialogMsg>() {
        @Override
        public ChatRoomDialogMsg createFromParcel(Parcel in) {
            return new ChatRoomDialogMsg(in);
        }

        @Override
        public ChatRoomDialogMsg[] newArray(int size) {
            return new ChatRoomDialogMsg[size];
        }
    };
}
