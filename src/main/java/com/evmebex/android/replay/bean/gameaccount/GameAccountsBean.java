/*
 * Carries a count and a list of GameAccount items and moves them across Android Parcels;
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 */
package com.evmebex.android.replay.bean.gameaccount;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameAccountsBean implements Parcelable {

    /**
     * Set on its own; nothing here keeps it equal to items.size().
     */
    private int count;
    private List<GameAccount> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GameAccount> getItems() {
        return items;
    }

    public void setItems(List<GameAccount> items) {
        this.items = items;
    }

    public GameAccountsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // A null list is written as a marker and comes back null, not empty; each element is
        // written through its own Parcelable code.
        dest.writeTypedList(this.items);
    }

    protected GameAccountsBean(Parcel in) {
        this.count = in.readInt();
        this.items = in.createTypedArrayList(GameAccount.CREATOR);
    }

    public static final Creator<GameAccountsBean> CREATOR = new Creator<GameAccountsBean>() {
        @Override
        public GameAccountsBean createFromParcel(Parcel source) {
            return new GameAccountsBean(source);
        }

        @Override
        public GameAccountsBean[] newArray(int size) {
            return new GameAccountsBean[size];
        }
    };
}
