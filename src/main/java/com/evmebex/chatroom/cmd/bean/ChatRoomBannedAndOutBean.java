/*
 * Holds a room id, a mute value and a content string for a ban or removal notice, passable as a
 * Parcelable. It has no @SerializedName annotations, so under Gson's default naming the JSON keys
 * are the field names room_id, mute and content.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomBannedAndOutBean implements Parcelable{
    private long room_id;
    /**
     * An int, with no range check here; any value the JSON or a setter supplies is kept and
     * parcelled as given, and 0 is the default when absent.
     */
    private int mute;
    private String content;

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ChatRoomBannedAndOutBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order long, int, string; the Parcel constructor reads in the same order, and a null
        // content comes back as null.
        dest.writeLong(this.room_id);
        dest.writeInt(this.mute);
        dest.writeString(this.content);
    }

    protected ChatRoomBannedAndOutBean(Parcel in) {
        this.room_id = in.readLong();
        this.mute = in.readInt();
        this.content = in.readString();
    }

    /**
     * Found by name by the platform; creates the bean through the Parcel constructor.
     */
    public static final Creator<ChatRoomBannedAndOutBean> CREATOR = new Creator<ChatRoomBannedAndOutBean>(){
        @Override
        public ChatRoomBannedAndOutBean createFromParcel(Parcel source) {
            return new ChatRoomBannedAndOutBean(source);
        }

        @Override
        public ChatRoomBannedAndOutBean[] newArray(int size) {
            return new ChatRoomBannedAndOutBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
