/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, which keeps the two matched. Any field added here needs both a write and a read in the
 * same order. CREATOR rebuilds an instance from a parcel.
 */
package com.evmebex.android.receiver.extras;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ext object nested inside JPushContentExtras. A content push carries no extra fields that the
 * app reads, so it only travels along in the parcel.
 */
public class JPushContentExtInfo implements Parcelable {

    public JPushContentExtInfo() {
    }

    protected JPushContentExtInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JPushContentExtInfo> CREATOR = new Creator<JPushContentExtInfo>() {
        @Override
        public JPushContentExtInfo createFromParcel(Parcel in) {
            return new JPushContentExtInfo(in);
        }

        @Override
        public JPushContentExtInfo[] newArray(int size) {
            return new JPushContentExtInfo[size];
        }
    };
}
