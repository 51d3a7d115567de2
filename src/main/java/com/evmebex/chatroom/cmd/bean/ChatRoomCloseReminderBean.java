/*
 * Holds a room-closing notice parsed by Gson: room ID, room template type, online count text,
 * message text, a value string, a user list and a force flag. It round-trips through a Parcel in
 * one fixed order, which differs from the declaration order: text is written before onlineNum.
 * Both writeToParcel and the Parcel constructor must keep that order, since values come back by
 * position. isForceClose() turns the raw integer flag into a boolean for callers.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.ArrayList;

public class ChatRoomCloseReminderBean implements Parcelable {
    @SerializedName("room_id")
    private long roomId;
    @SerializedName("template")
    private int chatRoomType;
    /**
     * Gson accepts either online_num or online_cnt as the key for this field; if both appear in
     * one object, the one read last wins.
     */
    @SerializedName(value = "online_num", alternate = {"online_cnt"})
    private String onlineNum;
    /**
     * text, caz and shb have no annotation, so Gson binds them to JSON keys with exactly these
     * field names.
     */
    private String text;
    /**
     * 宠爱值
     */
    private String caz;
    /**
     * 用户列表
     */
    private ArrayList<ChatRoomUserEntity> shb;
    /**
     * This is the raw integer from is_force; it is 0 when the key is missing.
     */
    @SerializedName("is_force")
    private int isForceClose;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCaz() {
        return caz;
    }

    public void setCaz(String caz) {
        this.caz = caz;
    }

    public ArrayList<ChatRoomUserEntity> getShb() {
        return shb;
    }

    public void setShb(ArrayList<ChatRoomUserEntity> shb) {
        this.shb = shb;
    }

    public int getIsForceClose() {
        return isForceClose;
    }

    public void setIsForceClose(int isForceClose) {
        this.isForceClose = isForceClose;
    }

    /**
     * Only the value 1 counts as a forced close. For example, 0, the default from a missing key,
     * gives false, and 2 also gives false.
     */
    public boolean isForceClose() {
        return this.isForceClose == 1;
    }

    public ChatRoomCloseReminderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeInt(this.chatRoomType);
        dest.writeString(this.text);
        dest.writeString(this.onlineNum);
        dest.writeString(this.caz);
        dest.writeTypedList(this.shb);
        dest.writeInt(this.isForceClose);
    }

    protected ChatRoomCloseReminderBean(Parcel in) {
        this.roomId = in.readLong();
        this.chatRoomType = in.readInt();
        this.text = in.readString();
        this.onlineNum = in.readString();
        this.caz = in.readString();
        // shb comes back null if null was written, and otherwise as a new ArrayList whose entries
        // are built by ChatRoomUserEntity.CREATOR.
        this.shb = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.isForceClose = in.readInt();
    }

    public static final Creator<ChatRoomCloseReminderBean> CREATOR = new Creator<ChatRoomCloseReminderBean>() {
        @Override
        public ChatRoomCloseReminderBean createFromParcel(Parcel source) {
            return new ChatRoomCloseReminderBean(source);
        }

        @Override
        public ChatRoomCloseReminderBean[] newArray(int size) {
            return new ChatRoomCloseReminderBean[size];
        }
    };
}
