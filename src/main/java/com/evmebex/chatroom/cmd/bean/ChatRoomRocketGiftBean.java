/*
 * Holds a rocket gift banner message: the target room, the room it was sent from, the banner text,
 * a list of highlight entries and a count. Gson maps roomId and sendRoomId from the "room_id" and
 * "s_room_id" keys. The other fields match JSON keys by their own names. The bean is passed
 * between components as a Parcelable.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatRoomRocketGiftBean implements Parcelable {
    /**
     * 房间id
     */
    @SerializedName("room_id")
    private long roomId;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * 发送方房间id
     */
    @SerializedName("s_room_id")
    private long sendRoomId;

    /**
     * 弹幕内容
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getSendRoomId() {
        return sendRoomId;
    }

    public void setSendRoomId(long sendRoomId) {
        this.sendRoomId = sendRoomId;
    }

    private List<HighLight> highlight;

    public List<HighLight> getHighlight() {
        return highlight;
    }

    public void setHighlight(List<HighLight> highlight) {
        this.highlight = highlight;
    }

    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Copies the room ids and text, but shares the highlight list by reference, so edits to one
     * list show in both beans. num is always set to 1 whatever the source holds: a source with num
     * 5 yields a copy with num 1.
     */
    @NonNull
    public ChatRoomRocketGiftBean cloneData(){
        ChatRoomRocketGiftBean rocketGiftBean = new ChatRoomRocketGiftBean();
        rocketGiftBean.setSendRoomId(sendRoomId);
        rocketGiftBean.setRoomId(roomId);
        rocketGiftBean.setText(text);
        rocketGiftBean.setHighlight(highlight);
        rocketGiftBean.setNum(1);
        return rocketGiftBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor: roomId, sendRoomId, text, highlight, num.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeLong(this.sendRoomId);
        dest.writeString(this.text);
        // A null list is written as a -1 length, and createTypedArrayList then returns null, so a
        // missing highlight list stays null after parcelling.
        dest.writeTypedList(this.highlight);
        dest.writeInt(this.num);
    }

    public ChatRoomRocketGiftBean() {}

    protected ChatRoomRocketGiftBean(Parcel in) {
        this.roomId = in.readLong();
        this.sendRoomId = in.readLong();
        this.text = in.readString();
        this.highlight = in.createTypedArrayList(HighLight.CREATOR);
        this.num = in.readInt();
    }

    public static final Creator<ChatRoomRocketGiftBean> CREATOR = new Creator<ChatRoomRocketGiftBean>() {
        @Override
        public ChatRoomRocketGiftBean createFromParcel(Parcel source) {
            return new ChatRoomRocketGiftBean(source);
        }

        @Override
        public ChatRoomRocketGiftBean[] newArray(int size) {
            return new ChatRoomRocketGiftBean[size];
        }
    };
}
