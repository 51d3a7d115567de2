/*
 * Holds one game entry (id, name, avatar, a status code and its description) plus a nullable Long
 * _id, and copies it through Android Parcels. The Parcel constructor reads back exactly the five
 * fields writeToParcel writes, in the same order.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyGameEntity implements Parcelable {
    private int game_id;
    private String game_name;
    private String game_avatar;
    private String status_desc;
    private int status;

    /**
     * Nullable; set only by set_id or the six-argument constructor, since it is not part of the
     * parcel.
     */
    private Long _id;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_avatar() {
        return game_avatar;
    }

    public void setGame_avatar(String game_avatar) {
        this.game_avatar = game_avatar;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.game_avatar);
        dest.writeString(this.status_desc);
        dest.writeInt(this.status);
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public ApplyGameEntity() {
    }

    /**
     * Leaves _id null, so a copy rebuilt from a parcel keeps every field except _id.
     */
    protected ApplyGameEntity(Parcel in) {
        this.game_id = in.readInt();
        this.game_name = in.readString();
        this.game_avatar = in.readString();
        this.status_desc = in.readString();
        this.status = in.readInt();
    }

    /**
     * Sets all six fields at once, including _id, which the no-argument and Parcel constructors
     * leave null.
     */
    public ApplyGameEntity(Long _id, int game_id, String game_name,
                           String game_avatar, String status_desc, int status) {
        this._id = _id;
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_avatar = game_avatar;
        this.status_desc = status_desc;
        this.status = status;
    }

    /**
     * Used by the platform to rebuild instances; newArray only allocates, with every slot null.
     */
    public static final Parcelable.Creator<ApplyGameEntity> CREATOR = new Parcelable.Creator<ApplyGameEntity>() {
        @Override
        public ApplyGameEntity createFromParcel(Parcel source) {
            return new ApplyGameEntity(source);
        }

        @Override
        public ApplyGameEntity[] newArray(int size) {
            return new ApplyGameEntity[size];
        }
    };
}
