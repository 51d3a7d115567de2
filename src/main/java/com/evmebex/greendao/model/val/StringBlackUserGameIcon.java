/*
 * Holds an id plus two strings, valid and val, with getters, setters and a full constructor, and
 * parcels them in the order id, valid, val. The id is a boxed Long written with writeValue, so a
 * null id survives the round trip, which writeLong could not do.
 */
package com.evmebex.greendao.model.val;

import android.os.Parcel;
import android.os.Parcelable;

public class StringBlackUserGameIcon implements Parcelable {
    private Long id;
    private String valid;
    private String val;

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

    public StringBlackUserGameIcon() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type; readValue below uses that tag, and the cast to
        // Long holds when only a Long or null was written.
        dest.writeValue(this.id);
        dest.writeString(this.valid);
        dest.writeString(this.val);
    }

    protected StringBlackUserGameIcon(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.valid = in.readString();
        this.val = in.readString();
    }

    public static final Parcelable.Creator<StringBlackUserGameIcon> CREATOR = new Parcelable.Creator<StringBlackUserGameIcon>() {
        @Override
        public StringBlackUserGameIcon[] newArray(int size) {
            return new StringBlackUserGameIcon[size];
        }

        @Override
        public StringBlackUserGameIcon createFromParcel(Parcel source) {
            return new StringBlackUserGameIcon(source);
        }
    };

    public StringBlackUserGameIcon(Long id, String valid, String val) {
        this.id = id;
        this.valid = valid;
        this.val = val;
    }
}
