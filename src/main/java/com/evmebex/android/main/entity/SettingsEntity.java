/*
 * Groups a mute integer with a nested EventsEntity and parcels both, with the nested object going
 * through its own Parcelable methods.
 */
package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingsEntity implements Parcelable {
    private int mute;
    private EventsEntity events;

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public EventsEntity getEvents() {
        return events;
    }

    public void setEvents(EventsEntity events) {
        this.events = events;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mute);
        // The nested EventsEntity is written with a class-name header, so a null events field
        // survives the round trip as null.
        dest.writeParcelable(this.events, 0);
    }

    public SettingsEntity() {
    }

    protected SettingsEntity(Parcel in) {
        this.mute = in.readInt();
        // The read order must stay mute first, then events, mirroring writeToParcel;
        // EventsEntity's class loader resolves the nested class.
        this.events = in.readParcelable(EventsEntity.class.getClassLoader());
    }

    public static final Creator<SettingsEntity> CREATOR = new Creator<SettingsEntity>() {
        @Override
        public SettingsEntity createFromParcel(Parcel source) {
            return new SettingsEntity(source);
        }

        @Override
        public SettingsEntity[] newArray(int size) {
            return new SettingsEntity[size];
        }
    };
}
