/*
 * Holds one user's record for a game: the user's id and name, the game's id and icon, counts, a
 * score, a title, highest segment data and an update time, with an optional Long key. The class
 * moves between components as a Parcelable, and the writer and the parcel constructor walk the
 * fourteen fields in one shared order. The full constructor fills every field at once, while the
 * empty one leaves ints at zero and references at null.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OkAmiInfoEntity implements Parcelable {

    /**
     * A boxed Long, so null is a valid value; that is why it is parceled with writeValue and
     * readValue rather than writeLong and readLong.
     */
    private Long _id;
    private int accept_num;
    private String user_id;
    private String user_name;
    private String game_icon;
    private int game_id;
    private int status;
    /**
     * Score travels as text, unlike the numeric counts around it, so it is written with
     * writeString.
     */
    private String score;
    private String title;
    private String highest_segment_name;
    private int highest_segment;
    /**
     * A long, parceled with writeLong so its full 64-bit range survives.
     */
    private long update_time;
    private String highest_level_desc;
    private int ut;

    /**
     * Parameters follow the field declaration order exactly, fourteen in all; several neighbours
     * share a type, so swapped arguments still compile.
     */
    public OkAmiInfoEntity(Long _id, int accept_num, String user_id, String user_name, String game_icon, int game_id, int status, String score, String title, String highest_segment_name, int highest_segment, long update_time, String highest_level_desc, int ut) {
        this._id = _id;
        this.accept_num = accept_num;
        this.user_id = user_id;
        this.user_name = user_name;
        this.game_icon = game_icon;
        this.game_id = game_id;
        this.status = status;
        this.score = score;
        this.title = title;
        this.highest_segment_name = highest_segment_name;
        this.highest_segment = highest_segment;
        this.update_time = update_time;
        this.highest_level_desc = highest_level_desc;
        this.ut = ut;
    }

    public OkAmiInfoEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(int accept_num) {
        this.accept_num = accept_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHighest_segment_name() {
        return highest_segment_name;
    }

    public void setHighest_segment_name(String highest_segment_name) {
        this.highest_segment_name = highest_segment_name;
    }

    public int getHighest_segment() {
        return highest_segment;
    }

    public void setHighest_segment(int highest_segment) {
        this.highest_segment = highest_segment;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getHighest_level_desc() {
        return highest_level_desc;
    }

    public void setHighest_level_desc(String highest_level_desc) {
        this.highest_level_desc = highest_level_desc;
    }

    public int getUt() {
        return ut;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the value, which lets a null _id make the round
        // trip; the matching readValue must come first in the parcel constructor.
        dest.writeValue(this._id);
        dest.writeInt(this.accept_num);
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.game_icon);
        dest.writeInt(this.game_id);
        dest.writeInt(this.status);
        dest.writeString(this.score);
        dest.writeString(this.title);
        dest.writeString(this.highest_segment_name);
        dest.writeInt(this.highest_segment);
        dest.writeLong(this.update_time);
        dest.writeString(this.highest_level_desc);
        dest.writeInt(this.ut);
    }

    /**
     * Order must mirror writeToParcel one to one; adding a field to only one of the two methods
     * shifts every later read.
     */
    protected OkAmiInfoEntity(Parcel in) {
        // readValue returns Object, so the cast to Long is needed; a null written above comes back
        // as null here.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.accept_num = in.readInt();
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.game_icon = in.readString();
        this.game_id = in.readInt();
        this.status = in.readInt();
        this.score = in.readString();
        this.title = in.readString();
        this.highest_segment_name = in.readString();
        this.highest_segment = in.readInt();
        this.update_time = in.readLong();
        this.highest_level_desc = in.readString();
        // ut is the last value in the parcel, so a new field appended after it in both methods
        // leaves the earlier fields where they are.
        this.ut = in.readInt();
    }

    public static final Creator<OkAmiInfoEntity> CREATOR = new Creator<OkAmiInfoEntity>() {
        @Override
        public OkAmiInfoEntity createFromParcel(Parcel source) {
            return new OkAmiInfoEntity(source);
        }

        @Override
        public OkAmiInfoEntity[] newArray(int size) {
            return new OkAmiInfoEntity[size];
        }
    };
}
