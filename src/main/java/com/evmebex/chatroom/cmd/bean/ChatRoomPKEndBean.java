/*
 * Carries a room id, an end text, a winner value and a list of ChatRoomTopBean entries, read by
 * Gson from room_id, text, winner and tops. Parcelling writes the three scalars and then the list
 * as a typed list. The Parcel constructor reads them back in that order and rebuilds each element
 * through ChatRoomTopBean.CREATOR.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatRoomPKEndBean implements Parcelable{

    @SerializedName("room_id")
    private long roomId;
    @SerializedName("text")
    private String pkEndText;
    private int winner;
    /**
     * Gson builds this list from the JSON array under tops; if the key is absent it stays null.
     */
    private List<ChatRoomTopBean> tops;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getPkEndText() {
        return pkEndText;
    }

    public void setPkEndText(String pkEndText) {
        this.pkEndText = pkEndText;
    }

    public int getWinner() {
        return winner;
    }

    public void setWinner(int winner) {
        this.winner = winner;
    }

    public List<ChatRoomTopBean> getTops() {
        return tops;
    }

    public void setTops(List<ChatRoomTopBean> tops) {
        this.tops = tops;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeString(this.pkEndText);
        dest.writeInt(this.winner);
        // writeTypedList writes the element count and then each element's own parcel data, without
        // class names; a null list is written as count -1.
        dest.writeTypedList(this.tops);
    }

    public ChatRoomPKEndBean() {
    }

    protected ChatRoomPKEndBean(Parcel in) {
        this.roomId = in.readLong();
        this.pkEndText = in.readString();
        this.winner = in.readInt();
        // createTypedArrayList reads the count and calls ChatRoomTopBean.CREATOR once per element:
        // -1 gives null, 0 gives an empty ArrayList, and 3 gives a list of three new
        // ChatRoomTopBean objects.
        this.tops = in.createTypedArrayList(ChatRoomTopBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoomPKEndBean> CREATOR = new Creator<ChatRoomPKEndBean>() {
        @Override
        public ChatRoomPKEndBean createFromParcel(Parcel source) {
            return new ChatRoomPKEndBean(source);
        }

        @Override
        public ChatRoomPKEndBean[] newArray(int size) {
            return new ChatRoomPKEndBean[size];
        }
    };
}
