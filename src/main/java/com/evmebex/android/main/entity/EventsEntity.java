/*
 * Holds six integer settings (recommend, private, group, follow, like and reply) and parcels them
 * as plain ints. The write and read methods both go through the six fields in one fixed order, so
 * reordering either side alone would shift every value into the wrong field.
 */
package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EventsEntity implements Parcelable {

    private int recommend;

    /**
     * The JSON key "private" is a Java keyword, so Gson maps it onto this differently named field;
     * the other fields use their own names as keys.
     */
    @SerializedName("private")
    private int mprivate;

    private int group;
    private int follow;
    private int like;
    private int reply;

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getMprivate() {
        return mprivate;
    }

    public void setMprivate(int mprivate) {
        this.mprivate = mprivate;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are primitives, so an unset value is written as 0 and read back as 0, never
        // null.
        dest.writeInt(this.recommend);
        dest.writeInt(this.mprivate);
        dest.writeInt(this.group);
        dest.writeInt(this.follow);
        dest.writeInt(this.like);
        dest.writeInt(this.reply);
    }

    public EventsEntity() {
    }

    protected EventsEntity(Parcel in) {
        this.recommend = in.readInt();
        this.mprivate = in.readInt();
        this.group = in.readInt();
        this.follow = in.readInt();
        this.like = in.readInt();
        this.reply = in.readInt();
    }

    /**
     * The Android runtime uses CREATOR to rebuild instances from a Parcel; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<EventsEntity> CREATOR = new Creator<EventsEntity>() {
        @Override
        public EventsEntity createFromParcel(Parcel source) {
            return new EventsEntity(source);
        }

        @Override
        public EventsEntity[] newArray(int size) {
            return new EventsEntity[size];
        }
    };
}
