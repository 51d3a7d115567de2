/*
 * Carries one chat room message: the VipBean fields plus its own, filled by Gson and passed around
 * as a Parcelable. When sid is non-zero, content is treated as an image path. getContent rewrites
 * .png to .webp, and getStaticContent rewrites it back to .png and derives a second path with an
 * underscore added to the file name, caching it in content2. Both getters write into the content
 * field, so whichever ran last decides what the field holds and what gets parcelled. After the
 * VipBean part, writeToParcel and the Parcel constructor share one field order.
 */
package com.evmebex.chatroom.entity.msglist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.vip.VipBean;

public class ChatRoomMsgBean extends VipBean implements Parcelable {
    private int userId;
    private String userName;
    private int identity;
    private String content;
    private String content2;
    private long roomId;
    private String type;
    private String ut;
    private String avatar;
    private int sid;
    @Deprecated
    private int loop;
    /**
     * Filled from the JSON key st; getStaticContent tests it for the value 1 to choose where the
     * underscore goes.
     */
    @SerializedName("st")
    private int bigEmojiType;


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getBigEmojiType() {
        return bigEmojiType;
    }

    public void setBigEmojiType(int bigEmojiType) {
        this.bigEmojiType = bigEmojiType;
    }

    private boolean isAt;

    public String getContent() {
        // Only when sid is non-zero; with sid 0 the content is returned untouched. The rewrite is
        // stored back into the field, so later reads and parcelling see the .webp form.
        if (sid != 0) {
            if (!StringUtils.isEmptyOrNullStr(content) && (content.contains(".png") || content.contains(".PNG"))) {
                content = content.replaceAll(".png", ".webp");
                content = content.replaceAll(".PNG", ".webp");
            }
        }
        return content;
    }


    public String getStaticContent() {
        // A cached or parcelled content2 is returned first, even if content has changed since it
        // was derived.
        if (content2 != null) return content2;
        if (sid == 0) {
            return getContent();
        } else {
            // Turns a .webp path back into .png and stores that in content, reversing what
            // getContent did.
            if (!StringUtils.isEmptyOrNullStr(content) && content.contains(".webp") || content.contains(".WEBP")) {
                content = content.replaceAll(".webp", ".png");
                content = content.replaceAll(".WEBP", ".png");
            }
            // Splits at the last slash: temp keeps the directory with its trailing slash, and
            // imgName keeps the file name. With no slash, lastIndexOf gives -1, so temp is empty
            // and imgName is the whole string.
            String temp = content.substring(0, content.lastIndexOf("/") + 1);
            String imgName = content.substring(content.lastIndexOf("/") + 1, content.length());
            if (bigEmojiType == 1) {
                // Type 1 puts the underscore before the extension: with imgName smile.png, the
                // prefix is smile, then _. then png, so a/b/smile.png becomes a/b/smile_.png.
                content2 = temp + imgName.substring(0, imgName.lastIndexOf(".")) + "_." + imgName.substring(imgName.lastIndexOf(".") + 1, imgName.length());
            } else {
                // Any other type puts the underscore before the file name, so a/b/smile.png
                // becomes a/b/_smile.png.
                content2 = temp + "_" + imgName;
            }
            return content2;
        }

    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    @Deprecated
    public int getLoop() {
        return loop;
    }

    @Deprecated
    public void setLoop(int loop) {
        this.loop = loop;
    }

    /**
     * True only for the value 1; every other value counts as not looping.
     */
    public boolean isLoop() {
        return this.loop == 1;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isAt() {
        return isAt;
    }

    public void setAt(boolean at) {
        isAt = at;
    }

    private boolean isPlay;

    public ChatRoomMsgBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The VipBean part is written first, matching super(in) being the first read in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.identity);
        dest.writeString(this.content);
        dest.writeString(this.content2);
        dest.writeLong(this.roomId);
        dest.writeString(this.type);
        dest.writeString(this.ut);
        dest.writeString(this.avatar);
        dest.writeInt(this.sid);
        dest.writeInt(this.loop);
        dest.writeInt(this.bigEmojiType);
        // Each boolean is written as one byte, and the constructor reads any non-zero byte back as
        // true.
        dest.writeByte(this.isAt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
    }

    protected ChatRoomMsgBean(Parcel in) {
        super(in);
        this.userId = in.readInt();
        this.userName = in.readString();
        this.identity = in.readInt();
        this.content = in.readString();
        this.content2 = in.readString();
        this.roomId = in.readLong();
        this.type = in.readString();
        this.ut = in.readString();
        this.avatar = in.readString();
        this.sid = in.readInt();
        this.loop = in.readInt();
        this.bigEmojiType = in.readInt();
        this.isAt = in.readByte() != 0;
        this.isPlay = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ChatRoomMsgBean> CREATOR = new Parcelable.Creator<ChatRoomMsgBean>() {
        @Override
        public ChatRoomMsgBean createFromParcel(Parcel source) {
            return new ChatRoomMsgBean(source);
        }

        @Override
        public ChatRoomMsgBean[] newArray(int size) {
            return new ChatRoomMsgBean[size];
        }
    };
}
