/*
 * Holds one splash screen configuration, with picture, link url, title and id strings plus three
 * numeric timing values, as a Parcelable. The Parcel format writes pic, url, title and id, then
 * start_time, show_time and end_time. The public constructor instead takes id first, so its
 * argument order is not the wire order. Only writeToParcel and the Parcel constructor must stay in
 * step.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

public class V2SplashConfigEntity implements Parcelable {


    public V2SplashConfigEntity() {
        super();
    }

    protected V2SplashConfigEntity(Parcel in) {
        // Reads in writeToParcel's order, which puts pic first even though the public constructor
        // takes id first.
        this.pic = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.id = in.readString();
        this.start_time = in.readLong();
        this.show_time = in.readInt();
        this.end_time = in.readLong();
    }

    public static final Creator<V2SplashConfigEntity> CREATOR = new Creator<V2SplashConfigEntity>() {
        @Override
        public V2SplashConfigEntity createFromParcel(Parcel in) {
            return new V2SplashConfigEntity(in);
        }

        @Override
        public V2SplashConfigEntity[] newArray(int size) {
            return new V2SplashConfigEntity[size];
        }
    };

    /**
     * Arguments run id, pic, url, title, then the timings; callers must follow this order, not the
     * field or Parcel order.
     */
    public V2SplashConfigEntity(String id, String pic, String url, String title, long start_time, int show_time, long end_time) {
        this.id = id ;
        this.pic = pic;
        this.url = url;
        this.title = title;
        this.start_time = start_time;
        this.show_time = show_time;
        this.end_time = end_time;
    }

    private String pic ;
    private String url ;
    private String title ;
    private String id ;
    /**
     * All three timing values start at 0 for an instance built by the no-argument constructor and
     * left unset.
     */
    private long start_time = 0;
    private int show_time = 0 ;
    private long end_time = 0;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: the four strings, then long, int, long.
        dest.writeString(this.pic);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeLong(this.start_time);
        dest.writeInt(this.show_time);
        dest.writeLong(this.end_time);
    }
}
