/*
 * Holds a list of gift entries and carries it across Android Parcel boundaries. getGifts lazily
 * supplies an empty list, while the parcel code reads and writes the raw field, so a null list
 * survives a round trip as null.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.gift.GiftEntity;

import java.util.ArrayList;
import java.util.List;

public class GiftSyncData implements Parcelable {

    private List<GiftEntity> gifts;

    /**
     * Creates and stores an empty list on the first call when the field is null, so callers can
     * add to the returned list and the additions are kept.
     */
    public List<GiftEntity> getGifts() {
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        return gifts;
    }

    public void setGifts(List<GiftEntity> gifts) {
        this.gifts = gifts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.gifts);
    }

    public GiftSyncData() {
    }

    protected GiftSyncData(Parcel in) {
        this.gifts = in.createTypedArrayList(GiftEntity.CREATOR);
    }

    public static final Parcelable.Creator<GiftSyncData> CREATOR = new Parcelable.Creator<GiftSyncData>() {
        @Override
        public GiftSyncData createFromParcel(Parcel source) {
            return new GiftSyncData(source);
        }

        @Override
        public GiftSyncData[] newArray(int size) {
            return new GiftSyncData[size];
        }
    };
}
