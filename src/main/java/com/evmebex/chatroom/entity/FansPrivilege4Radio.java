/*
 * Holds one fan-privilege record that Gson maps from JSON keys and that passes through a Parcel.
 * The record has a level, a status, a remaining amount with its text, a price with its text, a
 * product type and a package type. The Parcel constructor reads the eight fields in exactly the
 * order writeToParcel writes them.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 单个用户的所有粉丝特权
 */
public class FansPrivilege4Radio implements Parcelable {
    @SerializedName("level")
    private int level;
    @SerializedName("status")
    private int status;
    /**
     * Unlike the other numeric fields this is a long, and it is written with writeLong. Its
     * display text arrives separately in "remain_str".
     */
    @SerializedName("remain")
    private long remain;
    /**
     * Gson fills this from "remain_str". The Java name differs from the key, so keep the
     * annotation when renaming the field.
     */
    @SerializedName("remain_str")
    private String remainDesc;
    /**
     * The numeric price is an int, and priceDesc, read from "price_str", holds its text form.
     */
    @SerializedName("price")
    private int price;
    @SerializedName("price_str")
    private String priceDesc;
    /**
     * The product type is a string, while packageType is an int.
     */
    @SerializedName("product_type")
    private String productType;
    @SerializedName("package_type")
    private int packageType;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getRemain() {
        return remain;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public String getRemainDesc() {
        return remainDesc;
    }

    public void setRemainDesc(String remainDesc) {
        this.remainDesc = remainDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public FansPrivilege4Radio() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order is int, int, long, String, int, String, String, int. A mismatch between
        // writer and reader, such as swapping an int and a String, would misread every field after
        // it.
        dest.writeInt(this.level);
        dest.writeInt(this.status);
        dest.writeLong(this.remain);
        dest.writeString(this.remainDesc);
        dest.writeInt(this.price);
        dest.writeString(this.priceDesc);
        dest.writeString(this.productType);
        dest.writeInt(this.packageType);
    }

    protected FansPrivilege4Radio(Parcel in) {
        this.level = in.readInt();
        this.status = in.readInt();
        this.remain = in.readLong();
        this.remainDesc = in.readString();
        this.price = in.readInt();
        this.priceDesc = in.readString();
        this.productType = in.readString();
        this.packageType = in.readInt();
    }

    public static final Creator<FansPrivilege4Radio> CREATOR = new Creator<FansPrivilege4Radio>() {
        @Override
        public FansPrivilege4Radio createFromParcel(Parcel source) {
            return new FansPrivilege4Radio(source);
        }

        @Override
        public FansPrivilege4Radio[] newArray(int size) {
            return new FansPrivilege4Radio[size];
        }
    };
}
