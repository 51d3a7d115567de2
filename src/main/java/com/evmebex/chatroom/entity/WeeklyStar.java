/*
 * An HTTP result that groups a list of WeeklyTab entries, a LastWeekStar object from the JSON key
 * last_week_star, and a WeeklyRule. The superclass data is parcelled first, then the tabs, last
 * week's star and the rule, and the Parcel constructor reads them back in that order.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.retrofit.RichHttpResult;

import java.util.List;

/**
 * 返回周星对象
 */
public class WeeklyStar extends RichHttpResult implements Parcelable {
    private List<WeeklyTab> tabs;
    @SerializedName("last_week_star")
    private LastWeekStar lastWeekStar;
    private WeeklyRule rule;

    public List<WeeklyTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<WeeklyTab> tabs) {
        this.tabs = tabs;
    }

    public LastWeekStar getLastWeekStar() {
        return lastWeekStar;
    }

    public void setLastWeekStar(LastWeekStar lastWeekStar) {
        this.lastWeekStar = lastWeekStar;
    }

    public WeeklyRule getRule() {
        return rule;
    }

    public void setRule(WeeklyRule rule) {
        this.rule = rule;
    }

    public WeeklyStar() {
    }

    public static final Creator<WeeklyStar> CREATOR = new Creator<WeeklyStar>() {
        @Override
        public WeeklyStar createFromParcel(Parcel in) {
            return new WeeklyStar(in);
        }

        @Override
        public WeeklyStar[] newArray(int size) {
            return new WeeklyStar[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list is written as a typed list, so it is read with WeeklyTab.CREATOR, while the two
        // single objects use writeParcelable and are read with their own class loaders.
        dest.writeTypedList(this.tabs);
        dest.writeParcelable(this.lastWeekStar, flags);
        dest.writeParcelable(this.rule, flags);
    }

    protected WeeklyStar(Parcel in) {
        // Must run first so that what RichHttpResult wrote is consumed before the tabs list is
        // read.
        super(in);
        this.tabs = in.createTypedArrayList(WeeklyTab.CREATOR);
        this.lastWeekStar = in.readParcelable(LastWeekStar.class.getClassLoader());
        this.rule = in.readParcelable(WeeklyRule.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
