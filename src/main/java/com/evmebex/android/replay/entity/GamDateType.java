/*
 * Pairs a game_id with a data_type int under a nullable Long _id and copies all three through
 * Android Parcels.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GamDateType implements Parcelable {

    private int game_id;
    private int data_type;

    /**
     * Nullable; written with writeValue, so a null _id survives the parcel as null.
     */
    private Long _id;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public GamDateType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // _id goes first through writeValue, which tags the value with its type so a null can be
        // told apart; the Parcel constructor reads it back the same way before the two ints.
        dest.writeValue(this._id);
        dest.writeInt(this.game_id);
        dest.writeInt(this.data_type);
    }

    protected GamDateType(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.game_id = in.readInt();
        this.data_type = in.readInt();
    }

    /**
     * Sets all three fields; the no-argument constructor leaves _id null and both ints 0.
     */
    public GamDateType(Long _id, int game_id, int data_type) {
        this._id = _id;
        this.game_id = game_id;
        this.data_type = data_type;
    }

    public static final Parcelable.Creator<GamDateType> CREATOR = new Parcelable.Creator<GamDateType>() {
        @Override
        public GamDateType createFromParcel(Parcel source) {
            return new GamDateType(source);
        }

        @Override
        public GamDateType[] newArray(int size) {
            return new GamDateType[size];
        }
    };
}
