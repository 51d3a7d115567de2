/*
 * Holds ten order fields and flattens them into a Parcel and back: buy_id and seller_id,
 * payment_type, order_overtime, order_biz, goods_id and goods_desc, notify_url and close_url, and
 * goods_amount. No field has an initializer, so an object made by the no-arg constructor has zeros
 * for the ints and null for the strings until the setters run. The Parcel constructor and
 * writeToParcel must list the fields in the same sequence.
 */
package com.evmebex.webview.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ComPayEntity implements Parcelable {

    private int buy_id;
    private int seller_id;
    private int payment_type;
    private int order_overtime;
    private String order_biz;
    private String goods_id;
    private String goods_desc;
    private String notify_url;
    private String close_url;
    private int goods_amount;

    /**
     * This constructor is protected, so only subclasses and classes in this package can create an
     * empty instance directly.
     */
    protected ComPayEntity(){

    }

    /**
     * Reads four ints, then five strings, then goods_amount as the last int. goods_amount also
     * comes after the strings in writeToParcel, so moving it on one side alone misaligns the
     * fields that follow.
     */
    protected ComPayEntity(Parcel in) {
        buy_id = in.readInt();
        seller_id = in.readInt();
        payment_type = in.readInt();
        order_overtime = in.readInt();
        order_biz = in.readString();
        goods_id = in.readString();
        goods_desc = in.readString();
        notify_url = in.readString();
        close_url = in.readString();
        goods_amount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(buy_id);
        dest.writeInt(seller_id);
        dest.writeInt(payment_type);
        dest.writeInt(order_overtime);
        dest.writeString(order_biz);
        dest.writeString(goods_id);
        dest.writeString(goods_desc);
        dest.writeString(notify_url);
        dest.writeString(close_url);
        dest.writeInt(goods_amount);
    }

    public int getBuy_id() {
        return buy_id;
    }

    public void setBuy_id(int buy_id) {
        this.buy_id = buy_id;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getOrder_overtime() {
        return order_overtime;
    }

    public void setOrder_overtime(int order_overtime) {
        this.order_overtime = order_overtime;
    }

    public String getOrder_biz() {
        return order_biz;
    }

    public void setOrder_biz(String order_biz) {
        this.order_biz = order_biz;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getClose_url() {
        return close_url;
    }

    public void setClose_url(String close_url) {
        this.close_url = close_url;
    }

    public int getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(int goods_amount) {
        this.goods_amount = goods_amount;
    }

    /**
     * Android finds this field by its name through reflection when unparcelling. Its place at the
     * end of the class does not matter, but it must stay public static final.
     */
    public static final Parcelable.Creator<ComPayEntity> CREATOR = new Parcelable.Creator<ComPayEntity>() {
        @Override
        public ComPayEntity createFromParcel(Parcel source) {
            return new ComPayEntity(source);
        }

        @Override
        public ComPayEntity[] newArray(int size) {
            return new ComPayEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
