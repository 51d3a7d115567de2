/*
 * Holds one saved playback position for a feed item and can be passed between Android components
 * as a Parcelable. Its key joins the current user's id and the feed id. setFeedId rebuilds that
 * key from AppMaster's user id at the moment it is called. The Parcel constructor and the
 * three-argument constructor take the key exactly as given. writeToParcel and the Parcel
 * constructor must keep the same three fields in the same order, or the values land in the wrong
 * fields.
 */
package com.evmebex.android.reyard.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.app.AppMaster;

public class CurrentVideoPositionBean implements Parcelable {
    /**
     * Can be set directly or through setCompositeKeys, so it is not always rebuilt from feedId.
     */
    public String compositeKeys;
    private long currentPosition;
    private String feedId;

    public String getCompositeKeys() {
        return compositeKeys;
    }

    public void setCompositeKeys(String compositeKeys) {
        this.compositeKeys = compositeKeys;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
        // If the user id is "u1" and the feed id is "f9", the key becomes "u1_f9".
        compositeKeys = AppMaster.getInstance().getUserId() + "_" + feedId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.compositeKeys);
        dest.writeLong(this.currentPosition);
        dest.writeString(this.feedId);
    }

    public CurrentVideoPositionBean() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    protected CurrentVideoPositionBean(Parcel in) {
        this.compositeKeys = in.readString();
        this.currentPosition = in.readLong();
        this.feedId = in.readString();
    }

    public static final Parcelable.Creator<CurrentVideoPositionBean> CREATOR = new Parcelable.Creator<CurrentVideoPositionBean>() {
        @Override
        public CurrentVideoPositionBean createFromParcel(Parcel source) {
            return new CurrentVideoPositionBean(source);
        }

        @Override
        public CurrentVideoPositionBean[] newArray(int size) {
            return new CurrentVideoPositionBean[size];
        }
    };

    /**
     * The given key is stored as is and is not checked against feedId.
     */
    public CurrentVideoPositionBean(String compositeKeys, long currentPosition, String feedId) {
        this.compositeKeys = compositeKeys;
        this.currentPosition = currentPosition;
        this.feedId = feedId;
    }
}
