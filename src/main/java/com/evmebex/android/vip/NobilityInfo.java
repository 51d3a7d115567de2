/*
 * Holds title-related values as Gson maps them from JSON: current, next and max title ids, status
 * and prohibition ints, two visibility flags, expiredAt and firstOpenAt, and a map of powers. The
 * visibility flags keep their raw int accessors and also offer boolean accessors in which 0 stands
 * for true on both set and read. The whole object, including the powers map, crosses a Parcel in
 * the fixed field order given on writeToParcel.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class NobilityInfo implements Parcelable {

    @SerializedName("title_id")
    private long id;

    @SerializedName("next_title_id")
    private long nextTitleId;

    @SerializedName("max_id")
    private long maxId;

    /**
     * status and prohibition carry no SerializedName, so Gson fills them from keys named "status"
     * and "prohibition".
     */
    private int status;

    @SerializedName("room_visible")
    private int roomVisible;

    @SerializedName("rank_visible")
    private int rankVisible;

    private int prohibition;

    @SerializedName("expired_at")
    private long expiredAt;

    @SerializedName("first_open_at")
    private long firstOpenAt;

    /**
     * Gson fills this from the key "powers". getPowers returns this same map, not a copy, so
     * changes a caller makes to it change this object.
     */
    private HashMap<Long, Long> powers;//权限

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getNextTitleId() {
        return nextTitleId;
    }

    public void setNextTitleId(long nextTitleId) {
        this.nextTitleId = nextTitleId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Deprecated
    public int getRoomVisible() {
        return this.roomVisible;
    }

    @Deprecated
    public void setRoomVisible(int roomVisible) {
        this.roomVisible = roomVisible;
    }

    /**
     * Stores 0 for true and 1 for false, matching isRoomVisible, so setRoomVisible(b) followed by
     * isRoomVisible() gives back b.
     */
    public void setRoomVisible(boolean hidden) {
        this.roomVisible = hidden ? 0 : 1;
    }

    /**
     * True only when the stored int is exactly 0; a raw value of 1, 2 or -1 set through the int
     * setter reads as false.
     */
    public boolean isRoomVisible() {
        return this.roomVisible == 0;
    }

    @Deprecated
    public int getRankVisible() {
        return this.rankVisible;
    }

    @Deprecated
    public void setRankVisible(int rankVisible) {
        this.rankVisible = rankVisible;
    }

    /**
     * Uses the same encoding as setRoomVisible: true stores 0 and false stores 1, so isRankVisible
     * returns what was passed in.
     */
    public void setRankVisible(boolean hidden) {
        this.rankVisible = hidden ? 0 : 1;
    }

    public boolean isRankVisible() {
        return this.rankVisible == 0;
    }

    public int getProhibition() {
        return prohibition;
    }

    public void setProhibition(int prohibition) {
        this.prohibition = prohibition;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public long getMaxId() {
        return maxId;
    }

    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }

    public long getFirstOpenAt() {
        return firstOpenAt;
    }

    public void setFirstOpenAt(long firstOpenAt) {
        this.firstOpenAt = firstOpenAt;
    }

    public HashMap<Long, Long> getPowers() {
        return powers;
    }

    public void setPowers(HashMap<Long, Long> powers) {
        this.powers = powers;
    }

    public NobilityInfo() {
    }

    /**
     * Writes id, nextTitleId, maxId, status, roomVisible, rankVisible, prohibition, firstOpenAt, expiredAt and
     * powers, in that order. The reading constructor must follow this exact sequence. powers goes
     * through Java serialization, and a null map is written as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.nextTitleId);
        dest.writeLong(this.maxId);
        dest.writeInt(this.status);
        dest.writeInt(this.roomVisible);
        dest.writeInt(this.rankVisible);
        dest.writeInt(this.prohibition);
        dest.writeLong(this.firstOpenAt);
        dest.writeLong(this.expiredAt);
        dest.writeSerializable(this.powers);
    }

    protected NobilityInfo(Parcel in) {
        this.id = in.readLong();
        this.nextTitleId = in.readLong();
        this.maxId = in.readLong();
        this.status = in.readInt();
        this.roomVisible = in.readInt();
        this.rankVisible = in.readInt();
        this.prohibition = in.readInt();
        this.firstOpenAt = in.readLong();
        this.expiredAt = in.readLong();
        // The cast is unchecked. A null written for powers reads back as null, so callers of
        // getPowers must allow for null.
        this.powers = (HashMap<Long, Long>) in.readSerializable();
    }

    public static final Creator<NobilityInfo> CREATOR = new Creator<NobilityInfo>() {
        @Override
        public NobilityInfo createFromParcel(Parcel source) {
            return new NobilityInfo(source);
        }

        @Override
        public NobilityInfo[] newArray(int size) {
            return new NobilityInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
