/*
 * Holds a chat-room user's profile fields, at-list and big-emoji type on top of VipBean; Gson
 * fills it from JSON and it moves between Android components as a Parcelable. writeToParcel writes
 * the VipBean fields first and then its own fields in a fixed order. The Parcel constructor calls
 * super(in) and reads them back in exactly that order, so the two must always change together.
 */
package com.evmebex.chatroom.cmd;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.vip.VipBean;

import java.util.List;

public class ChatRoomUserExt extends VipBean implements Parcelable{

    private String avatar;
    private String gouhao;
    private String username;
    private String tag;
    private int sid;
    private String ut;
    private int cr_s_role;
    private long roomId;
    /**
     * Deprecated but still written and read in the parcel, so dropping it means removing it from
     * writeToParcel and from the Parcel constructor at the same time.
     */
    @Deprecated
    private int loop;
    private List<AtUserBean> at;
    /**
     * The JSON key is "st", so renaming the Java field does not change what Gson reads or writes.
     */
    @SerializedName("st")
    private int bigEmojiType;

    public String getUt() {
        return ut;
    }

    public int getCr_s_role() {
        return cr_s_role;
    }

    public void setCr_s_role(int cr_s_role) {
        this.cr_s_role = cr_s_role;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public List<AtUserBean> getAt() {
        return at;
    }

    public void setAt(List<AtUserBean> at) {
        this.at = at;
    }

    @Deprecated
    public int getLoop() {
        return loop;
    }

    @Deprecated
    public void setLoop(int loop) {
        this.loop = loop;
    }

    public int getBigEmojiType() {
        return bigEmojiType;
    }

    public void setBigEmojiType(int bigEmojiType) {
        this.bigEmojiType = bigEmojiType;
    }

    public ChatRoomUserExt() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.avatar);
        dest.writeString(this.gouhao);
        dest.writeString(this.username);
        dest.writeString(this.tag);
        dest.writeString(this.ut);
        dest.writeInt(this.cr_s_role);
        dest.writeLong(this.roomId);
        dest.writeInt(this.sid);
        dest.writeInt(this.loop);
        dest.writeInt(this.bigEmojiType);
        // Written last; a null list is parceled as a -1 length, and createTypedArrayList turns
        // that back into null rather than an empty list.
        dest.writeTypedList(this.at);
    }

    /**
     * The order must mirror writeToParcel: five strings (avatar, gouhao, username, tag, ut), then
     * cr_s_role, roomId as a long, sid, loop, bigEmojiType, and finally the at list. Reading one
     * slot out of place shifts every later value.
     */
    protected ChatRoomUserExt(Parcel in) {
        super(in);
        this.avatar = in.readString();
        this.gouhao = in.readString();
        this.username = in.readString();
        this.tag = in.readString();
        this.ut = in.readString();
        this.cr_s_role = in.readInt();
        this.roomId = in.readLong();
        this.sid = in.readInt();
        this.loop = in.readInt();
        this.bigEmojiType = in.readInt();
        this.at = in.createTypedArrayList(AtUserBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate arrays when
     * unparceling this type.
     */
    public static final Creator<ChatRoomUserExt> CREATOR = new Creator<ChatRoomUserExt>() {
        @Override
        public ChatRoomUserExt createFromParcel(Parcel source) {
            return new ChatRoomUserExt(source);
        }

        @Override
        public ChatRoomUserExt[] newArray(int size) {
            return new ChatRoomUserExt[size];
        }
    };
}
