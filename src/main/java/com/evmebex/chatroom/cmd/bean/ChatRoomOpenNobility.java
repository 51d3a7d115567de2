/*
 * Describes a chat room's open position and open type, with the user's name and a UserInfoBean,
 * read by Gson and passed on as a Parcelable. room_id, open_position, open_type and username map
 * to fields with other names; userinfo has no annotation, so its JSON key is the field name
 * itself. Parcelling writes the scalar fields first and the nested UserInfoBean last, and the
 * Parcel constructor reads back in the same order. This class has no superclass data to parcel.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.greendao.model.UserInfoBean;

public class ChatRoomOpenNobility implements Parcelable{

    @SerializedName("room_id")
    private long roomID;
    @SerializedName("open_position")
    private int openPosition;
    @SerializedName("open_type")
    private int openType;
    @SerializedName("username")
    private String userName;
    /**
     * Filled by Gson from a nested JSON object under the key userinfo; it stays null if the key is
     * absent.
     */
    private UserInfoBean userinfo;

    public long getRoomID() {
        return roomID;
    }

    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public int getOpenPosition() {
        return openPosition;
    }

    public void setOpenPosition(int openPosition) {
        this.openPosition = openPosition;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public ChatRoomOpenNobility() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomID);
        dest.writeInt(this.openPosition);
        dest.writeInt(this.openType);
        dest.writeString(this.userName);
        // writeParcelable stores the class name and then lets UserInfoBean write itself, passing
        // the same flags on; null is written as null.
        dest.writeParcelable(this.userinfo, flags);
    }

    protected ChatRoomOpenNobility(Parcel in) {
        this.roomID = in.readLong();
        this.openPosition = in.readInt();
        this.openType = in.readInt();
        this.userName = in.readString();
        // UserInfoBean's class loader is needed to resolve the stored class name when the parcel
        // is read back.
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoomOpenNobility> CREATOR = new Creator<ChatRoomOpenNobility>() {
        @Override
        public ChatRoomOpenNobility createFromParcel(Parcel source) {
            return new ChatRoomOpenNobility(source);
        }

        @Override
        public ChatRoomOpenNobility[] newArray(int size) {
            return new ChatRoomOpenNobility[size];
        }
    };
}
