/*
 * Holds a feed stored as a JSON string, together with an id and a user id, and passes it in a
 * Parcel in the order id, jsonFeed, UserId.
 */
package com.evmebex.android.me.bean.databean;

import android.os.Parcel;
import android.os.Parcelable;

public class DBFeedBean implements Parcelable {

    /**
     * id is a boxed Long and may be null. writeValue stores a type tag with the value, so a null
     * id is read back as null, which a plain writeLong could not express.
     */
    private Long id;

    private String jsonFeed;
    private String UserId;

    public DBFeedBean(Long id, String jsonFeed, String UserId) {
        this.id = id;
        this.jsonFeed = jsonFeed;
        this.UserId = UserId;
    }

    public DBFeedBean() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.id);
        parcel.writeString(this.jsonFeed);
        parcel.writeString(this.UserId);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJsonFeed() {
        return this.jsonFeed;
    }

    public void setJsonFeed(String jsonFeed) {
        this.jsonFeed = jsonFeed;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    protected DBFeedBean(Parcel parcel) {
        // readValue returns Object, so this cast depends on writeValue having put a Long or null
        // in this first slot.
        this.id = (Long) parcel.readValue(Long.class.getClassLoader());
        this.jsonFeed = parcel.readString();
        this.UserId = parcel.readString();
    }

    public static final Creator<DBFeedBean> CREATOR = new Creator<DBFeedBean>() {
        @Override
        public DBFeedBean createFromParcel(Parcel source) {
            return new DBFeedBean(source);
        }

        @Override
        public DBFeedBean[] newArray(int size) {
            return new DBFeedBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
