/*
 * Bundles a PublishData and a Play value and copies both through a Parcel as nested Parcelables,
 * publish first, then play.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveConfig implements Parcelable {

    private PublishData publish;
    private Play play;

    public PublishData getPublish() {
        return publish;
    }

    public void setPublish(PublishData publish) {
        this.publish = publish;
    }

    public Play getPlay() {
        return play;
    }

    public void setPlay(Play play) {
        this.play = play;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written with its class name, so a null part stays null after unparceling.
        // Reordering these two writes without changing the reads would break reading, because each
        // field would receive the other's data.
        dest.writeParcelable(this.publish, flags);
        dest.writeParcelable(this.play, flags);
    }

    public LiveConfig() {
    }

    protected LiveConfig(Parcel in) {
        // Each read uses the loader of the expected class so that the named nested type can be
        // instantiated.
        this.publish = in.readParcelable(PublishData.class.getClassLoader());
        this.play = in.readParcelable(Play.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveConfig> CREATOR = new Parcelable.Creator<LiveConfig>() {
        @Override
        public LiveConfig createFromParcel(Parcel source) {
            return new LiveConfig(source);
        }

        @Override
        public LiveConfig[] newArray(int size) {
            return new LiveConfig[size];
        }
    };
}
