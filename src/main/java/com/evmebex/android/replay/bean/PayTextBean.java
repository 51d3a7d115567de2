/*
 * Carries four display strings for a pay flow, as a Parcelable: the region selection, the level
 * start, the level end and the confirmation text. GamesInfoPayBean writes it through
 * writeParcelable and reads it back there with this class's loader.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayTextBean implements Parcelable {
    public static final Parcelable.Creator<PayTextBean> CREATOR = new Parcelable.Creator<PayTextBean>() {
        @Override
        public PayTextBean createFromParcel(Parcel source) {
            return new PayTextBean(source);
        }

        @Override
        public PayTextBean[] newArray(int size) {
            return new PayTextBean[size];
        }
    };

    private String region_select;
    private String level_start;
    private String level_end;
    private String pay_confirm_text;

    public PayTextBean() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them. Both methods must change
     * together, because the strings carry no field names and a reorder would quietly swap values
     * such as level_start and level_end.
     */
    protected PayTextBean(Parcel in) {
        this.region_select = in.readString();
        this.level_start = in.readString();
        this.level_end = in.readString();
        this.pay_confirm_text = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which is consistent with every field
        // being a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.region_select);
        dest.writeString(this.level_start);
        dest.writeString(this.level_end);
        dest.writeString(this.pay_confirm_text);
    }

    public String getRegion_select() {
        return region_select;
    }

    public void setRegion_select(String region_select) {
        this.region_select = region_select;
    }

    public String getLevel_start() {
        return level_start;
    }

    public void setLevel_start(String level_start) {
        this.level_start = level_start;
    }

    public String getLevel_end() {
        return level_end;
    }

    public void setLevel_end(String level_end) {
        this.level_end = level_end;
    }

    public String getPay_confirm_text() {
        return pay_confirm_text;
    }

    public void setPay_confirm_text(String pay_confirm_text) {
        this.pay_confirm_text = pay_confirm_text;
    }
}
