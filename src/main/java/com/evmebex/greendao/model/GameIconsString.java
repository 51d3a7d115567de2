/*
 * Holds an id and two strings as a Parcelable value. They are written and read in one fixed order:
 * id, valid, val.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameIconsString implements Parcelable {
    private Long id;
    private String valid;
    private String val;

    public GameIconsString() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the boxed Long with its type, so a null id survives the round trip as
        // null. writeLong could not express null.
        dest.writeValue(this.id);
        dest.writeString(this.valid);
        dest.writeString(this.val);
    }

    protected GameIconsString(Parcel in) {
        // Reads follow the write order exactly, and readValue's result is cast back to Long.
        // Reordering the writes or the reads would swap valid and val on the receiving side.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.valid = in.readString();
        this.val = in.readString();
    }

    public static final Parcelable.Creator<GameIconsString> CREATOR = new Parcelable.Creator<GameIconsString>() {
        @Override
        public GameIconsString createFromParcel(Parcel source) {
            return new GameIconsString(source);
        }

        @Override
        public GameIconsString[] newArray(int size) {
            return new GameIconsString[size];
        }
    };

    public GameIconsString(Long id, String valid, String val) {
        this.id = id;
        this.valid = valid;
        this.val = val;
    }
}
