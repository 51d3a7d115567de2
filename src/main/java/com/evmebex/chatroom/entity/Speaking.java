/*
 * Carries a map from string keys to Long values across Android parcels by serialising the whole
 * map as one Java-serialised object. The Parcel constructor, used by CREATOR, and readFromParcel
 * each read back that single object.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.ConcurrentHashMap;

public class Speaking implements Parcelable {
    ConcurrentHashMap<String, Long> speakingHashMap;

    public ConcurrentHashMap<String, Long> getSpeakingHashMap() {
        return speakingHashMap;
    }

    public void setSpeakingHashMap(ConcurrentHashMap<String, Long> speakingHashMap) {
        this.speakingHashMap = speakingHashMap;
    }

    public Speaking() {
    }

    public static final Creator<Speaking> CREATOR = new Creator<Speaking>() {
        @Override
        public Speaking createFromParcel(Parcel in) {
            return new Speaking(in);
        }

        @Override
        public Speaking[] newArray(int size) {
            return new Speaking[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map is stored through Java serialisation, so a null map comes back as null, and the
        // reader must cast the result back to ConcurrentHashMap.
        dest.writeSerializable(this.speakingHashMap);
    }

    /**
     * Refills an existing instance; if the read or the cast throws, the map keeps its previous
     * value, and this is returned either way so calls can be chained.
     */
    public Speaking readFromParcel(Parcel source) {
        try {
            this.speakingHashMap = (ConcurrentHashMap<String, Long>) source.readSerializable();
        } catch (Exception e) {
        }
        return this;
    }

    protected Speaking(Parcel in) {
        this.speakingHashMap = (ConcurrentHashMap<String, Long>) in.readSerializable();
    }
}
