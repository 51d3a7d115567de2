/*
 * Holds one entry of an order message list: the owning user and order ids, an icon, title and body
 * text, a j_text and j_url pair, and a time. It crosses component boundaries as a Parcelable, and
 * writeToParcel and the parcel constructor share the order of eight fields starting at user_id.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCenterEntity implements Parcelable {

    /**
     * A boxed Long, so it can stay null, which is how the no-argument constructor leaves it.
     */
    private Long id;
    private String user_id;
    private String order_id;
    private String icon;
    private String title;
    private String content;
    /**
     * j_text and j_url are set together by the full constructor and travel as adjacent strings in
     * the parcel.
     */
    private String j_text;
    private String j_url;
    /**
     * A primitive long, so an unset time is 0 rather than null.
     */
    private long time;

    public OrderCenterEntity() {
    }

    /**
     * Sets all nine fields in declaration order; seven of the parameters are Strings, so a swapped
     * pair compiles without complaint.
     */
    public OrderCenterEntity(Long id, String user_id, String order_id, String icon, String title, String content, String j_text, String j_url, long time) {
        this.id = id;
        this.user_id = user_id;
        this.order_id = order_id;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.j_text = j_text;
        this.j_url = j_url;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJ_text() {
        return j_text;
    }

    public void setJ_text(String j_text) {
        this.j_text = j_text;
    }

    public String getJ_url() {
        return j_url;
    }

    public void setJ_url(String j_url) {
        this.j_url = j_url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Reads the strings in the exact order writeToParcel wrote them, with time last; a mismatch
     * would shift every later value into the wrong field.
     */
    protected OrderCenterEntity(Parcel in) {
        user_id = in.readString();
        order_id = in.readString();
        icon = in.readString();
        title = in.readString();
        content = in.readString();
        j_text = in.readString();
        j_url = in.readString();
        time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(order_id);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(j_text);
        dest.writeString(j_url);
        // time goes last as a long and is read back with readLong, which keeps all 64 bits.
        dest.writeLong(time);
    }

    public static final Creator<OrderCenterEntity> CREATOR = new Creator<OrderCenterEntity>() {
        @Override
        public OrderCenterEntity createFromParcel(Parcel in) {
            return new OrderCenterEntity(in);
        }

        @Override
        public OrderCenterEntity[] newArray(int size) {
            return new OrderCenterEntity[size];
        }
    };
}
