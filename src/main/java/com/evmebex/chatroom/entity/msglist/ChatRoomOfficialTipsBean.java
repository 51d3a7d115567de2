/*
 * Wraps a single content string as a Parcelable. writeToParcel and the Parcel constructor move
 * only that one string, and CREATOR rebuilds instances from a Parcel.
 */
package com.evmebex.chatroom.entity.msglist;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomOfficialTipsBean implements Parcelable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null content is written as a null string and reads back as null.
        dest.writeString(this.content);
    }

    /**
     * content stays null until setContent is called.
     */
    public ChatRoomOfficialTipsBean() {
    }

    protected ChatRoomOfficialTipsBean(Parcel in) {
        this.content = in.readString();
    }

    public static final Parcelable.Creator<ChatRoomOfficialTipsBean> CREATOR = new Parcelable.Creator<ChatRoomOfficialTipsBean>() {
        @Override
        public ChatRoomOfficialTipsBean createFromParcel(Parcel source) {
            return new ChatRoomOfficialTipsBean(source);
        }

        @Override
        public ChatRoomOfficialTipsBean[] newArray(int size) {
            return new ChatRoomOfficialTipsBean[size];
        }
    };
}
