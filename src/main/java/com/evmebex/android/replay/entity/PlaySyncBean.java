/*
 * Groups a status int, a default game id and three lists into one object that Gson fills from JSON
 * and that can be passed as a Parcelable. The lists hold games, ss entries and order gifts. Each
 * list is parceled with its element type's CREATOR, so the element classes must themselves be
 * Parcelable.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaySyncBean implements Parcelable {

    private int god_status;
    private long default_game_id;
    private List<RankGamesEntity> games;
    private List<PlayTypeEntity> ss;
    /**
     * Only this field has a SerializedName, which maps the JSON key order_gifts. The others rely
     * on Gson's default of matching the field name, such as god_status.
     */
    @SerializedName(value = "order_gifts")
    private List<PlayGift4Pay> orderGifts;

    public List<PlayTypeEntity> getSs() {
        return ss;
    }

    public void setSs(List<PlayTypeEntity> ss) {
        this.ss = ss;
    }

    public PlaySyncBean() {

    }

    public int getGod_status() {
        return god_status;
    }

    public void setGod_status(int god_status) {
        this.god_status = god_status;
    }

    public long getDefault_game_id() {
        return default_game_id;
    }

    public void setDefault_game_id(long default_game_id) {
        this.default_game_id = default_game_id;
    }

    public List<RankGamesEntity> getGames() {
        return games;
    }

    public void setGames(List<RankGamesEntity> games) {
        this.games = games;
    }

    public List<PlayGift4Pay> getOrderGifts() {
        return orderGifts;
    }

    public void setOrderGifts(List<PlayGift4Pay> orderGifts) {
        this.orderGifts = orderGifts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three lists are written in the order games, ss, orderGifts. The Parcel constructor
        // reads them with the RankGamesEntity, PlayTypeEntity and PlayGift4Pay creators in that
        // order, so reordering either side pairs a list with the wrong creator.
        dest.writeInt(this.god_status);
        dest.writeLong(this.default_game_id);
        dest.writeTypedList(this.games);
        dest.writeTypedList(this.ss);
        dest.writeTypedList(this.orderGifts);
    }

    protected PlaySyncBean(Parcel in) {
        this.god_status = in.readInt();
        this.default_game_id = in.readLong();
        this.games = in.createTypedArrayList(RankGamesEntity.CREATOR);
        this.ss = in.createTypedArrayList(PlayTypeEntity.CREATOR);
        this.orderGifts = in.createTypedArrayList(PlayGift4Pay.CREATOR);
    }

    public static final Creator<PlaySyncBean> CREATOR = new Creator<PlaySyncBean>() {
        @Override
        public PlaySyncBean createFromParcel(Parcel source) {
            return new PlaySyncBean(source);
        }

        @Override
        public PlaySyncBean[] newArray(int size) {
            return new PlaySyncBean[size];
        }
    };
}
