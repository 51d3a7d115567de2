/*
 * Groups the pay-screen text, a list of regions and a list of levels into one Parcelable. The
 * Parcel constructor reads pay_text, region1 and level1 in exactly the order writeToParcel writes
 * them. pay_text goes through PayTextBean's own parcel code, and each LevelBean carries its nested
 * level2 list in turn. One parcel write therefore serialises the whole tree.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.RegionBean;

import java.util.List;

public class GamesInfoPayBean implements Parcelable {
    public static final Parcelable.Creator<GamesInfoPayBean> CREATOR = new Parcelable.Creator<GamesInfoPayBean>() {
        @Override
        public GamesInfoPayBean createFromParcel(Parcel source) {
            return new GamesInfoPayBean(source);
        }

        @Override
        public GamesInfoPayBean[] newArray(int size) {
            return new GamesInfoPayBean[size];
        }
    };

    private PayTextBean pay_text;
    private List<RegionBean> region1;
    private List<LevelBean> level1;

    public GamesInfoPayBean() {
    }

    protected GamesInfoPayBean(Parcel in) {
        // writeParcelable stores the class name and readParcelable creates the object from it, so
        // the class loader given here must be able to load PayTextBean.
        this.pay_text = in.readParcelable(PayTextBean.class.getClassLoader());
        this.region1 = in.createTypedArrayList(RegionBean.CREATOR);
        this.level1 = in.createTypedArrayList(LevelBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pay_text, flags);
        dest.writeTypedList(this.region1);
        dest.writeTypedList(this.level1);
    }

    public PayTextBean getPay_text() {
        return pay_text;
    }

    public void setPay_text(PayTextBean pay_text) {
        this.pay_text = pay_text;
    }

    public List<RegionBean> getRegion1() {
        return region1;
    }

    public void setRegion1(List<RegionBean> region1) {
        this.region1 = region1;
    }

    public List<LevelBean> getLevel1() {
        return level1;
    }

    public void setLevel1(List<LevelBean> level1) {
        this.level1 = level1;
    }
}
