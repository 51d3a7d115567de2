/*
 * Holds two int settings, n and interval, and carries them across components as a Parcelable. Both
 * start at 0 and are parceled in the order n then interval.
 */
package com.evmebex.android.core.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class SplashConfigEntity implements Parcelable {
    /**
     * Both fields default to 0, so a config made with the no-arg constructor and never set reports
     * 0 for each.
     */
    private int n = 0;
    private int interval = 0;

    public SplashConfigEntity() {
    }


    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // n is written before interval, and the Parcel constructor must read them in that same
        // order because both are plain ints and a swap would go unnoticed.
        dest.writeInt(this.n);
        dest.writeInt(this.interval);
    }

    protected SplashConfigEntity(Parcel in) {
        this.n = in.readInt();
        this.interval = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<SplashConfigEntity> CREATOR = new Creator<SplashConfigEntity>() {
        @Override
        public SplashConfigEntity createFromParcel(Parcel source) {
            return new SplashConfigEntity(source);
        }

        @Override
        public SplashConfigEntity[] newArray(int size) {
            return new SplashConfigEntity[size];
        }
    };
}
