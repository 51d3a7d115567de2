/*
 * Holds a long game_id, a version string and a games_info_batch_god_accept string, and copies all
 * three through Android Parcels. writeToParcel writes them in declaration order and the Parcel
 * constructor reads them back in that order.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GamesInfoGodAcceptEntity implements Parcelable {
    /**
     * A long here, written with writeLong, so it must be read back with readLong.
     */
    private long game_id;
    private String version;
    /**
     * Kept as a plain String; no parsing happens in this class.
     */
    private String games_info_batch_god_accept;

    public GamesInfoGodAcceptEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(this.game_id);
        dest.writeString(this.version);
        dest.writeString(this.games_info_batch_god_accept);
    }

    protected GamesInfoGodAcceptEntity(Parcel in) {
        this.game_id = in.readLong();
        this.version = in.readString();
        this.games_info_batch_god_accept = in.readString();
    }

    /**
     * Sets all three fields; the no-argument constructor leaves game_id at 0 and both strings
     * null.
     */
    public GamesInfoGodAcceptEntity(long game_id, String version,
            String games_info_batch_god_accept) {
        this.game_id = game_id;
        this.version = version;
        this.games_info_batch_god_accept = games_info_batch_god_accept;
    }

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getGames_info_batch_god_accept() {
        return games_info_batch_god_accept;
    }

    public void setGames_info_batch_god_accept(String games_info_batch_god_accept) {
        this.games_info_batch_god_accept = games_info_batch_god_accept;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates null slots.
     */
    public static final Creator<GamesInfoGodAcceptEntity> CREATOR = new Creator<GamesInfoGodAcceptEntity>() {
        @Override
        public GamesInfoGodAcceptEntity createFromParcel(Parcel source) {
            return new GamesInfoGodAcceptEntity(source);
        }

        @Override
        public GamesInfoGodAcceptEntity[] newArray(int size) {
            return new GamesInfoGodAcceptEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
