/*
 * Holds, for one game id, the lists of choices offered for levels, region and goods price, filled
 * from JSON or passed as a Parcelable. Four lists hold SelectIdBean items and goods_price holds
 * GoodsPriceBean items, which is why the Parcel constructor names a CREATOR for each field.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PriceBean implements Parcelable {

    /**
     * game_id is an int here, while PlayPriceEntity keeps it as a long, so copying a long id into
     * this field needs an explicit narrowing cast.
     */
    private int game_id;
    private List<SelectIdBean> god_accept_level;
    private List<SelectIdBean> god_highest_level;
    private List<SelectIdBean> level;
    private List<GoodsPriceBean> goods_price;
    private List<SelectIdBean> region;

    public PriceBean() {

    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public List<SelectIdBean> getGod_accept_level() {
        return god_accept_level;
    }

    public void setGod_accept_level(List<SelectIdBean> god_accept_level) {
        this.god_accept_level = god_accept_level;
    }

    public List<SelectIdBean> getGod_highest_level() {
        return god_highest_level;
    }

    public void setGod_highest_level(List<SelectIdBean> god_highest_level) {
        this.god_highest_level = god_highest_level;
    }

    public List<SelectIdBean> getLevel() {
        return level;
    }

    public void setLevel(List<SelectIdBean> level) {
        this.level = level;
    }

    public List<GoodsPriceBean> getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(List<GoodsPriceBean> goods_price) {
        this.goods_price = goods_price;
    }

    public List<SelectIdBean> getRegion() {
        return region;
    }

    public void setRegion(List<SelectIdBean> region) {
        this.region = region;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists are written in the order god_accept_level, god_highest_level, level, goods_price,
        // region. A null list becomes a -1 length marker and comes back as null.
        dest.writeInt(this.game_id);
        dest.writeTypedList(this.god_accept_level);
        dest.writeTypedList(this.god_highest_level);
        dest.writeTypedList(this.level);
        dest.writeTypedList(this.goods_price);
        dest.writeTypedList(this.region);
    }

    protected PriceBean(Parcel in) {
        this.game_id = in.readInt();
        this.god_accept_level = in.createTypedArrayList(SelectIdBean.CREATOR);
        this.god_highest_level = in.createTypedArrayList(SelectIdBean.CREATOR);
        this.level = in.createTypedArrayList(SelectIdBean.CREATOR);
        // goods_price sits fourth among the five lists and is the only one read with
        // GoodsPriceBean.CREATOR. Moving it on either side would make SelectIdBean.CREATOR parse
        // GoodsPriceBean data, or the reverse.
        this.goods_price = in.createTypedArrayList(GoodsPriceBean.CREATOR);
        this.region = in.createTypedArrayList(SelectIdBean.CREATOR);
    }

    public static final Parcelable.Creator<PriceBean> CREATOR = new Parcelable.Creator<PriceBean>() {
        @Override
        public PriceBean createFromParcel(Parcel source) {
            return new PriceBean(source);
        }

        @Override
        public PriceBean[] newArray(int size) {
            return new PriceBean[size];
        }
    };
}
