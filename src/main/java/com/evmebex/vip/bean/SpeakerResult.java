/*
 * Holds the reply to a horn post: Gson reads the remaining horn count from the JSON key
 * remaining_horns_count, and the object can be passed between Android components as a Parcelable.
 */
package com.evmebex.vip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpeakerResult implements Parcelable {

    @SerializedName("remaining_horns_count")
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single int written here is read back in the same order by the Parcel constructor, so
        // adding a field means changing both.
        dest.writeInt(this.num);
    }

    public SpeakerResult() {
    }

    protected SpeakerResult(Parcel in) {
        this.num = in.readInt();
    }

    public static final Creator<SpeakerResult> CREATOR = new Creator<SpeakerResult>() {
        @Override
        public SpeakerResult createFromParcel(Parcel source) {
            return new SpeakerResult(source);
        }

        @Override
        public SpeakerResult[] newArray(int size) {
            return new SpeakerResult[size];
        }
    };
}
