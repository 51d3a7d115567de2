/*
 * Holds two strings, left and right, and passes them through an Android Parcel using a fixed
 * two-slot order.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomHomeTopCp implements Parcelable {
    /**
     * 求婚人头像
     */
    private String left;
    /**
     * 出嫁人头像
     */
    private String right;

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slot order is left then right, and the Parcel constructor must read in the same order.
        dest.writeString(this.left);
        dest.writeString(this.right);
    }

    public ChatRoomHomeTopCp() {
    }

    /**
     * Reads left then right to mirror writeToParcel; swapping the two reads would silently put
     * each value in the other field, and a null string comes back as null.
     */
    protected ChatRoomHomeTopCp(Parcel in) {
        this.left = in.readString();
        this.right = in.readString();
    }

    public static final Creator<ChatRoomHomeTopCp> CREATOR = new Creator<ChatRoomHomeTopCp>() {
        @Override
        public ChatRoomHomeTopCp createFromParcel(Parcel source) {
            return new ChatRoomHomeTopCp(source);
        }

        @Override
        public ChatRoomHomeTopCp[] newArray(int size) {
            return new ChatRoomHomeTopCp[size];
        }
    };
}
