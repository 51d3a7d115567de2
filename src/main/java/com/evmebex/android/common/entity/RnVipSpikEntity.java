/*
 * Holds five strings, a source plus room, live room, title and room owner ids, and moves them
 * through an Android Parcel. writeToParcel writes them in declaration order and the Parcel
 * constructor reads them back in that order. CREATOR is used by the framework to rebuild instances
 * from a parcel or to allocate typed arrays.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RnVipSpikEntity implements Parcelable {
    private String source;
    private String roomId;
    /**
     * All ids are kept as strings, so no numeric parsing happens here and any value, including
     * null, passes through the parcel as is.
     */
    private String liveRoomId;
    private String titleId;
    private String roomOwnerId;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getRoomOwnerId() {
        return roomOwnerId;
    }

    public void setRoomOwnerId(String roomOwnerId) {
        this.roomOwnerId = roomOwnerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means appending a write here and a matching read in the constructor at
        // the same position.
        dest.writeString(this.source);
        dest.writeString(this.roomId);
        dest.writeString(this.liveRoomId);
        dest.writeString(this.titleId);
        dest.writeString(this.roomOwnerId);
    }

    public RnVipSpikEntity() {
    }

    /**
     * Reads the five strings in write order.
     */
    protected RnVipSpikEntity(Parcel in) {
        this.source = in.readString();
        this.roomId = in.readString();
        this.liveRoomId = in.readString();
        this.titleId = in.readString();
        this.roomOwnerId = in.readString();
    }

    public static final Creator<RnVipSpikEntity> CREATOR = new Creator<RnVipSpikEntity>() {
        @Override
        public RnVipSpikEntity createFromParcel(Parcel source) {
            return new RnVipSpikEntity(source);
        }

        @Override
        public RnVipSpikEntity[] newArray(int size) {
            return new RnVipSpikEntity[size];
        }
    };
}
