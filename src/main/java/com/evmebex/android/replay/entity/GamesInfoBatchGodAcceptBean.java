/*
 * Groups, for one game_id, three typed lists of PeiwanPriceBean, RegionBean and LevelBean and
 * copies them through Android Parcels. Each list is written with writeTypedList and rebuilt with
 * the matching element CREATOR, so each element type must stay Parcelable with a CREATOR field.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.bean.LevelBean;

import java.util.List;

/**
 *  大神接单游戏相关信息
 */

public class GamesInfoBatchGodAcceptBean implements Parcelable {
    private int game_id;
    private List<PeiwanPriceBean> peiwan_price;
    private List<RegionBean> region1;
    private List<LevelBean> level;

    public GamesInfoBatchGodAcceptBean() {
    }

    /**
     * Reads game_id, then peiwan_price, region1 and level in that order; a list written as null
     * comes back null, an empty one as an empty ArrayList.
     */
    protected GamesInfoBatchGodAcceptBean(Parcel in) {
        this.game_id = in.readInt();
        this.peiwan_price = in.createTypedArrayList(PeiwanPriceBean.CREATOR);
        this.region1 = in.createTypedArrayList(RegionBean.CREATOR);
        this.level = in.createTypedArrayList(LevelBean.CREATOR);
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray returns an array of nulls.
     */
    public static final Creator<GamesInfoBatchGodAcceptBean> CREATOR = new Creator<GamesInfoBatchGodAcceptBean>() {
        @Override
        public GamesInfoBatchGodAcceptBean createFromParcel(Parcel source) {
            return new GamesInfoBatchGodAcceptBean(source);
        }

        @Override
        public GamesInfoBatchGodAcceptBean[] newArray(int size) {
            return new GamesInfoBatchGodAcceptBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        dest.writeTypedList(this.peiwan_price);
        dest.writeTypedList(this.region1);
        dest.writeTypedList(this.level);
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public List<PeiwanPriceBean> getPeiwan_price() {
        return peiwan_price;
    }

    public void setPeiwan_price(List<PeiwanPriceBean> peiwan_price) {
        this.peiwan_price = peiwan_price;
    }

    public List<RegionBean> getRegion1() {
        return region1;
    }

    public void setRegion1(List<RegionBean> region1) {
        this.region1 = region1;
    }

    public List<LevelBean> getLevel() {
        return level;
    }

    public void setLevel(List<LevelBean> level) {
        this.level = level;
    }
}
