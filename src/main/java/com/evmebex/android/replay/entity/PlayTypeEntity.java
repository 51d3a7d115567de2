/*
 * Holds a play service type's id and name and can be passed through a Parcel. writeToParcel writes
 * id then name, the protected constructor reads them back in that order, and CREATOR rebuilds
 * single items and arrays.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One play service type of the sync list "ss": its id and name.
 */
public class PlayTypeEntity implements Parcelable {

    private int id;
    private String name;

    public PlayTypeEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the read order in the Parcel constructor. A null name passes
        // through as null.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected PlayTypeEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<PlayTypeEntity> CREATOR = new Creator<PlayTypeEntity>() {
        @Override
        public PlayTypeEntity createFromParcel(Parcel source) {
            return new PlayTypeEntity(source);
        }

        @Override
        public PlayTypeEntity[] newArray(int size) {
            return new PlayTypeEntity[size];
        }
    };
}
