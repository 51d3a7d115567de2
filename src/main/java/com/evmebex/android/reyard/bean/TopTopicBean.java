/*
 * Pairs a feed id with a title and passes the pair through Parcel as two strings, id first and
 * then title. MyFocusonYardBean keeps a list of these in top_three and rebuilds them through this
 * class's CREATOR.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class TopTopicBean implements Parcelable {
    private String feed_id;
    private String feed_title;

    public TopTopicBean() {
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getFeed_title() {
        return feed_title;
    }

    public void setFeed_title(String feed_title) {
        this.feed_title = feed_title;
    }

    /**
     * Must read in the same order writeToParcel writes: feed_id first, then feed_title.
     */
    protected TopTopicBean(Parcel in) {
        this.feed_id = in.readString();
        this.feed_title = in.readString();
    }

    /**
     * createFromParcel and newArray only delegate to parseParcel and newBeanArray. The array they
     * return holds nulls.
     */
    public static final Creator<TopTopicBean> CREATOR = new Creator<TopTopicBean>() {
        public TopTopicBean parseParcel(Parcel source) {
            return new TopTopicBean(source);
        }

        public TopTopicBean[] newBeanArray(int size) {
            return new TopTopicBean[size];
        }

        @Override
        public TopTopicBean createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public TopTopicBean[] newArray(int size) {
            return newBeanArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.feed_id);
        dest.writeString(this.feed_title);
    }
}
