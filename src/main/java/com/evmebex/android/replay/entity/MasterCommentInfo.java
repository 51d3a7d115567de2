/*
 * Carries one comment, with its author's id, nickname and avatar, the comment text, a score and a
 * creation time, between Android components as a Parcelable. writeToParcel writes the six fields
 * in a fixed order and the protected Parcel constructor reads them back in that same order.
 * CREATOR lets Android rebuild single items and arrays from a Parcel.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comment on a master: who wrote it, the text, the score given and when.
 */
public class MasterCommentInfo implements Parcelable {

    private String user_id;
    private String nickname;
    private String avatar;
    private String content;
    /**
     * A float, so fractional scores pass through the Parcel unchanged by writeFloat and readFloat.
     */
    private float score;
    /**
     * Kept as a long, so values wider than an int survive the Parcel round trip through writeLong
     * and readLong.
     */
    private long create_time;

    public MasterCommentInfo() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings come first, then the float, then the long. Changing this order without
        // changing the constructor below would make it read the wrong type at each step.
        dest.writeString(this.user_id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeFloat(this.score);
        dest.writeLong(this.create_time);
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them. Null strings come back as
     * null.
     */
    protected MasterCommentInfo(Parcel in) {
        this.user_id = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.content = in.readString();
        this.score = in.readFloat();
        this.create_time = in.readLong();
    }

    public static final Creator<MasterCommentInfo> CREATOR = new Creator<MasterCommentInfo>() {
        @Override
        public MasterCommentInfo createFromParcel(Parcel source) {
            return new MasterCommentInfo(source);
        }

        @Override
        public MasterCommentInfo[] newArray(int size) {
            return new MasterCommentInfo[size];
        }
    };
}
