/*
 * Describes a gift that can come with an order: id, name, image, price and type. It travels
 * between Android components as a Parcelable, with writeToParcel and the protected Parcel
 * constructor keeping one field order and CREATOR rebuilding instances.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gift offered with an order ("order_gifts"); type 2 is the coupon gift, the others are matched
 * by price.
 */
public class PlayGift4Pay implements Parcelable {

    private int id;
    private String name;
    private String img;
    /**
     * A long, written with writeLong, so large prices are not cut to int range when parcelled.
     */
    private long price;
    /**
     * Distinguishes the coupon gift (type 2) from the gifts matched by price.
     */
    private int type;

    public PlayGift4Pay() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order is id, name, img, price, type. The Parcel constructor reads in this same
        // order, so any new field must be added at the same position in both.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeLong(this.price);
        dest.writeInt(this.type);
    }

    protected PlayGift4Pay(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.img = in.readString();
        this.price = in.readLong();
        this.type = in.readInt();
    }

    public static final Creator<PlayGift4Pay> CREATOR = new Creator<PlayGift4Pay>() {
        @Override
        public PlayGift4Pay createFromParcel(Parcel source) {
            return new PlayGift4Pay(source);
        }

        @Override
        public PlayGift4Pay[] newArray(int size) {
            return new PlayGift4Pay[size];
        }
    };
}
