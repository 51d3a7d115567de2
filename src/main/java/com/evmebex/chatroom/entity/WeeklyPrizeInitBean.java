/*
 * An HTTP result carrying a points total, two integer bet values, a rules string and a list of
 * PrizeBean items. Because it extends RichHttpResult, writeToParcel first lets the superclass
 * write its own data, and super(in) in the Parcel constructor reads that back before the fields
 * here are read.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.retrofit.RichHttpResult;

import java.util.List;

public class WeeklyPrizeInitBean extends RichHttpResult implements Parcelable {


    private int points;
    private int bet1;
    private int bet10;
    private String rules;
    private List<PrizeBean> prizes;

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public List<PrizeBean> getPrizes() {
        return prizes;
    }

    public void setPrizes(List<PrizeBean> prizes) {
        this.prizes = prizes;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getBet1() {
        return bet1;
    }

    public void setBet1(int bet1) {
        this.bet1 = bet1;
    }

    public int getBet10() {
        return bet10;
    }

    public void setBet10(int bet10) {
        this.bet10 = bet10;
    }

    public WeeklyPrizeInitBean() {
    }

    public static final Creator<WeeklyPrizeInitBean> CREATOR = new Creator<WeeklyPrizeInitBean>() {
        @Override
        public WeeklyPrizeInitBean createFromParcel(Parcel in) {
            return new WeeklyPrizeInitBean(in);
        }

        @Override
        public WeeklyPrizeInitBean[] newArray(int size) {
            return new WeeklyPrizeInitBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first, because super(in) in the Parcel constructor consumes the superclass's
        // values before this class reads its own.
        super.writeToParcel(dest, flags);
        // A typed list writes its size, or -1 for null, and then each PrizeBean without a class
        // name, so it can only be read back through PrizeBean.CREATOR.
        dest.writeTypedList(this.prizes);
        dest.writeInt(this.points);
        dest.writeInt(this.bet1);
        dest.writeInt(this.bet10);
        dest.writeString(this.rules);
    }

    /**
     * Reads the list, then points, bet1, bet10 and rules, matching the write order, which differs
     * from the order the fields are declared in.
     */
    protected WeeklyPrizeInitBean(Parcel in) {
        super(in);
        this.prizes = in.createTypedArrayList(PrizeBean.CREATOR);
        this.points = in.readInt();
        this.bet1 = in.readInt();
        this.bet10 = in.readInt();
        this.rules = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
