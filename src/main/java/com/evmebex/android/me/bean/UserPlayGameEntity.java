/*
 * Holds twelve fields for one game entry: two long values, three int codes and seven strings. It
 * moves them in a Parcel. writeToParcel and the Parcel constructor walk the fields in one fixed
 * order that mixes long, int and string slots. The two must stay in step, because reading a slot
 * at the wrong position or with the wrong type shifts every field after it. GodPlayPrice stores a
 * list of these entries and rebuilds it through CREATOR.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPlayGameEntity implements Parcelable {
    /**
     * A primitive field defaults to 0 when its setter is never called, and that 0 is what gets
     * parcelled; a string field defaults to null instead.
     */
    private long game_id;
    private String god_id;
    private int highest_level_id;
    private String game_name;
    private String accept_num;
    private String score;
    private int status;
    private String highest_level_desc;
    private String pw_price;
    private String ut;
    private int sex;
    private long update_time;

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public String getGod_id() {
        return god_id;
    }

    public void setGod_id(String god_id) {
        this.god_id = god_id;
    }

    public int getHighest_level_id() {
        return highest_level_id;
    }

    public void setHighest_level_id(int highest_level_id) {
        this.highest_level_id = highest_level_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(String accept_num) {
        this.accept_num = accept_num;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHighest_level_desc() {
        return highest_level_desc;
    }

    public void setHighest_level_desc(String highest_level_desc) {
        this.highest_level_desc = highest_level_desc;
    }

    public String getPw_price() {
        return pw_price;
    }

    public void setPw_price(String pw_price) {
        this.pw_price = pw_price;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The slot order is long, string, int, three strings, int, three strings, int, long. If
        // score and status swapped places here without the same change in the reader, the reader
        // would take the status int slot as a string and misread every field after it.
        dest.writeLong(this.game_id);
        dest.writeString(this.god_id);
        dest.writeInt(this.highest_level_id);
        dest.writeString(this.game_name);
        dest.writeString(this.accept_num);
        dest.writeString(this.score);
        dest.writeInt(this.status);
        dest.writeString(this.highest_level_desc);
        dest.writeString(this.pw_price);
        dest.writeString(this.ut);
        dest.writeInt(this.sex);
        dest.writeLong(this.update_time);
    }

    public UserPlayGameEntity() {
    }

    /**
     * Mirrors writeToParcel field for field. To add a field, put its write and its read at the
     * same position in both methods.
     */
    protected UserPlayGameEntity(Parcel in) {
        this.game_id = in.readLong();
        this.god_id = in.readString();
        this.highest_level_id = in.readInt();
        this.game_name = in.readString();
        this.accept_num = in.readString();
        this.score = in.readString();
        this.status = in.readInt();
        this.highest_level_desc = in.readString();
        this.pw_price = in.readString();
        this.ut = in.readString();
        this.sex = in.readInt();
        this.update_time = in.readLong();
    }

    public static final Parcelable.Creator<UserPlayGameEntity> CREATOR = new Parcelable.Creator<UserPlayGameEntity>() {
        @Override
        public UserPlayGameEntity createFromParcel(Parcel source) {
            return new UserPlayGameEntity(source);
        }

        @Override
        public UserPlayGameEntity[] newArray(int size) {
            return new UserPlayGameEntity[size];
        }
    };
}
