/*
 * Carries one int, isGameOrder, through an Android Parcel. It is stored as an int rather than a
 * boolean, so any int value round-trips unchanged through writeToParcel and the Parcel
 * constructor.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RnParamsEntity implements Parcelable {
    private int isGameOrder;

    public int getIsGameOrder() {
        return isGameOrder;
    }

    public void setIsGameOrder(int isGameOrder) {
        this.isGameOrder = isGameOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An instance that was never set is written as 0.
        dest.writeInt(this.isGameOrder);
    }

    public RnParamsEntity() {
    }

    protected RnParamsEntity(Parcel in) {
        this.isGameOrder = in.readInt();
    }

    public static final Creator<RnParamsEntity> CREATOR = new Creator<RnParamsEntity>() {
        @Override
        public RnParamsEntity createFromParcel(Parcel source) {
            return new RnParamsEntity(source);
        }

        @Override
        public RnParamsEntity[] newArray(int size) {
            return new RnParamsEntity[size];
        }
    };
}
