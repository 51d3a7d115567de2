/*
 * Voice message content that adds a duration and a listened flag to FileMessageContent. Its Parcel
 * form writes the parent's fields first and then these two. Its set of local JSON field names is a
 * static set filled when the class loads.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public class VoiceMessageContent extends FileMessageContent {

    private long duration;
    private boolean listened;

    /**
     * Shared by every instance. The static block below adds four names when the class loads, so
     * the set is non-null from then on.
     */
    private static Set<String> localJSONFields = new HashSet<>();

    static {
        localJSONFields.add("localUrl");
        localJSONFields.add("localAACUrl");
        localJSONFields.add("downloadStatus");
        localJSONFields.add("listened");
    }

    @Override
    protected Set<String> getLocalJSONFields() {
        // Because the set is created at class load, this returns the four names added there. The
        // parent's names are merged in only when the field is null.
        if (localJSONFields == null) {
            localJSONFields = new HashSet<>();
            localJSONFields.add("listened");
            localJSONFields.addAll(super.getLocalJSONFields());
        }
        return localJSONFields;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, matching the super(in) call at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.duration);
        // Writes 1 for true and 0 for false; the constructor reads any nonzero byte as true.
        dest.writeByte(this.listened ? (byte) 1 : (byte) 0);
    }

    public VoiceMessageContent() {
    }

    protected VoiceMessageContent(Parcel in) {
        super(in);
        this.duration = in.readLong();
        this.listened = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VoiceMessageContent> CREATOR = new Parcelable.Creator<VoiceMessageContent>() {
        @Override
        public VoiceMessageContent createFromParcel(Parcel source) {
            return new VoiceMessageContent(source);
        }

        @Override
        public VoiceMessageContent[] newArray(int size) {
            return new VoiceMessageContent[size];
        }
    };
}
