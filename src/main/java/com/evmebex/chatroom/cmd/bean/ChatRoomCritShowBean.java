/*
 * Extends the banner base bean with a user number, a title, a string list and an emptiness flag.
 * Gson fills all of these from one-letter keys except the flag. writeToParcel calls the parent
 * first, and the Parcel constructor calls super(in) first, because the parent's values sit at the
 * front of the parcel and must be consumed before this class's own.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatRoomCritShowBean extends ChatRoomCMDBannerBase implements Parcelable {
    @SerializedName("s")
    private int sUser;
    @SerializedName("t")
    private String title;
    @SerializedName("h")
    private List<String> hight;


    /**
     * The flag has no annotation and defaults to false. Gson sets it only from a JSON key named
     * isEmpty; callers can also set it through setEmpty.
     */
    private boolean isEmpty;

    public int getSUser() {
        return sUser;
    }

    public void setSUser(int sUser) {
        this.sUser = sUser;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getHight() {
        return hight;
    }

    public void setHight(List<String> hight) {
        this.hight = hight;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.sUser);
        dest.writeString(this.title);
        dest.writeStringList(this.hight);
        // The boolean travels as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
    }

    public ChatRoomCritShowBean() {
    }

    protected ChatRoomCritShowBean(Parcel in) {
        super(in);
        this.sUser = in.readInt();
        this.title = in.readString();
        // createStringArrayList returns null when a null list was written, so hight keeps a null
        // value across the round trip.
        this.hight = in.createStringArrayList();
        this.isEmpty = in.readByte() != 0;
    }

    public static final Creator<ChatRoomCritShowBean> CREATOR = new Creator<ChatRoomCritShowBean>() {
        @Override
        public ChatRoomCritShowBean createFromParcel(Parcel source) {
            return new ChatRoomCritShowBean(source);
        }

        @Override
        public ChatRoomCritShowBean[] newArray(int size) {
            return new ChatRoomCritShowBean[size];
        }
    };
}
