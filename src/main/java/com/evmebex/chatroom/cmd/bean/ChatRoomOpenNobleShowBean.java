/*
 * Holds room, open-position, open-type and user fields for a banner shown in a chat room. It
 * extends ChatRoomCMDBannerBase and is filled by Gson from JSON keys such as room_id,
 * open_room_name and user_id. writeToParcel and the Parcel constructor handle only the seven
 * fields declared here, in one fixed order: roomID, openRoomName, openPosition, openType, userId,
 * userName, then userinfo. CREATOR rebuilds instances from a Parcel through that constructor.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.greendao.model.UserInfoBean;

public class ChatRoomOpenNobleShowBean extends ChatRoomCMDBannerBase implements Parcelable{

    @SerializedName("room_id")
    private long roomID;
    /**
     * The JSON key open_room_name lands here; for example "open_room_name":"Lobby" gives
     * openRoomName "Lobby".
     */
    @SerializedName("open_room_name")
    private String openRoomName;
    @SerializedName("open_position")
    private int openPosition;
    @SerializedName("open_type")
    private int openType;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("username")
    private String userName;
    /**
     * No annotation, so Gson reads this from the JSON key userinfo as a nested object.
     */
    private UserInfoBean userinfo;

    public long getRoomID() {
        return roomID;
    }

    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public String getOpenRoomName() {
        return openRoomName;
    }

    public void setOpenRoomName(String openRoomName) {
        this.openRoomName = openRoomName;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the layout the constructor below reads: a long, a string, two ints, two strings
        // and then the parcelable; inserting a field anywhere means changing both methods at the
        // same position.
        dest.writeLong(this.roomID);
        dest.writeString(this.openRoomName);
        dest.writeInt(this.openPosition);
        dest.writeInt(this.openType);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        // A null userinfo is written as null by writeParcelable and returns as null from
        // readParcelable.
        dest.writeParcelable(this.userinfo, flags);
    }

    public ChatRoomOpenNobleShowBean() {
    }

    protected ChatRoomOpenNobleShowBean(Parcel in) {
        this.roomID = in.readLong();
        this.openRoomName = in.readString();
        this.openPosition = in.readInt();
        this.openType = in.readInt();
        this.userId = in.readString();
        this.userName = in.readString();
        // The UserInfoBean class loader resolves the class name stored before the nested object's
        // data.
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoomOpenNobleShowBean> CREATOR = new Creator<ChatRoomOpenNobleShowBean>() {
        @Override
        public ChatRoomOpenNobleShowBean createFromParcel(Parcel source) {
            return new ChatRoomOpenNobleShowBean(source);
        }

        @Override
        public ChatRoomOpenNobleShowBean[] newArray(int size) {
            return new ChatRoomOpenNobleShowBean[size];
        }
    };
}
