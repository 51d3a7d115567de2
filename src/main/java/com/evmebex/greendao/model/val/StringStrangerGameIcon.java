/*
 * Holds an id plus two strings, valid and val, and parcels them in the order id, valid, val, the
 * same shape as StringBlackUserGameIcon. The boxed Long id goes through writeValue and readValue,
 * which keeps a null id null.
 */
package com.evmebex.greendao.model.val;

import android.os.Parcel;
import android.os.Parcelable;

public class StringStrangerGameIcon implements Parcelable {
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

    public StringStrangerGameIcon() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.valid);
        dest.writeString(this.val);
    }

    protected StringStrangerGameIcon(Parcel in) {
        // Reads must follow writeToParcel's order of id, valid, val; reading val before valid
        // would swap the two strings.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.valid = in.readString();
        this.val = in.readString();
    }

    public static final Parcelable.Creator<StringStrangerGameIcon> CREATOR = new Parcelable.Creator<StringStrangerGameIcon>() {
        @Override
        public StringStrangerGameIcon[] newArray(int size) {
            return new StringStrangerGameIcon[size];
        }

        @Override
        public StringStrangerGameIcon createFromParcel(Parcel source) {
            return new StringStrangerGameIcon(source);
        }
    };

    /**
     * All-field constructor; the no-argument constructor leaves id, valid and val null until the
     * setters run.
     */
    public StringStrangerGameIcon(Long id, String valid, String val) {
        this.id = id;
        this.valid = valid;
        this.val = val;
    }
}
