/*
 * Describes one chat room as Gson reads it from JSON under the @SerializedName names, with public
 * fields and Parcel support for passing it between components.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomBean implements Parcelable{

    @SerializedName("room_id")
    public long roomId;
    @SerializedName("title")
    public String title;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("template")
    public int template;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // roomId is a long, so it is written with writeLong; the Parcel constructor must read the
        // same four values in this same order.
        dest.writeLong(this.roomId);
        dest.writeString(this.title);
        dest.writeString(this.avatar);
        dest.writeInt(this.template);
    }

    public ChatRoomBean() {
    }

    protected ChatRoomBean(Parcel in) {
        this.roomId = in.readLong();
        this.title = in.readString();
        this.avatar = in.readString();
        this.template = in.readInt();
    }

    public static final Parcelable.Creator<ChatRoomBean> CREATOR = new Parcelable.Creator<ChatRoomBean>() {
        @Override
        public ChatRoomBean createFromParcel(Parcel source) {
            return new ChatRoomBean(source);
        }

        @Override
        public ChatRoomBean[] newArray(int size) {
            return new ChatRoomBean[size];
        }
    };
}
