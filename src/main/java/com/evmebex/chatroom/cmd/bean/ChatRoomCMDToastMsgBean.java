/*
 * Wraps one text string for a toast message and parcels it as that single string.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomCMDToastMsgBean implements Parcelable{
    private String txt;//内容

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null txt is written as a null string and comes back as null through the Parcel
        // constructor.
        dest.writeString(this.txt);
    }

    public ChatRoomCMDToastMsgBean() {
    }

    protected ChatRoomCMDToastMsgBean(Parcel in) {
        this.txt = in.readString();
    }

    /**
     * Found by name by the platform; uses the protected Parcel constructor.
     */
    public static final Creator<ChatRoomCMDToastMsgBean> CREATOR = new Creator<ChatRoomCMDToastMsgBean>() {
        @Override
        public ChatRoomCMDToastMsgBean createFromParcel(Parcel source) {
            return new ChatRoomCMDToastMsgBean(source);
        }

        @Override
        public ChatRoomCMDToastMsgBean[] newArray(int size) {
            return new ChatRoomCMDToastMsgBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
