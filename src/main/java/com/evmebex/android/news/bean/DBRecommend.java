/*
 * Holds one recommendation row and can be passed between Android components as a Parcelable. Plain
 * getters and setters expose each field. writeToParcel and the Parcel constructor must keep the
 * same field order, and CREATOR is the entry point Android uses to rebuild instances.
 */
package com.evmebex.android.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recommendation shown to an account: a user (types 1 and 3) or a group (type 2) with its
 * game, and a status the account set on it.
 */
public class DBRecommend implements Parcelable {

    /**
     * A boxed Long, so it can be null. writeValue and readValue carry that null through a parcel,
     * which writeLong could not.
     */
    private Long id;
    private String account_id;
    private String user_id;
    private String group_id;
    private int type;
    private int status;
    private String game_id;
    private String game_name;
    private long time;

    public DBRecommend() {
    }

    /**
     * Takes every field in declaration order, the same order the parcel uses.
     */
    public DBRecommend(Long id, String account_id, String user_id, String group_id, int type, int status,
                       String game_id, String game_name, long time) {
        this.id = id;
        this.account_id = account_id;
        this.user_id = user_id;
        this.group_id = group_id;
        this.type = type;
        this.status = status;
        this.game_id = game_id;
        this.game_name = game_name;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order id, account_id, user_id, group_id, type, status,
        // game_id, game_name, time. The Parcel constructor reads them in exactly this order, so a
        // change to one side must be made on the other, or every later field shifts into the wrong
        // slot.
        dest.writeValue(this.id);
        // writeString accepts null, so a null id string comes back as null rather than an empty
        // string.
        dest.writeString(this.account_id);
        dest.writeString(this.user_id);
        dest.writeString(this.group_id);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.game_id);
        dest.writeString(this.game_name);
        dest.writeLong(this.time);
    }

    protected DBRecommend(Parcel in) {
        // readValue needs a class loader, so Long's loader is passed, and the cast turns the
        // stored value back into a Long or null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.account_id = in.readString();
        this.user_id = in.readString();
        this.group_id = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.game_id = in.readString();
        this.game_name = in.readString();
        this.time = in.readLong();
    }

    /**
     * Parcelable requires this public static field named CREATOR. newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<DBRecommend> CREATOR = new Parcelable.Creator<DBRecommend>() {
        @Override
        public DBRecommend createFromParcel(Parcel source) {
            return new DBRecommend(source);
        }

        @Override
        public DBRecommend[] newArray(int size) {
            return new DBRecommend[size];
        }
    };
}
