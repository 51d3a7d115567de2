/*
 * Extends HttpResult with a game id, a list of GodInOrder entries and a pd_id string, filled from
 * JSON and copied through a Parcel. The parcel code handles the HttpResult part first, then
 * gameId, the list and pd_id. The Parcel constructor mirrors that order after super(in).
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.retrofit.HttpResult;

import java.util.ArrayList;

public class PDGodList extends HttpResult implements Parcelable {

    @SerializedName("game_id")
    private long gameId;
    /**
     * Typed as ArrayList, which matches what createTypedArrayList returns, so the Parcel
     * constructor assigns the result directly.
     */
    @SerializedName("gods")
    private ArrayList<GodInOrder> gods;
    private String pd_id;

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public ArrayList<GodInOrder> getGods() {
        return gods;
    }

    public void setGods(ArrayList<GodInOrder> gods) {
        this.gods = gods;
    }

    public String getPd_id() {
        return pd_id;
    }

    public void setPd_id(String pd_id) {
        this.pd_id = pd_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.gameId);
        dest.writeTypedList(this.gods);
        dest.writeString(this.pd_id);
    }

    public PDGodList() {
    }

    protected PDGodList(Parcel in) {
        super(in);
        this.gameId = in.readLong();
        // Rebuilds each entry through GodInOrder.CREATOR, so its VipBean part is read as well; a
        // list written as null comes back as null.
        this.gods = in.createTypedArrayList(GodInOrder.CREATOR);
        this.pd_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PDGodList> CREATOR = new Parcelable.Creator<PDGodList>() {
        @Override
        public PDGodList createFromParcel(Parcel source) {
            return new PDGodList(source);
        }

        @Override
        public PDGodList[] newArray(int size) {
            return new PDGodList[size];
        }
    };
}
