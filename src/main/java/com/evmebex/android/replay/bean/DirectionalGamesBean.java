/*
 * Carries a god id and its list of game entities, and lets them cross Android component boundaries
 * as a Parcelable. writeToParcel writes the int, then the typed list. The Parcel constructor reads
 * them back in that same order through the entity's CREATOR, so the two methods must stay in step.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.DirectionalGamesEntity;

import java.util.List;

public class DirectionalGamesBean implements Parcelable {
    public static final Parcelable.Creator<DirectionalGamesBean> CREATOR = new Parcelable.Creator<DirectionalGamesBean>() {
        @Override
        public DirectionalGamesBean createFromParcel(Parcel source) {
            return new DirectionalGamesBean(source);
        }

        @Override
        public DirectionalGamesBean[] newArray(int size) {
            return new DirectionalGamesBean[size];
        }
    };
    private int god_id;
    private List<DirectionalGamesEntity> games;

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public List<DirectionalGamesEntity> getGames() {
        return games;
    }

    public void setGames(List<DirectionalGamesEntity> games) {
        this.games = games;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.god_id);
        // A null games list is written as a null marker, and createTypedArrayList reads it back as
        // null, so a missing list stays missing after the round trip.
        dest.writeTypedList(this.games);
    }

    public DirectionalGamesBean() {
    }

    protected DirectionalGamesBean(Parcel in) {
        this.god_id = in.readInt();
        this.games = in.createTypedArrayList(DirectionalGamesEntity.CREATOR);
    }

}
