/*
 * Holds one collect record as a Parcelable: a nullable row id, a user id, the collect value and a
 * yard id. writeToParcel first writes a one-byte presence flag for the id, then the three strings.
 * The Parcel constructor reads them back in that same order. Changing one side without the other
 * shifts every later field.
 */
package com.evmebex.android.reyard.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DbCollectBean implements Parcelable {
    /**
     * A Long rather than a long, so it can stay null until the record has an id.
     */
    private Long id;
    private String userid;
    private String collect;
    private String yardid;

    public DbCollectBean() {
    }

    protected DbCollectBean(Parcel in) {
        // A flag byte of 0 means no id was written, so no long is read and the id stays null. Any
        // other value means a long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        userid = in.readString();
        collect = in.readString();
        yardid = in.readString();
    }

    public DbCollectBean(Long id, String userid, String collect, String yardid) {
        this.id = id;
        this.userid = userid;
        this.collect = collect;
        this.yardid = yardid;
    }

    public static final Creator<DbCollectBean> CREATOR = new Creator<DbCollectBean>() {
        @Override
        public DbCollectBean createFromParcel(Parcel in) {
            return new DbCollectBean(in);
        }

        @Override
        public DbCollectBean[] newArray(int size) {
            return new DbCollectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id, or 1 followed by the long, to match the reader above.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);

        }
        dest.writeString(userid);
        dest.writeString(collect);
        dest.writeString(yardid);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getYardid() {
        return yardid;
    }

    public void setYardid(String yardid) {
        this.yardid = yardid;
    }
}
