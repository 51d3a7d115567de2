/*
 * Holds the parameters of a request: a god id, a game id, two region ids, three pairs of level
 * values, hours and a gods string. The fields are public, and Gson reads or fills them under the
 * JSON keys given in the SerializedName annotations. The same values can travel between components
 * as a Parcel, with writeToParcel and the Parcel constructor sharing one order: eleven ints, then
 * the gods string. toString lists every field for logging.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RequestBean implements Parcelable {

    /**
     * Gson matches JSON keys by the annotation value, so godId binds to the god_id key; renaming a
     * Java field leaves its JSON key unchanged, while editing the annotation changes it.
     */
    @SerializedName("god_id") public int godId;
    @SerializedName("game_id") public int gameId;
    @SerializedName("region_id1") public int regionId1;
    @SerializedName("region_id2") public int regionId2;
    @SerializedName("level1") public int level1;
    @SerializedName("level2") public int level2;
    @SerializedName("start_level1") public int start_level1;
    @SerializedName("start_level2") public int start_level2;
    @SerializedName("end_level1") public int end_level1;
    @SerializedName("end_level2") public int end_level2;
    @SerializedName("hours") public int hours;
    @SerializedName("gods") public String gods;

    @Override
    public String toString() {
        // gods is wrapped in single quotes, so a null value prints as gods='null'.
        return "RequestBean{" +
                "godId=" + godId +
                ", gameId=" + gameId +
                ", regionId1=" + regionId1 +
                ", regionId2=" + regionId2 +
                ", level1=" + level1 +
                ", level2=" + level2 +
                ", start_level1=" + start_level1 +
                ", start_level2=" + start_level2 +
                ", end_level1=" + end_level1 +
                ", end_level2=" + end_level2 +
                ", hours=" + hours +
                ", gods='" + gods + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.godId);
        dest.writeInt(this.gameId);
        dest.writeInt(this.regionId1);
        dest.writeInt(this.regionId2);
        dest.writeInt(this.level1);
        dest.writeInt(this.level2);
        dest.writeInt(this.start_level1);
        dest.writeInt(this.start_level2);
        dest.writeInt(this.end_level1);
        dest.writeInt(this.end_level2);
        dest.writeInt(this.hours);
        // gods is the only string and goes last; when it is null, readString returns null for it.
        dest.writeString(this.gods);
    }

    /**
     * Leaves every int at 0 and gods at null; Gson can create instances through this no-argument
     * constructor before it fills the fields.
     */
    public RequestBean() {
    }

    protected RequestBean(Parcel in) {
        this.godId = in.readInt();
        this.gameId = in.readInt();
        this.regionId1 = in.readInt();
        this.regionId2 = in.readInt();
        this.level1 = in.readInt();
        this.level2 = in.readInt();
        this.start_level1 = in.readInt();
        this.start_level2 = in.readInt();
        this.end_level1 = in.readInt();
        this.end_level2 = in.readInt();
        this.hours = in.readInt();
        this.gods = in.readString();
    }

    public static final Parcelable.Creator<RequestBean> CREATOR = new Parcelable.Creator<RequestBean>() {
        @Override
        public RequestBean createFromParcel(Parcel source) {
            return new RequestBean(source);
        }

        @Override
        public RequestBean[] newArray(int size) {
            return new RequestBean[size];
        }
    };
}
