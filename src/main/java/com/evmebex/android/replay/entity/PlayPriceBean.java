/*
 * Holds price and discount figures for an order. Gson fills it from JSON through each field's
 * SerializedName key, and it is passed between Android components as a Parcelable. Fields are
 * public and read directly. The Parcel constructor restores them in exactly the order
 * writeToParcel emits them.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlayPriceBean implements Parcelable {

    /**
     * Amounts come in mixed types: price, glBalance and glPrice are Strings, originPrice,
     * discount, glOriginPrice and glDiscount are ints, and unitPrice is a long, so callers must
     * parse or convert before comparing them.
     */
    @SerializedName("price")
    public String  price;
    @SerializedName("origin_price")
    public int    originPrice;
    @SerializedName("order_name")
    public String  orderName;
    @SerializedName("discount")
    public int     discount;
    @SerializedName("discount_activity")
    public int     discountActivity;
    @SerializedName("discount_activity_desc")
    public String  discountActivityDesc;
    @SerializedName("coupon_id")
    public String  couponId;
    @SerializedName("unit_price")
    public long unitPrice;
    @SerializedName("gl_balance")
    public String  glBalance;
    @SerializedName("gl_price")
    public String  glPrice;
    @SerializedName("gl_origin_price")
    public int     glOriginPrice;
    @SerializedName("gl_discount")
    public int     glDiscount;

    public PlayPriceBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve values in a fixed order. A new field needs a write here and a read at the same
     * position in the Parcel constructor, or every later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.price);
        dest.writeInt(this.originPrice);
        dest.writeString(this.orderName);
        dest.writeInt(this.discount);
        dest.writeInt(this.discountActivity);
        dest.writeString(this.discountActivityDesc);
        dest.writeString(this.couponId);
        // Written with writeLong to match its long type, and the constructor reads it with
        // readLong. An int read here would shift every later field.
        dest.writeLong(this.unitPrice);
        dest.writeString(this.glBalance);
        dest.writeString(this.glPrice);
        dest.writeInt(this.glOriginPrice);
        dest.writeInt(this.glDiscount);
    }

    protected PlayPriceBean(Parcel in) {
        this.price = in.readString();
        this.originPrice = in.readInt();
        this.orderName = in.readString();
        this.discount = in.readInt();
        this.discountActivity = in.readInt();
        this.discountActivityDesc = in.readString();
        this.couponId = in.readString();
        this.unitPrice = in.readLong();
        this.glBalance = in.readString();
        this.glPrice = in.readString();
        this.glOriginPrice = in.readInt();
        this.glDiscount = in.readInt();
    }

    public static final Parcelable.Creator<PlayPriceBean> CREATOR = new Parcelable.Creator<PlayPriceBean>() {
        @Override
        public PlayPriceBean createFromParcel(Parcel source) {
            return new PlayPriceBean(source);
        }

        @Override
        public PlayPriceBean[] newArray(int size) {
            return new PlayPriceBean[size];
        }
    };
}
