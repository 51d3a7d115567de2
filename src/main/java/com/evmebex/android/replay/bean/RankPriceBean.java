/*
 * Carries a price quote for one order: current and original price, order name, discount, and an
 * activity flag with its description. It can be passed both as a Parcelable and through Java
 * serialization. writeToParcel and the Parcel constructor keep the six values in one shared order,
 * and isDiscountAcitivity derives a yes or no answer from the flag.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Java serialization writes the instance fields directly and does not use the Parcel methods, so
 * the two formats are independent of each other; the static CREATOR is not serialized.
 */
public class RankPriceBean implements Parcelable, Serializable {

    private int price;
    private int origin_price;
    private String order_name;
    private int discount;
    private int discount_activity;//活动标识 -- 当 discount_activity 不为 0 时，视为参加活动
    private String discount_activity_desc;

    public RankPriceBean() {
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(int origin_price) {
        this.origin_price = origin_price;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount_activity() {
        return discount_activity;
    }

    public void setDiscount_activity(int discount_activity) {
        this.discount_activity = discount_activity;
    }

    public String getDiscount_activity_desc() {
        return discount_activity_desc;
    }

    public void setDiscount_activity_desc(String discount_activity_desc) {
        this.discount_activity_desc = discount_activity_desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Int and string values alternate here, and the constructor reads them with matching
        // readInt and readString calls, so changing a field's type must be done in both places.
        dest.writeInt(this.price);
        dest.writeInt(this.origin_price);
        dest.writeString(this.order_name);
        dest.writeInt(this.discount);
        dest.writeInt(this.discount_activity);
        dest.writeString(this.discount_activity_desc);
    }

    protected RankPriceBean(Parcel in) {
        this.price = in.readInt();
        this.origin_price = in.readInt();
        this.order_name = in.readString();
        this.discount = in.readInt();
        this.discount_activity = in.readInt();
        this.discount_activity_desc = in.readString();
    }

    public static final Parcelable.Creator<RankPriceBean> CREATOR = new Parcelable.Creator<RankPriceBean>() {
        @Override
        public RankPriceBean createFromParcel(Parcel source) {
            return new RankPriceBean(source);
        }

        @Override
        public RankPriceBean[] newArray(int size) {
            return new RankPriceBean[size];
        }
    };

    /**
     * Any nonzero flag counts, negative values included: a discount_activity of 3 or of -1 gives
     * true, and only 0 gives false.
     */
    public boolean isDiscountAcitivity() {
        return discount_activity != 0;
    }

}
