/*
 * Base banner message that holds only an integer type, with TYPE_NOBELE (1) and TYPE_CRIT (2) as
 * the named values. Its parcel is a single int; the protected field and protected Parcel
 * constructor let subclasses set the type and read that int first.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomCMDBannerBase implements Parcelable{

    public static final int TYPE_NOBELE = 1;
    public static final int TYPE_CRIT = 2;

    /**
     * Not validated: any int is accepted, and a bean made with the no-argument constructor has
     * type 0, which matches neither constant.
     */
    protected int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChatRoomCMDBannerBase() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole parcel is this one int, which the Parcel constructor reads back.
        dest.writeInt(this.type);
    }

    protected ChatRoomCMDBannerBase(Parcel in) {
        this.type = in.readInt();
    }

    /**
     * Rebuilds a base instance from the single type int.
     */
    public static final Creator<ChatRoomCMDBannerBase> CREATOR = new Creator<ChatRoomCMDBannerBase>() {
        @Override
        public ChatRoomCMDBannerBase createFromParcel(Parcel source) {
            return new ChatRoomCMDBannerBase(source);
        }

        @Override
        public ChatRoomCMDBannerBase[] newArray(int size) {
            return new ChatRoomCMDBannerBase[size];
        }
    };
}
