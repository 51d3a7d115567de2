/*
 * Chat-room command payload describing two users, one from the JSON keys prefixed "ann_" and one
 * from the keys prefixed "fav_", plus a time and an animation level. Gson fills the fields through
 * their @SerializedName keys, so the Java names differ from the wire names: ann_* keys go to the
 * published* fields, fav_* keys go to the love* fields, and bg_level goes to animLevel. Every
 * field is also parceled after the ChatRoomCMDBean fields, and the Parcel constructor must read
 * them in the same order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoom4MatchQSCGBean extends ChatRoomCMDBean implements Parcelable {
    /**
     * ann_id, ann_name, ann_hat_url, ann_seat_type, ann_t and ann_avatar fill the published*
     * group; the seat type is an int and the rest are strings.
     */
    @SerializedName("ann_id")
    private String publishedUserId;
    @SerializedName("ann_name")
    private String publishedUserName;
    @SerializedName("ann_hat_url")
    private String publishedHatUrl;
    @SerializedName("ann_seat_type")
    private int publishedUserInSeatType;
    @SerializedName("ann_t")
    private String publishedUserT;
    @SerializedName("ann_avatar")
    private String publishedUserAvatar;
    /**
     * fav_id, fav_name, fav_hat_url, fav_avatar, fav_seat_type and fav_t fill the love* group,
     * with the same types as the published group.
     */
    @SerializedName("fav_id")
    private String loveUserId;
    @SerializedName("fav_name")
    private String loveUserName;
    @SerializedName("fav_hat_url")
    private String loveUserHatUrl;
    @SerializedName("fav_avatar")
    private String loveUserAvatar;
    @SerializedName("fav_seat_type")
    private int loveUserInSeatType;
    @SerializedName("fav_t")
    private String loveUserT;
    /**
     * Held as a long and parceled with writeLong/readLong, so a value beyond the int range is kept
     * intact.
     */
    @SerializedName("time")
    private long time;
    /**
     * The JSON key is bg_level, not animLevel, so renaming this field does not affect parsing.
     */
    @SerializedName("bg_level")
    private int animLevel;

    public String getPublishedUserId() {
        return publishedUserId;
    }

    public void setPublishedUserId(String publishedUserId) {
        this.publishedUserId = publishedUserId;
    }

    public String getPublishedUserName() {
        return publishedUserName;
    }

    public void setPublishedUserName(String publishedUserName) {
        this.publishedUserName = publishedUserName;
    }

    public String getPublishedUserAvatar() {
        return publishedUserAvatar;
    }

    public void setPublishedUserAvatar(String publishedUserAvatar) {
        this.publishedUserAvatar = publishedUserAvatar;
    }

    public String getLoveUserAvatar() {
        return loveUserAvatar;
    }

    public void setLoveUserAvatar(String loveUserAvatar) {
        this.loveUserAvatar = loveUserAvatar;
    }

    public String getPublishedUserT() {
        return publishedUserT;
    }

    public void setPublishedUserT(String publishedUserT) {
        this.publishedUserT = publishedUserT;
    }

    public String getLoveUserId() {
        return loveUserId;
    }

    public void setLoveUserId(String loveUserId) {
        this.loveUserId = loveUserId;
    }

    public String getLoveUserName() {
        return loveUserName;
    }

    public void setLoveUserName(String loveUserName) {
        this.loveUserName = loveUserName;
    }

    public String getLoveUserT() {
        return loveUserT;
    }

    public void setLoveUserT(String loveUserT) {
        this.loveUserT = loveUserT;
    }

    public int getPublishedUserInSeatType() {
        return publishedUserInSeatType;
    }

    public void setPublishedUserInSeatType(int publishedUserInSeatType) {
        this.publishedUserInSeatType = publishedUserInSeatType;
    }

    public int getLoveUserInSeatType() {
        return loveUserInSeatType;
    }

    public void setLoveUserInSeatType(int loveUserInSeatType) {
        this.loveUserInSeatType = loveUserInSeatType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPublishedHatUrl() {
        return publishedHatUrl;
    }

    public void setPublishedHatUrl(String publishedHatUrl) {
        this.publishedHatUrl = publishedHatUrl;
    }

    public String getLoveUserHatUrl() {
        return loveUserHatUrl;
    }

    public void setLoveUserHatUrl(String loveUserHatUrl) {
        this.loveUserHatUrl = loveUserHatUrl;
    }

    public int getAnimLevel() {
        return animLevel;
    }

    public void setAnimLevel(int animLevel) {
        this.animLevel = animLevel;
    }

    /**
     * Gson uses this no-argument constructor when one is present; any key missing from the JSON
     * leaves its field at the Java default, null for strings and 0 for numbers.
     */
    public ChatRoom4MatchQSCGBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, then each field in declaration order. The two user groups are
        // ordered differently inside: the published group writes the seat type before t and
        // avatar, while the love group writes avatar before seat type and t.
        super.writeToParcel(dest, flags);
        dest.writeString(this.publishedUserId);
        dest.writeString(this.publishedUserName);
        dest.writeString(this.publishedHatUrl);
        dest.writeInt(this.publishedUserInSeatType);
        dest.writeString(this.publishedUserT);
        dest.writeString(this.publishedUserAvatar);
        dest.writeString(this.loveUserId);
        dest.writeString(this.loveUserName);
        dest.writeString(this.loveUserHatUrl);
        dest.writeString(this.loveUserAvatar);
        dest.writeInt(this.loveUserInSeatType);
        dest.writeString(this.loveUserT);
        dest.writeLong(this.time);
        dest.writeInt(this.animLevel);
    }

    /**
     * Reads back in the exact order of writeToParcel, with the ints and the long at their matching
     * positions; swapping a readString and a readInt would misplace every later field.
     */
    protected ChatRoom4MatchQSCGBean(Parcel in) {
        super(in);
        this.publishedUserId = in.readString();
        this.publishedUserName = in.readString();
        this.publishedHatUrl = in.readString();
        this.publishedUserInSeatType = in.readInt();
        this.publishedUserT = in.readString();
        this.publishedUserAvatar = in.readString();
        this.loveUserId = in.readString();
        this.loveUserName = in.readString();
        this.loveUserHatUrl = in.readString();
        this.loveUserAvatar = in.readString();
        this.loveUserInSeatType = in.readInt();
        this.loveUserT = in.readString();
        this.time = in.readLong();
        this.animLevel = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to recreate instances and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<ChatRoom4MatchQSCGBean> CREATOR = new Parcelable.Creator<ChatRoom4MatchQSCGBean>() {
        @Override
        public ChatRoom4MatchQSCGBean createFromParcel(Parcel source) {
            return new ChatRoom4MatchQSCGBean(source);
        }

        @Override
        public ChatRoom4MatchQSCGBean[] newArray(int size) {
            return new ChatRoom4MatchQSCGBean[size];
        }
    };
}
