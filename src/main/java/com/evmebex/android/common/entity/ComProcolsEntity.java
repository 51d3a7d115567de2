/*
 * Holds game, hero and step identifiers as strings and makes the object Parcelable. writeToParcel
 * puts gameId then heroId into the parcel, and the Parcel constructor reads those two back in the
 * same order. CREATOR is the entry point the framework uses.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ComProcolsEntity implements Parcelable {

    private String gameId;

    private String heroId;

    private String step;

    public ComProcolsEntity() {
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getHeroId() {
        return heroId;
    }

    public void setHeroId(String heroId) {
        this.heroId = heroId;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written sequence here must match the reads in the Parcel constructor field for
        // field, since a Parcel stores positions, not names.
        dest.writeString(this.gameId);
        dest.writeString(this.heroId);
    }

    protected ComProcolsEntity(Parcel in) {
        this.gameId = in.readString();
        this.heroId = in.readString();
    }

    public static final Parcelable.Creator<ComProcolsEntity> CREATOR = new Parcelable.Creator<ComProcolsEntity>() {
        @Override
        public ComProcolsEntity createFromParcel(Parcel source) {
            return new ComProcolsEntity(source);
        }

        @Override
        public ComProcolsEntity[] newArray(int size) {
            return new ComProcolsEntity[size];
        }
    };
}
