/*
 * Carries one room speaker broadcast: the room id and type, the message text, the sender nickname
 * and a title icon id. Gson fills it through the SerializedName keys, and the Parcelable methods
 * let it be flattened into a Parcel and rebuilt from one.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomSpeakerShowBean implements Parcelable {

    @SerializedName("room_id")
    public long roomID;  //房间id
    @SerializedName("room_type")
    public int roomType;  //房间类型
    @SerializedName("content")
    public String content;  //消息内容
    @SerializedName("username")
    public String userName;  //用户昵称
    @SerializedName("title_icon_id")
    public String titleIconId;  //称号图片id

    public long getRoomID() {
        return roomID;
    }

    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitleIconId() {
        return titleIconId;
    }

    public void setTitleIconId(String titleIconId) {
        this.titleIconId = titleIconId;
    }

    /**
     * The no-argument constructor serves Gson and plain callers. The protected Parcel constructor
     * is reached only through CREATOR.
     */
    public RoomSpeakerShowBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor reads them back in that
        // same order. A new field must go at the same position in both places, or every later read
        // shifts onto the wrong value.
        dest.writeLong(this.roomID);
        dest.writeInt(this.roomType);
        dest.writeString(this.content);
        dest.writeString(this.userName);
        dest.writeString(this.titleIconId);
    }

    protected RoomSpeakerShowBean(Parcel in) {
        this.roomID = in.readLong();
        this.roomType = in.readInt();
        this.content = in.readString();
        this.userName = in.readString();
        this.titleIconId = in.readString();
    }

    /**
     * Android looks up CREATOR by name to rebuild instances from a Parcel. newArray only allocates
     * the array and leaves every slot null.
     */
    public static final Parcelable.Creator<RoomSpeakerShowBean> CREATOR = new Parcelable.Creator<RoomSpeakerShowBean>() {
        @Override
        public RoomSpeakerShowBean createFromParcel(Parcel source) {
            return new RoomSpeakerShowBean(source);
        }

        @Override
        public RoomSpeakerShowBean[] newArray(int size) {
            return new RoomSpeakerShowBean[size];
        }
    };
}
