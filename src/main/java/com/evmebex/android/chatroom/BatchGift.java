/*
 * A Parcelable record of one gift batch, filled by Gson. Its count is read from "giftNum",
 * "gift_num" or "num", its label from "text" or "num_name", and its creation time from
 * "created_time". writeToParcel and the Parcel constructor use the same order: id, text, giftNum,
 * createTime. The two must change together. Two instances are equal when their ids are equal.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BatchGift implements Parcelable {

    /**
     * Gson builds the object through the no-argument constructor, so the initializer runs first. A
     * JSON object with none of the three keys leaves the count at 1.
     */
    @SerializedName(value = "giftNum", alternate = {"gift_num", "num"})
    private int giftNum = 1;
    private int id;
    @SerializedName(value = "text", alternate = {"num_name"})
    private String text;
    @SerializedName("created_time")
    private String createTime;

    public BatchGift() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: int, string, int, string. Reordering either
     * side silently mixes up the fields.
     */
    protected BatchGift(Parcel in) {
        id = in.readInt();
        text = in.readString();
        giftNum = in.readInt();
        createTime = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
        dest.writeInt(giftNum);
        dest.writeString(createTime);
    }

    /**
     * The Parcelable framework finds this CREATOR by name and uses it to rebuild instances and
     * arrays.
     */
    public static final Creator<BatchGift> CREATOR = new Creator<BatchGift>() {
        @Override
        public BatchGift createFromParcel(Parcel in) {
            return new BatchGift(in);
        }

        @Override
        public BatchGift[] newArray(int size) {
            return new BatchGift[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Equality checks identity, then the exact runtime class, then only the id. Two batches
        // with the same id and different counts or texts count as equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BatchGift batchGift = (BatchGift) o;
        return id == batchGift.id;
    }

    @Override
    public int hashCode() {
        return this.giftNum;
    }
}
