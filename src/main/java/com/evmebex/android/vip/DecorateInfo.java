/*
 * Holds twelve integer ids read from JSON keys such as "icon_id" and "frame_id", exposes them
 * through plain getters and setters, and copies them through a Parcel. A key absent from the JSON
 * leaves its field at 0, the same value a fresh DecorateInfo() holds. The Parcel writer and reader
 * list the twelve fields in one fixed order that differs from the order of the accessors. Only the
 * Parcel order matters for correctness.
 */
package com.evmebex.android.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DecorateInfo implements Parcelable {
    /**
     * The Java field names differ from the JSON keys, so the SerializedName values decide which
     * key fills each field; for example, "title_icon_id" fills nobilityIconId.
     */
    @SerializedName("icon_id")
    private int vipIconId;

    @SerializedName("title_icon_id")
    private int nobilityIconId;

    @SerializedName("frame_id")
    private int avatarFrameId;

    @SerializedName("seatframe_id")
    private int seatFrameId;

    @SerializedName("plate_id")
    private int plateId;

    @SerializedName("mic_id")
    private int micId;

    @SerializedName("bubble_id")
    private int bubbleId;

    @SerializedName("vcard_id")
    private int vcardId;

    @SerializedName("jctx_id")
    private int jctxId;

    @SerializedName("open_broadcast_id")
    private int nobilityOpenBroadcastId;

    @SerializedName("title_horn_id")
    private int nobilityHornId;

    /**
     * Declared last and written last in the Parcel. Any new field must be appended at the same
     * position in both writeToParcel and the Parcel constructor.
     */
    @SerializedName("open_efficacy_id")
    private int openEfficacyId;

    public int getVipIconId() {
        return vipIconId;
    }

    public int getOpenEfficacyId() {
        return openEfficacyId;
    }

    public void setOpenEfficacyId(int openEfficacyId) {
        this.openEfficacyId = openEfficacyId;
    }

    public void setVipIconId(int vipIconId) {
        this.vipIconId = vipIconId;
    }

    public int getNobilityIconId() {
        return nobilityIconId;
    }

    public void setNobilityIconId(int nobilityIconId) {
        this.nobilityIconId = nobilityIconId;
    }

    public int getAvatarFrameId() {
        return avatarFrameId;
    }

    public void setAvatarFrameId(int avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public int getSeatFrameId() {
        return seatFrameId;
    }

    public void setSeatFrameId(int seatFrameId) {
        this.seatFrameId = seatFrameId;
    }

    public int getPlateId() {
        return plateId;
    }

    public void setPlateId(int plateId) {
        this.plateId = plateId;
    }

    public int getMicId() {
        return micId;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }

    public int getBubbleId() {
        return bubbleId;
    }

    public void setBubbleId(int bubbleId) {
        this.bubbleId = bubbleId;
    }

    public int getVcardId() {
        return vcardId;
    }

    public void setVcardId(int vcardId) {
        this.vcardId = vcardId;
    }

    public int getJctxId() {
        return jctxId;
    }

    public void setJctxId(int jctxId) {
        this.jctxId = jctxId;
    }

    public int getNobilityOpenBroadcastId() {
        return nobilityOpenBroadcastId;
    }

    public void setNobilityOpenBroadcastId(int nobilityOpenBroadcastId) {
        this.nobilityOpenBroadcastId = nobilityOpenBroadcastId;
    }

    public int getNobilityHornId() {
        return nobilityHornId;
    }

    public void setNobilityHornId(int nobilityHornId) {
        this.nobilityHornId = nobilityHornId;
    }

    public DecorateInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve ints are written back to back with no tags, so the reader tells them apart only
        // by position.
        dest.writeInt(this.vipIconId);
        dest.writeInt(this.nobilityIconId);
        dest.writeInt(this.avatarFrameId);
        dest.writeInt(this.seatFrameId);
        dest.writeInt(this.plateId);
        dest.writeInt(this.micId);
        dest.writeInt(this.bubbleId);
        dest.writeInt(this.vcardId);
        dest.writeInt(this.jctxId);
        dest.writeInt(this.nobilityOpenBroadcastId);
        dest.writeInt(this.nobilityHornId);
        dest.writeInt(this.openEfficacyId);
    }

    /**
     * Reads the ints in the writer's order. Swapping two lines here would silently exchange two
     * ids; for example, avatarFrameId would receive the seat frame value.
     */
    protected DecorateInfo(Parcel in) {
        this.vipIconId = in.readInt();
        this.nobilityIconId = in.readInt();
        this.avatarFrameId = in.readInt();
        this.seatFrameId = in.readInt();
        this.plateId = in.readInt();
        this.micId = in.readInt();
        this.bubbleId = in.readInt();
        this.vcardId = in.readInt();
        this.jctxId = in.readInt();
        this.nobilityOpenBroadcastId = in.readInt();
        this.nobilityHornId = in.readInt();
        this.openEfficacyId = in.readInt();
    }

    public static final Creator<DecorateInfo> CREATOR = new Creator<DecorateInfo>() {
        @Override
        public DecorateInfo createFromParcel(Parcel source) {
            return new DecorateInfo(source);
        }

        @Override
        public DecorateInfo[] newArray(int size) {
            return new DecorateInfo[size];
        }
    };

    /**
     * Zero tells Android that the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
