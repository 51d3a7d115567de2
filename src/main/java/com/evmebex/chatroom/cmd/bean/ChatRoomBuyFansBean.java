/*
 * Carries a fan-purchase event: a room id, a host id and name, a level, an image string and a
 * nested UserInfoBean, parsed from the JSON keys room_id, host_id, host_name, level, img and user.
 * It extends VipBean. writeToParcel and the Parcel constructor cover the six fields declared in
 * this class, in one shared order, with the nested user handled through writeParcelable and
 * readParcelable.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.vip.VipBean;
import com.evmebex.greendao.model.UserInfoBean;

public class ChatRoomBuyFansBean extends VipBean implements Parcelable{

    @SerializedName("room_id")          private long roomId;
    /**
     * The JSON keys host_id and host_name feed compereId and compereName; search by key when
     * matching the payload.
     */
    @SerializedName("host_id")          private String compereId;
    @SerializedName("host_name")        private String compereName;
    private int level;
    /**
     * Read from the key img despite the field name apng; no check is made on the string's content.
     */
    @SerializedName("img")              private String apng;
    /**
     * No annotation, so it maps from the key user under default naming and stays null when absent.
     */
    private UserInfoBean user;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getCompereId() {
        return compereId;
    }

    public void setCompereId(String compereId) {
        this.compereId = compereId;
    }

    public String getCompereName() {
        return compereName;
    }

    public void setCompereName(String compereName) {
        this.compereName = compereName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getApng() {
        return apng;
    }

    public void setApng(String apng) {
        this.apng = apng;
    }

    public ChatRoomBuyFansBean() {
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the order the Parcel constructor reads; keep both sides in step
        // when adding fields.
        dest.writeLong(this.roomId);
        dest.writeString(this.compereId);
        dest.writeString(this.compereName);
        dest.writeInt(this.level);
        dest.writeString(this.apng);
        // writeParcelable records the object's class name before its data, and writes a null
        // marker when user is null, which readParcelable turns back into null.
        dest.writeParcelable(this.user, flags);
    }

    protected ChatRoomBuyFansBean(Parcel in) {
        this.roomId = in.readLong();
        this.compereId = in.readString();
        this.compereName = in.readString();
        this.level = in.readInt();
        this.apng = in.readString();
        // UserInfoBean's class loader lets the platform resolve the app class named in the parcel;
        // the framework's default loader cannot see app classes.
        this.user = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    /**
     * Looked up by name during unparcelling; delegates to the protected Parcel constructor.
     */
    public static final Creator<ChatRoomBuyFansBean> CREATOR = new Creator<ChatRoomBuyFansBean>() {
        @Override
        public ChatRoomBuyFansBean createFromParcel(Parcel source) {
            return new ChatRoomBuyFansBean(source);
        }

        @Override
        public ChatRoomBuyFansBean[] newArray(int size) {
            return new ChatRoomBuyFansBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
