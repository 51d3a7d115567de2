/*
 * Holds a yard record (local _id, game id, yard id and yard name) as a Parcelable. The nullable
 * _id is encoded as a one-byte presence flag placed ahead of the three strings. writeToParcel and
 * the Parcel constructor must keep that layout in step.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameYardEntity implements Parcelable {
    private Long _id;
    private String game_id;
    private String yard_id;
    private String yard_name;

    public GameYardEntity(Long _id, String game_id, String yard_id, String yard_name) {
        this._id = _id;
        this.game_id = game_id;
        this.yard_id = yard_id;
        this.yard_name = yard_name;
    }

    public GameYardEntity() {
    }

    protected GameYardEntity(Parcel in) {
        // A zero flag means the writer had a null _id and no long follows. Any other flag means
        // the next long is the id value.
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        game_id = in.readString();
        yard_id = in.readString();
        yard_name = in.readString();
    }

    public static final Creator<GameYardEntity> CREATOR = new Creator<GameYardEntity>() {
        @Override
        public GameYardEntity createFromParcel(Parcel in) {
            return new GameYardEntity(in);
        }

        @Override
        public GameYardEntity[] newArray(int size) {
            return new GameYardEntity[size];
        }
    };

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getYard_id() {
        return yard_id;
    }

    public void setYard_id(String yard_id) {
        this.yard_id = yard_id;
    }

    public String getYard_name() {
        return yard_name;
    }

    public void setYard_name(String yard_name) {
        this.yard_name = yard_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes flag 0 for null, or flag 1 followed by the long when present. For example, _id 42
        // writes byte 1 and then 42, while a null _id writes only byte 0. Calling writeLong on a
        // null Long would throw while unboxing.
        if (_id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(_id);
        }
        dest.writeString(game_id);
        dest.writeString(yard_id);
        dest.writeString(yard_name);
    }
}
