/*
 * Pairs a createdtime string with a list of GiftEntity objects and carries both through a Parcel.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.gift.GiftEntity;

import java.util.List;

public class GiftListEntity implements Parcelable {

    private String createdtime;
    private List<GiftEntity> gifts;


    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public List<GiftEntity> getGifts() {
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
        // The string goes first, then the typed list, and the Parcel constructor reads them in the
        // same order. A null list round-trips as null.
        dest.writeString(this.createdtime);
        dest.writeTypedList(this.gifts);
    }

    public GiftListEntity() {
    }

    protected GiftListEntity(Parcel in) {
        this.createdtime = in.readString();
        // Uses GiftEntity.CREATOR for each element and yields an ArrayList, even though the field
        // is declared as List.
        this.gifts = in.createTypedArrayList(GiftEntity.CREATOR);
    }

    public static final Creator<GiftListEntity> CREATOR = new Creator<GiftListEntity>() {
        @Override
        public GiftListEntity createFromParcel(Parcel source) {
            return new GiftListEntity(source);
        }

        @Override
        public GiftListEntity[] newArray(int size) {
            return new GiftListEntity[size];
        }
    };
}
