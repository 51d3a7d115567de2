/*
 * Holds a record with game, god, price, profile, status and voice fields, keyed by an optional
 * Long _id, and copies it through Parcelable. writeToParcel sends 13 of the 14 fields in
 * declaration order and skips _id. The protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Only the full constructor and set_id can set _id, so a copy
 * rebuilt from a parcel always has it null. Images are held as one string, not a list.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayGodsEntity implements Parcelable {

    /**
     * Boxed, so it can be null, which is also its value after the no-arg or Parcel constructor.
     * Unboxing get_id() into a long then throws NullPointerException.
     */
    private Long _id;
    private int game_id;
    private String game_name;
    private int god_id;
    private String god_name;
    private int uniprice;
    private int sex;
    private int age;
    private int status;
    private String status_desc;
    private String voice;
    private String aac;
    /**
     * An int here, written with writeInt between the aac and imgs strings.
     */
    private int voice_duration;
    private String imgs;

    /**
     * Leaves _id and every string null and every int 0.
     */
    public PlayGodsEntity() {
    }

    /**
     * Reads 13 values in exactly the order writeToParcel writes them. One read out of turn
     * misaligns every later field.
     */
    protected PlayGodsEntity(Parcel in) {
        game_id = in.readInt();
        game_name = in.readString();
        god_id = in.readInt();
        god_name = in.readString();
        uniprice = in.readInt();
        sex = in.readInt();
        age = in.readInt();
        status = in.readInt();
        status_desc = in.readString();
        voice = in.readString();
        aac = in.readString();
        voice_duration = in.readInt();
        imgs = in.readString();
    }

    /**
     * Arguments are positional. Several neighbouring parameters share the int type (game_id,
     * god_id, uniprice, sex, age, status), so a swapped argument still compiles without error.
     */
    public PlayGodsEntity(Long _id, int game_id, String game_name, int god_id, String god_name, int uniprice, int sex, int age, int status, String status_desc, String voice, String aac, int voice_duration, String imgs) {
        this._id = _id;
        this.game_id = game_id;
        this.game_name = game_name;
        this.god_id = god_id;
        this.god_name = god_name;
        this.uniprice = uniprice;
        this.sex = sex;
        this.age = age;
        this.status = status;
        this.status_desc = status_desc;
        this.voice = voice;
        this.aac = aac;
        this.voice_duration = voice_duration;
        this.imgs = imgs;
    }

    /**
     * Android looks up this public static field to rebuild instances. newArray returns an array of
     * nulls.
     */
    public static final Creator<PlayGodsEntity> CREATOR = new Creator<PlayGodsEntity>() {
        @Override
        public PlayGodsEntity createFromParcel(Parcel in) {
            return new PlayGodsEntity(in);
        }

        @Override
        public PlayGodsEntity[] newArray(int size) {
            return new PlayGodsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Starts at game_id, not _id, so the parcel carries no identifier.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(game_id);
        dest.writeString(game_name);
        dest.writeInt(god_id);
        dest.writeString(god_name);
        dest.writeInt(uniprice);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeInt(status);
        dest.writeString(status_desc);
        dest.writeString(voice);
        dest.writeString(aac);
        dest.writeInt(voice_duration);
        dest.writeString(imgs);
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public String getGod_name() {
        return god_name;
    }

    public void setGod_name(String god_name) {
        this.god_name = god_name;
    }

    public int getUniprice() {
        return uniprice;
    }

    public void setUniprice(int uniprice) {
        this.uniprice = uniprice;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getAac() {
        return aac;
    }

    public void setAac(String aac) {
        this.aac = aac;
    }

    public int getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
