/*
 * Gson and Parcelable model for a seat's match extras: seat id, guest id, hat URL and the numeric
 * and string transfer values. Seat.merge(SeatExt4Match) copies only the last three onto a Seat,
 * and Seat.resetMatch clears those same three, so the fields here must stay in step with Seat's.
 * The id and guest fields accept the same JSON names as Seat's, "s_id" or "id" and "u_id" or
 * "guest". Parcel writes and reads follow one fixed order.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeatExt4Match implements Parcelable {

    @SerializedName(alternate = "id", value = "s_id")
    private String id;

    @SerializedName(alternate = "guest", value = "u_id")
    private long guest;

    @SerializedName("turn_gl")
    private long turnGl;//gl转运值

    @SerializedName("turn_gl_str")
    private String turnGltr; //字符串的gl转运值

    @SerializedName("hat_url")
    private String hatUrl; //帽子的的url


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getGuest() {
        return guest;
    }

    public void setGuest(long guest) {
        this.guest = guest;
    }

    public long getTurnGl() {
        return turnGl;
    }

    public void setTurnGl(long turnGl) {
        this.turnGl = turnGl;
    }

    public String getTurnGltr() {
        return turnGltr;
    }

    public void setTurnGltr(String turnGltr) {
        this.turnGltr = turnGltr;
    }

    public String getHatUrl() {
        return hatUrl;
    }

    public void setHatUrl(String hatUrl) {
        this.hatUrl = hatUrl;
    }

    public SeatExt4Match() {
    }

    /**
     * The order here must match the Parcel constructor exactly; unlike Seat, there is no parent
     * state to write first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.guest);
        dest.writeLong(this.turnGl);
        dest.writeString(this.turnGltr);
        dest.writeString(this.hatUrl);
    }

    protected SeatExt4Match(Parcel in) {
        this.id = in.readString();
        this.guest = in.readLong();
        this.turnGl = in.readLong();
        this.turnGltr = in.readString();
        this.hatUrl = in.readString();
    }

    /**
     * Rebuilds instances and arrays from a Parcel for Android through the protected constructor.
     */
    public static final Parcelable.Creator<SeatExt4Match> CREATOR = new Parcelable.Creator<SeatExt4Match>() {
        @Override
        public SeatExt4Match createFromParcel(Parcel source) {
            return new SeatExt4Match(source);
        }

        @Override
        public SeatExt4Match[] newArray(int size) {
            return new SeatExt4Match[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
