/*
 * Holds one listing's profile, game and pricing fields and carries them between Android components
 * in a Parcel. An instance is built empty by the no-argument constructor and filled through the
 * setters. writeToParcel flattens all eighteen fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Neither side records field names,
 * so the two sequences must always be edited together.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GodsBean implements Parcelable{

    /**
     * god_id : 2
     * sex : 1
     * age : 23
     * order_cnt : 23
     */

    private int game_id;
    private String game_name;
    private int uniprice; //单价

    private int god_id;
    private int sex;
    private String god_name;
    private int age;
    private int status;
    private String status_desc;
    private String voice;
    private String aac;
    private int voice_duration;
    /**
     * After a Parcel round trip this is a new list of the same strings, and a null list stays
     * null.
     */
    private List<String> imgs;
    private String god_icon;
    private int playStatus;

    private int order_cnt;
    private String order_cnt_desc;
    /**
     * Written with writeLong and read with readLong as the final value; an int read here would
     * lose the upper half.
     */
    private long room_id;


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

    public int getUniprice() {
        return uniprice;
    }

    public void setUniprice(int uniprice) {
        this.uniprice = uniprice;
    }

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getGod_name() {
        return god_name;
    }

    public void setGod_name(String god_name) {
        this.god_name = god_name;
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

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getGod_icon() {
        return god_icon;
    }

    public void setGod_icon(String god_icon) {
        this.god_icon = god_icon;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    public String getOrder_cnt_desc() {
        return order_cnt_desc;
    }

    public void setOrder_cnt_desc(String order_cnt_desc) {
        this.order_cnt_desc = order_cnt_desc;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }



    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so no CONTENTS_FILE_DESCRIPTOR bit
        // is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format, and the Parcel constructor reads these values in
        // exactly this order. Adding, removing or reordering a write without the matching read
        // shifts every later field. The flags argument is ignored, and null strings are allowed
        // because writeString records null and readString returns it.
        dest.writeInt(this.game_id);
        dest.writeString(this.game_name);
        dest.writeInt(this.uniprice);
        dest.writeInt(this.god_id);
        dest.writeInt(this.sex);
        dest.writeString(this.god_name);
        dest.writeInt(this.age);
        dest.writeInt(this.status);
        dest.writeString(this.status_desc);
        dest.writeString(this.voice);
        dest.writeString(this.aac);
        dest.writeInt(this.voice_duration);
        // writeStringList records a length of -1 for a null list, which createStringArrayList
        // turns back into null rather than an empty list.
        dest.writeStringList(this.imgs);
        dest.writeString(this.god_icon);
        dest.writeInt(this.playStatus);
        dest.writeInt(this.order_cnt);
        dest.writeString(this.order_cnt_desc);
        dest.writeLong(this.room_id);
    }

    /**
     * Every field starts at 0 or null until a setter is called.
     */
    public GodsBean() {
    }

    /**
     * Each read mirrors the write at the same position. For example, the fourth value read is
     * god_id because god_id was the fourth value written.
     */
    protected GodsBean(Parcel in) {
        this.game_id = in.readInt();
        this.game_name = in.readString();
        this.uniprice = in.readInt();
        this.god_id = in.readInt();
        this.sex = in.readInt();
        this.god_name = in.readString();
        this.age = in.readInt();
        this.status = in.readInt();
        this.status_desc = in.readString();
        this.voice = in.readString();
        this.aac = in.readString();
        this.voice_duration = in.readInt();
        this.imgs = in.createStringArrayList();
        this.god_icon = in.readString();
        this.playStatus = in.readInt();
        this.order_cnt = in.readInt();
        this.order_cnt_desc = in.readString();
        this.room_id = in.readLong();
    }

    /**
     * Android finds this static field by name when unparcelling. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates a null-filled array.
     */
    public static final Creator<GodsBean> CREATOR = new Creator<GodsBean>() {
        @Override
        public GodsBean createFromParcel(Parcel source) {
            return new GodsBean(source);
        }

        @Override
        public GodsBean[] newArray(int size) {
            return new GodsBean[size];
        }
    };
}
