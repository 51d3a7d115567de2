/*
 * Holds a status code, a list of detail strings and a Protocol object, and makes them Parcelable.
 * The fields go out as an int, a string list and then a nested parcelable. The Parcel constructor
 * reads them back in that same order.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Notice implements Parcelable {
    public static final Parcelable.Creator<Notice> CREATOR = new Parcelable.Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    private int status;
    private List<String> detail;
    private Protocol protocols;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getDetail() {
        return detail;
    }

    public void setDetail(List<String> detail) {
        this.detail = detail;
    }

    public Protocol getProtocols() {
        return protocols;
    }

    public void setProtocols(Protocol protocols) {
        this.protocols = protocols;
    }

    public Notice() {
    }

    protected Notice(Parcel in) {
        this.status = in.readInt();
        // createStringArrayList pairs with writeStringList, so a null detail list comes back as
        // null rather than as an empty list.
        this.detail = in.createStringArrayList();
        this.protocols = in.readParcelable(Protocol.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeStringList(this.detail);
        // writeParcelable records the Protocol class name with the data, and a null protocols
        // value is written and read back as null.
        dest.writeParcelable(this.protocols, flags);
    }
}
