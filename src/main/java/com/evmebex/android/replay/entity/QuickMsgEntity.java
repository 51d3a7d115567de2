/*
 * Stores a key and value String pair with a nullable Long id, kept as a Parcelable so it can be
 * handed between Android components.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickMsgEntity implements Parcelable {

    /**
     * A boxed Long, so an entity can exist without an id. writeValue and readValue keep null as
     * null, which writeLong could not.
     */
    private Long _id;
    private String key;
    private String value;

    public QuickMsgEntity(Long _id, String key, String value) {
        this._id = _id;
        this.key = key;
        this.value = value;
    }

    public QuickMsgEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this._id);
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    protected QuickMsgEntity(Parcel in) {
        // readValue returns Object, so the cast to Long is needed. It succeeds because
        // writeToParcel only ever writes a Long or null into this slot.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<QuickMsgEntity> CREATOR = new Parcelable.Creator<QuickMsgEntity>() {
        @Override
        public QuickMsgEntity createFromParcel(Parcel source) {
            return new QuickMsgEntity(source);
        }

        @Override
        public QuickMsgEntity[] newArray(int size) {
            return new QuickMsgEntity[size];
        }
    };
}
