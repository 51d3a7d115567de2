/*
 * Holds a game id, title, gender, description, room id, a pd_id string, a count, a room title and
 * a room template, so Gson can fill it from JSON and Android can pass it in a Parcel. Gson binds
 * each field by its own name except roomTemplate, which the annotation maps to the JSON key
 * template. writeToParcel and the Parcel constructor share one fixed order that differs from the
 * declaration order, so both must be edited together.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderPushDispatchBean implements Parcelable {

    private int game_id;
    private String title;
    private String gender;
    private String desc;
    private long room_id;
    private String pd_id;
    private int num;
    private String room_title;
    /**
     * Without this annotation Gson would look for a JSON key named roomTemplate and leave the
     * field at 0.
     */
    @SerializedName("template")
    private int roomTemplate;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public int getRoomTemplate() {
        return roomTemplate;
    }

    public void setRoomTemplate(int room_template) {
        this.roomTemplate = room_template;
    }

    public String getPd_id() {
        return pd_id;
    }

    public void setPd_id(String pd_id) {
        this.pd_id = pd_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRoom_title() {
        return room_title;
    }

    public void setRoom_title(String room_title) {
        this.room_title = room_title;
    }

    public OrderPushDispatchBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        dest.writeString(this.title);
        dest.writeString(this.gender);
        dest.writeString(this.desc);
        // roomTemplate is written right after room_id rather than at the end, so the parcel is
        // int, String, String, String, long, int, String, int, String; the reader below follows
        // that exact sequence.
        dest.writeLong(this.room_id);
        dest.writeInt(this.roomTemplate);
        dest.writeString(this.pd_id);
        dest.writeInt(this.num);
        dest.writeString(this.room_title);
    }

    protected OrderPushDispatchBean(Parcel in) {
        this.game_id = in.readInt();
        this.title = in.readString();
        this.gender = in.readString();
        this.desc = in.readString();
        this.room_id = in.readLong();
        this.roomTemplate = in.readInt();
        this.pd_id = in.readString();
        this.num = in.readInt();
        this.room_title = in.readString();
    }

    public static final Creator<OrderPushDispatchBean> CREATOR = new Creator<OrderPushDispatchBean>() {
        @Override
        public OrderPushDispatchBean createFromParcel(Parcel source) {
            return new OrderPushDispatchBean(source);
        }

        @Override
        public OrderPushDispatchBean[] newArray(int size) {
            return new OrderPushDispatchBean[size];
        }
    };
}
