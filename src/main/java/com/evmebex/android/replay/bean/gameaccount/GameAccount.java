/*
 * Holds a game account's id and account text and lets it pass between Android components as a
 * Parcelable. writeToParcel writes the fields, the protected Parcel constructor reads them back,
 * and CREATOR is the hook Android calls to rebuild one account or an array of them.
 */
package com.evmebex.android.replay.bean.gameaccount;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game account the user keeps for ordering: its id and the account text shown on the order.
 */
public class GameAccount implements Parcelable {

    private int id;
    private String account;

    public GameAccount() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, then account. The Parcel constructor must read in this same order, or
        // the int and the string would be read from each other's positions.
        dest.writeInt(this.id);
        dest.writeString(this.account);
    }

    protected GameAccount(Parcel in) {
        this.id = in.readInt();
        this.account = in.readString();
    }

    public static final Parcelable.Creator<GameAccount> CREATOR = new Parcelable.Creator<GameAccount>() {
        @Override
        public GameAccount createFromParcel(Parcel source) {
            return new GameAccount(source);
        }

        @Override
        public GameAccount[] newArray(int size) {
            return new GameAccount[size];
        }
    };
}
