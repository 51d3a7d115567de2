/*
 * Holds one weekly tab that Gson fills from the JSON keys tab_id, config_id, title, list and gift,
 * and that Android passes between components as a Parcelable. The Parcel is read back by position,
 * so writeToParcel and the Parcel constructor must keep the same order: tabId, configId, title,
 * list, gift. Changing the order on one side only would shift every later value. CREATOR rebuilds
 * instances, and the nested WeeklyInterTab list is rebuilt through that type's own CREATOR.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.gift.GiftEntity;

import java.util.List;

public class WeeklyTab implements Parcelable {
    @SerializedName("tab_id")
    private int tabId;
    @SerializedName("config_id")
    private int configId;
    private String title;
    @SerializedName("list")
    private List<WeeklyInterTab> weeklyInterTabs;

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    /**
     * Mapped from the JSON key gift; it is declared among the accessors but goes into the Parcel
     * last, after the list.
     */
    @SerializedName("gift")
    private GiftEntity giftInfo;


    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<WeeklyInterTab> getWeeklyInterTabs() {
        return weeklyInterTabs;
    }

    public void setWeeklyInterTabs(List<WeeklyInterTab> weeklyInterTabs) {
        this.weeklyInterTabs = weeklyInterTabs;
    }

    public GiftEntity getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftEntity giftInfo) {
        this.giftInfo = giftInfo;
    }

    /**
     * Fields keep Java defaults (0 and null) until Gson or a setter fills them.
     */
    public WeeklyTab() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tabId);
        dest.writeInt(this.configId);
        dest.writeString(this.title);
        // writeTypedList writes a null marker for a null list, and createTypedArrayList turns that
        // marker back into null, so an absent list comes back as null rather than as an empty
        // list.
        dest.writeTypedList(this.weeklyInterTabs);
        dest.writeParcelable(this.giftInfo, flags);
    }

    protected WeeklyTab(Parcel in) {
        this.tabId = in.readInt();
        this.configId = in.readInt();
        this.title = in.readString();
        this.weeklyInterTabs = in.createTypedArrayList(WeeklyInterTab.CREATOR);
        // The GiftEntity class loader lets readParcelable resolve the concrete class name that
        // writeParcelable stored, along with its CREATOR.
        this.giftInfo = in.readParcelable(GiftEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeeklyTab> CREATOR = new Parcelable.Creator<WeeklyTab>() {
        @Override
        public WeeklyTab createFromParcel(Parcel source) {
            return new WeeklyTab(source);
        }

        @Override
        public WeeklyTab[] newArray(int size) {
            return new WeeklyTab[size];
        }
    };
}
