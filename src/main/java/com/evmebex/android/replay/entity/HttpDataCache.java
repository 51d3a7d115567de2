/*
 * Stores one cached string value under a key, tagged with a user id and an update timestamp, and
 * moves it across a Parcel. writeToParcel writes the five fields as id, key, value, user_id,
 * update_time, and the Parcel constructor reads them back in that same order.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HttpDataCache implements Parcelable {
    /**
     * A boxed Long, so it may be null. That is why it goes through writeValue and readValue
     * instead of writeLong.
     */
    private Long id;
    private String key;
    private String value;
    private String user_id;
    private long update_time;


    public HttpDataCache(Long id, String key, String value, String user_id,
            long update_time) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.user_id = user_id;
        this.update_time = update_time;
    }

    public HttpDataCache() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null id is stored as the null tag
        // and comes back as null from readValue. writeLong could not represent null.
        dest.writeValue(this.id);
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeString(this.user_id);
        dest.writeLong(this.update_time);
    }

    protected HttpDataCache(Parcel in) {
        // readValue returns Object, so the cast is needed. Long's class loader is enough because
        // Long is a platform type.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.key = in.readString();
        this.value = in.readString();
        this.user_id = in.readString();
        this.update_time = in.readLong();
    }

    public static final Creator<HttpDataCache> CREATOR = new Creator<HttpDataCache>() {
        @Override
        public HttpDataCache createFromParcel(Parcel source) {
            return new HttpDataCache(source);
        }

        @Override
        public HttpDataCache[] newArray(int size) {
            return new HttpDataCache[size];
        }
    };
}
