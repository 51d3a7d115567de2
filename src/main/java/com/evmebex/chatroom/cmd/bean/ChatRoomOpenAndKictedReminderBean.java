/*
 * Holds a room id, a room type and a content string for a chat-room reminder. There is no
 * @SerializedName, so Gson matches the JSON keys room_id, room_type and content to the fields
 * exactly as named; renaming a field changes the key it reads. Parcelling writes a long, an int
 * and a nullable string, and the Parcel constructor reads the same three in the same order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomOpenAndKictedReminderBean implements Parcelable{
    /**
     * The snake_case field names double as the JSON keys, so they must match what the server
     * sends.
     */
    private long room_id;
    private int room_type;
    private String content;

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, int, string is the parcel layout; writeToParcel and the Parcel
        // constructor below must stay in step.
        dest.writeLong(this.room_id);
        dest.writeInt(this.room_type);
        dest.writeString(this.content);
    }

    public ChatRoomOpenAndKictedReminderBean() {
    }

    protected ChatRoomOpenAndKictedReminderBean(Parcel in) {
        this.room_id = in.readLong();
        this.room_type = in.readInt();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoomOpenAndKictedReminderBean> CREATOR = new Creator<ChatRoomOpenAndKictedReminderBean>() {
        @Override
        public ChatRoomOpenAndKictedReminderBean createFromParcel(Parcel source) {
            return new ChatRoomOpenAndKictedReminderBean(source);
        }

        @Override
        public ChatRoomOpenAndKictedReminderBean[] newArray(int size) {
            return new ChatRoomOpenAndKictedReminderBean[size];
        }
    };
}
