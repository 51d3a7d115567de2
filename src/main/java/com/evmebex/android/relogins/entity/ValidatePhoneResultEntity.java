/*
 * Wraps a single integer login_type returned by a phone check and moves it between components as a
 * Parcelable. The only constructor reads from a Parcel, so new instances come from CREATOR, and
 * setLogin_type can change the value afterwards.
 */
package com.evmebex.android.relogins.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ValidatePhoneResultEntity implements Parcelable {
    private int login_type;

    /**
     * Protected and Parcel-based; code outside this package and its subclasses cannot create an
     * instance any other way.
     */
    protected ValidatePhoneResultEntity(Parcel in) {
        this.login_type = in.readInt();
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One int is the whole parcel format, read back by the constructor with readInt.
        dest.writeInt(this.login_type);
    }

    /**
     * Android looks this field up by name, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ValidatePhoneResultEntity> CREATOR = new Parcelable.Creator<ValidatePhoneResultEntity>() {
        @Override
        public ValidatePhoneResultEntity createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public ValidatePhoneResultEntity[] newArray(int size) {
            return newEntityArray(size);
        }

        public ValidatePhoneResultEntity readEntity(Parcel source) {
            return new ValidatePhoneResultEntity(source);
        }

        public ValidatePhoneResultEntity[] newEntityArray(int size) {
            return new ValidatePhoneResultEntity[size];
        }
    };
}
