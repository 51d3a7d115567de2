/*
 * Holds a nullable Long _id and a String god_id and copies both through Android Parcels, _id first
 * and god_id second.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GodByIdAllEntity implements Parcelable {

    private Long _id;

    private String god_id;

    /**
     * Sets both fields; the no-argument constructor leaves them null.
     */
    public GodByIdAllEntity(Long _id, String god_id) {
        this._id = _id;
        this.god_id = god_id;
    }

    public GodByIdAllEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getGod_id() {
        return this.god_id;
    }

    public void setGod_id(String god_id) {
        this.god_id = god_id;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates null
     * slots.
     */
    public static final Creator<GodByIdAllEntity> CREATOR = new Creator<GodByIdAllEntity>() {
        @Override
        public GodByIdAllEntity createFromParcel(Parcel source) {
            return new GodByIdAllEntity(source);
        }

        @Override
        public GodByIdAllEntity[] newArray(int size) {
            return new GodByIdAllEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue lets a null _id pass through; the Parcel constructor reads it with readValue
        // and casts it to Long.
        dest.writeValue(this._id);
        dest.writeString(this.god_id);
    }

    protected GodByIdAllEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.god_id = in.readString();
    }
}
