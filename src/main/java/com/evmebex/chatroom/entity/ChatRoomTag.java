/*
 * Holds a tag's text, an image string and a checked flag, and carries them through a Parcel, where
 * the flag is kept as a single byte.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间标签
 */
public class ChatRoomTag implements Parcelable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Selection state. It defaults to false and is changed only through setChecked.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.img);
        // Booleans go through the Parcel as a byte: 1 for true and 0 for false. The reader treats
        // any non-zero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public ChatRoomTag() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    protected ChatRoomTag(Parcel in) {
        this.text = in.readString();
        this.img = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    public static final Creator<ChatRoomTag> CREATOR = new Creator<ChatRoomTag>() {
        @Override
        public ChatRoomTag createFromParcel(Parcel source) {
            return new ChatRoomTag(source);
        }

        @Override
        public ChatRoomTag[] newArray(int size) {
            return new ChatRoomTag[size];
        }
    };
}
