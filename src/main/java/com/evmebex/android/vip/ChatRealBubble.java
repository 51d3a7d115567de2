/*
 * Holds the same left, right and room backgrounds as ChatBubble, but as nested JSON objects that
 * Gson maps straight into AndroidResource fields, so the getters do no parsing. Each background
 * crosses a Parcel through writeParcelable, which also carries nulls.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRealBubble implements Parcelable {
    @SerializedName(value = "left")
    AndroidResource leftBackground;

    @SerializedName(value = "right")
    AndroidResource rightBackground;

    @SerializedName(value = "room")
    AndroidResource roomBackground;

    public AndroidResource getLeftBackground() {
        return leftBackground;
    }

    public void setLeftBackground(AndroidResource leftBackground) {
        this.leftBackground = leftBackground;
    }

    public AndroidResource getRightBackground() {
        return rightBackground;
    }

    public void setRightBackground(AndroidResource rightBackground) {
        this.rightBackground = rightBackground;
    }

    public AndroidResource getRoomBackground() {
        return roomBackground;
    }

    public void setRoomBackground(AndroidResource roomBackground) {
        this.roomBackground = roomBackground;
    }

    public ChatRealBubble() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The left, right, room order here must match the reads in the Parcel constructor.
        dest.writeParcelable(this.leftBackground, flags);
        dest.writeParcelable(this.rightBackground, flags);
        dest.writeParcelable(this.roomBackground, flags);
    }

    /**
     * Reads the three objects in the writer's order and loads them with AndroidResource's class
     * loader so the nested type can be rebuilt.
     */
    protected ChatRealBubble(Parcel in) {
        this.leftBackground = in.readParcelable(AndroidResource.class.getClassLoader());
        this.rightBackground = in.readParcelable(AndroidResource.class.getClassLoader());
        this.roomBackground = in.readParcelable(AndroidResource.class.getClassLoader());
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds objects; newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<ChatRealBubble> CREATOR = new Creator<ChatRealBubble>() {
        @Override
        public ChatRealBubble createFromParcel(Parcel source) {
            return new ChatRealBubble(source);
        }

        @Override
        public ChatRealBubble[] newArray(int size) {
            return new ChatRealBubble[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
