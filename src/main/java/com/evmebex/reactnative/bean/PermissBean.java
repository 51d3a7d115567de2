/*
 * Holds a permission name, integer results and state values and a long id, and implements
 * Parcelable so instances can be written into a Parcel and rebuilt through CREATOR; writeToParcel
 * and the Parcel constructor exchange the permission string followed by the results int.
 */
package com.evmebex.reactnative.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissBean implements Parcelable {
    private String permission;
    private int results;
    private int state;
    private long openEfficacyId;

    public PermissBean() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getOpenEfficacyId() {
        return openEfficacyId;
    }

    public void setOpenEfficacyId(long openEfficacyId) {
        this.openEfficacyId = openEfficacyId;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public int getResults() {
        return results;
    }

    public void setResults(int results) {
        this.results = results;
    }

    /**
     * Reads the string first and then the int, the order writeToParcel writes them; swapping the
     * reads would misread the stream.
     */
    protected PermissBean(Parcel in) {
        permission = in.readString();
        results = in.readInt();
    }

    /**
     * The Parcel framework looks this field up by its exact name, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<PermissBean> CREATOR = new Creator<PermissBean>() {
        @Override
        public PermissBean createFromParcel(Parcel in) {
            return new PermissBean(in);
        }

        @Override
        public PermissBean[] newArray(int size) {
            return new PermissBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(permission);
        parcel.writeInt(results);
    }
}
