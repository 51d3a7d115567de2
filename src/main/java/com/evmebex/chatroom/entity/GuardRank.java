/*
 * Holds three string fields (id, t and avatar) and copies them through a Parcel. writeToParcel and
 * the Parcel constructor handle them in the same order, id, t, avatar, and they must stay matched
 * because the parcel carries no field names.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GuardRank implements Parcelable {

    private String id;
    private String t;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.t);
        dest.writeString(this.avatar);
    }

    /**
     * The empty constructor leaves all three fields null until they are set, so any getter may
     * return null.
     */
    public GuardRank() {
    }

    protected GuardRank(Parcel in) {
        this.id = in.readString();
        this.t = in.readString();
        this.avatar = in.readString();
    }

    public static final Parcelable.Creator<GuardRank> CREATOR = new Parcelable.Creator<GuardRank>() {
        @Override
        public GuardRank createFromParcel(Parcel source) {
            return new GuardRank(source);
        }

        @Override
        public GuardRank[] newArray(int size) {
            return new GuardRank[size];
        }
    };
}
