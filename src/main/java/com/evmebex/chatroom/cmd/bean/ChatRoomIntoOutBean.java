/*
 * Holds one chat room's user data: room id, user id, role, name, avatar, online count, a JCTX
 * object and three extra fields. Gson fills it from JSON, and it can be passed between Android
 * components as a Parcelable. Fields with @SerializedName read the named JSON key; the others,
 * such as role, username, avatar, isOpenNoble, desc and openType, read a key equal to the field
 * name. writeToParcel writes the VipBean data first and then this class's fields. The Parcel
 * constructor reads them back in the same order, and CREATOR is what Android uses to rebuild an
 * instance.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.vip.JCTX;
import com.evmebex.android.vip.VipBean;

public class ChatRoomIntoOutBean extends VipBean implements Parcelable{

    @SerializedName("room_id")
    private long roomId;
    @SerializedName("user_id")
    private String userId;
    private int role;
    private String username;
    private String avatar;
    /**
     * The online count stays the JSON string it arrives as, so "online_num":"128" gives "128";
     * callers must parse it if they need a number.
     */
    @SerializedName("online_num")
    private String onlineCount;
    @SerializedName("jctx")
    private JCTX jinChangTeXiao;
    private int isOpenNoble;
    private String desc;
    private int openType;

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIsOpenNoble() {
        return isOpenNoble;
    }

    public void setIsOpenNoble(int isOpenNoble) {
        this.isOpenNoble = isOpenNoble;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public JCTX getJinChangTeXiao() {
        return jinChangTeXiao;
    }

    public void setJinChangTeXiao(JCTX jinChangTeXiao) {
        this.jinChangTeXiao = jinChangTeXiao;
    }

    public ChatRoomIntoOutBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first because the Parcel constructor calls super(in) before reading
        // its own fields; moving, adding or dropping any write here shifts every later read unless
        // the constructor changes the same way.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.roomId);
        dest.writeString(this.userId);
        dest.writeInt(this.role);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.onlineCount);
        // writeParcelable stores the object's class name before its data, so a null jinChangTeXiao
        // is written as null and comes back as null.
        dest.writeParcelable(this.jinChangTeXiao, flags);
        dest.writeInt(this.isOpenNoble);
        dest.writeString(this.desc);
        dest.writeInt(this.openType);
    }

    protected ChatRoomIntoOutBean(Parcel in) {
        super(in);
        this.roomId = in.readLong();
        this.userId = in.readString();
        this.role = in.readInt();
        this.username = in.readString();
        this.avatar = in.readString();
        this.onlineCount = in.readString();
        // The JCTX class loader lets readParcelable resolve the stored class name to that class's
        // CREATOR.
        this.jinChangTeXiao = in.readParcelable(JCTX.class.getClassLoader());
        this.isOpenNoble = in.readInt();
        this.desc = in.readString();
        this.openType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to turn a Parcel back into an object;
     * newArray supplies typed arrays when an array of these is unparcelled.
     */
    public static final Creator<ChatRoomIntoOutBean> CREATOR = new Creator<ChatRoomIntoOutBean>() {
        @Override
        public ChatRoomIntoOutBean createFromParcel(Parcel source) {
            return new ChatRoomIntoOutBean(source);
        }

        @Override
        public ChatRoomIntoOutBean[] newArray(int size) {
            return new ChatRoomIntoOutBean[size];
        }
    };
}
