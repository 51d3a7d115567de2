/*
 * Holds wallet figures: a long gou_liang value with its display string, an amount string, an int
 * coupon_amount, and a favor value with its string form. The values pass between components
 * through a Parcel. writeToParcel and the Parcel constructor use one order: the long first, then
 * two strings, the int and two more strings.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletDataBean implements Parcelable {

    private long gou_liang;
    private String amount_str;
    private String gou_liang_str;
    private int coupon_amount;
    private String favor;
    private String favor_str;

    public long getGou_liang() {
        return gou_liang;
    }

    public void setGou_liang(long gou_liang) {
        this.gou_liang = gou_liang;
    }

    public String getAmount_str() {
        return amount_str;
    }

    public void setAmount_str(String amount_str) {
        this.amount_str = amount_str;
    }

    public int getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(int coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getGou_liang_str() {
        return gou_liang_str;
    }

    public void setGou_liang_str(String gou_liang_str) {
        this.gou_liang_str = gou_liang_str;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    public String getFavor_str() {
        return favor_str;
    }

    public void setFavor_str(String favor_str) {
        this.favor_str = favor_str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // gou_liang is a long written with writeLong; reading it back with readInt would take only
        // four of its eight bytes and misalign amount_str and every value after it.
        dest.writeLong(this.gou_liang);
        dest.writeString(this.amount_str);
        dest.writeString(this.gou_liang_str);
        dest.writeInt(this.coupon_amount);
        dest.writeString(this.favor);
        dest.writeString(this.favor_str);
    }

    public WalletDataBean() {
    }

    protected WalletDataBean(Parcel in) {
        // The getters list coupon_amount before gou_liang_str, but the read order has to follow
        // writeToParcel, not the order of the accessors.
        this.gou_liang = in.readLong();
        this.amount_str = in.readString();
        this.gou_liang_str = in.readString();
        this.coupon_amount = in.readInt();
        this.favor = in.readString();
        this.favor_str = in.readString();
    }

    /**
     * Creator without a prefix resolves to Parcelable.Creator, because this class inherits the
     * nested interface by implementing Parcelable.
     */
    public static final Parcelable.Creator<WalletDataBean> CREATOR = new Creator<WalletDataBean>() {
        @Override
        public WalletDataBean createFromParcel(Parcel source) {
            return new WalletDataBean(source);
        }

        @Override
        public WalletDataBean[] newArray(int size) {
            return new WalletDataBean[size];
        }
    };
}
