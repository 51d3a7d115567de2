/*
 * Holds one game icon row, with nullable Long id and type plus two strings, and passes it between
 * components as a Parcel.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameIconEntity implements Parcelable {
    public Long _id;                        // gameicon表示id
    private Long game_type;
    private String game_id;                 // 游戏id
    private String game_icon;               // 游戏icon

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getGame_type() {
        return this.game_type;
    }

    public void setGame_type(Long game_type) {
        this.game_type = game_type;
    }

    public String getGame_id() {
        return this.game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_icon() {
        return this.game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    /**
     * GameIconCheckUpdateEntity passes this creator to createTypedArrayList to rebuild its icon
     * list, so changes to the Parcel layout affect that class too.
     */
    public static final Creator<GameIconEntity> CREATOR = new Creator<GameIconEntity>() {
        @Override
        public GameIconEntity createFromParcel(Parcel in) {
            return new GameIconEntity(in);
        }

        @Override
        public GameIconEntity[] newArray(int size) {
            return new GameIconEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each Long, so a null _id or game_type round-trips as
        // null. The Parcel constructor reads them back with readValue and a cast, in this same
        // order.
        dest.writeValue(this._id);
        dest.writeValue(this.game_type);
        dest.writeString(this.game_id);
        dest.writeString(this.game_icon);
    }

    public GameIconEntity() {
    }

    protected GameIconEntity(Parcel in) {
        // The cast relies on the value having been written as a Long by writeToParcel; reading out
        // of order would put a different type here and fail the cast.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.game_type = (Long) in.readValue(Long.class.getClassLoader());
        this.game_id = in.readString();
        this.game_icon = in.readString();
    }

    public GameIconEntity(Long _id, Long game_type, String game_id, String game_icon) {
        this._id = _id;
        this.game_type = game_type;
        this.game_id = game_id;
        this.game_icon = game_icon;
    }


}
