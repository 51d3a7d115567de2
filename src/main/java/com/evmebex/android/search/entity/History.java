/*
 * Stores a key and value pair with an optional Long id and parcels all three. The id is written
 * with writeValue so that a null id survives the round trip instead of failing on unboxing. Both
 * the two-argument and the no-argument constructors leave the id null.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class History implements Parcelable {
    private Long _id;
    private String value;
    private String key;

    public History(Long _id, String value, String key) {
        this._id = _id;
        this.value = value;
        this.key = key;
    }

    public History(String value, String key) {
        this.value = value;
        this.key = key;
    }

    public History() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the entry with its type before writing the long, which is why the reader
        // casts the result of readValue to Long.
        dest.writeValue(this._id);
        dest.writeString(this.value);
        dest.writeString(this.key);
    }

    protected History(Parcel in) {
        // Yields null when a null id was written, so the cast to Long receives null without error.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.value = in.readString();
        this.key = in.readString();
    }

    public static final Parcelable.Creator<History> CREATOR = new Parcelable.Creator<History>() {
        @Override
        public History createFromParcel(Parcel source) {
            return new History(source);
        }

        @Override
        public History[] newArray(int size) {
            return new History[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
