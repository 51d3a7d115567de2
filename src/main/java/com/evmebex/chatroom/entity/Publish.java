/*
 * Extends HttpResult with a public PublishData field named publish, and parcels that nested
 * object.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.retrofit.HttpResult;

public class Publish extends HttpResult implements Parcelable {

    public PublishData publish;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested object is written with its class name first. A null publish is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.publish, flags);
    }

    public Publish() {
    }

    protected Publish(Parcel in) {
        // PublishData's class loader lets readParcelable find the class named in the parcel and
        // build it through its CREATOR.
        this.publish = in.readParcelable(PublishData.class.getClassLoader());
    }

    public static final Parcelable.Creator<Publish> CREATOR = new Parcelable.Creator<Publish>() {
        @Override
        public Publish createFromParcel(Parcel source) {
            return new Publish(source);
        }

        @Override
        public Publish[] newArray(int size) {
            return new Publish[size];
        }
    };
}
