/*
 * Holds one game's id, type, area type, icon and names in several language variants, and carries
 * them across an Android Parcel. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must be
 * changed together. The two Long fields may be null, so each is encoded as a one-byte marker that
 * is followed by the value only when the field is non-null. The String fields go through
 * writeString/readString, which carry null as it is.
 */
package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DBGameNameBean implements Parcelable {
    /**
     * Nullable, and public unlike the other fields; a null here is kept through a parcel round
     * trip by the marker byte.
     */
    public Long _id;
    private Long game_type;
    private String area_game_type;
    private String game_id;
    private String game_icon;
    private String game_name;
    private String game_name_en;
    private String game_name_hant;
    private String game_name_ge;


    /**
     * Reads in the exact order writeToParcel writes: marker and value for _id, marker and value
     * for game_type, then seven strings. A marker of 0 means null and no long follows; any other
     * byte means a long follows. Example: a bean with _id null and game_type 3 is read as byte 0,
     * then byte 1 and long 3.
     */
    protected DBGameNameBean(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        if (in.readByte() == 0) {
            game_type = null;
        } else {
            game_type = in.readLong();
        }
        area_game_type = in.readString();
        game_id = in.readString();
        game_icon = in.readString();
        game_name = in.readString();
        game_name_en = in.readString();
        game_name_hant = in.readString();
        game_name_ge = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence flag followed by the value, matching the Parcel constructor
        if (this._id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this._id);
        }
        if (this.game_type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.game_type);
        }
        // The strings follow the two Long entries in the order the Parcel constructor reads them;
        // a new field must go at the same position in both methods.
        dest.writeString(area_game_type);
        dest.writeString(game_id);
        dest.writeString(game_icon);
        dest.writeString(game_name);
        dest.writeString(game_name_en);
        dest.writeString(game_name_hant);
        dest.writeString(game_name_ge);
    }

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel delegates to
     * the protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<DBGameNameBean> CREATOR = new Parcelable.Creator<DBGameNameBean>() {
        @Override
        public DBGameNameBean createFromParcel(Parcel source) {
            return new DBGameNameBean(source);
        }

        @Override
        public DBGameNameBean[] newArray(int size) {
            return new DBGameNameBean[size];
        }
    };

    /**
     * Assigns each argument as given, with no checks; null is accepted for every field.
     */
    public DBGameNameBean(Long _id, Long game_type, String area_game_type, String game_id, String game_icon, String game_name, String game_name_en, String game_name_hant, String game_name_ge) {
        this._id = _id;
        this.game_type = game_type;
        this.area_game_type = area_game_type;
        this.game_id = game_id;
        this.game_icon = game_icon;
        this.game_name = game_name;
        this.game_name_en = game_name_en;
        this.game_name_hant = game_name_hant;
        this.game_name_ge = game_name_ge;
    }

    /**
     * Leaves every field null.
     */
    public DBGameNameBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getGame_type() {
        return this.game_type;
    }

    public void setGame_type(Long game_type) {
        this.game_type = game_type;
    }

    public String getArea_game_type() {
        return this.area_game_type;
    }

    public void setArea_game_type(String area_game_type) {
        this.area_game_type = area_game_type;
    }

    public String getGame_id() {
        return this.game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_icon() {
        return this.game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getGame_name() {
        return this.game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_name_en() {
        return this.game_name_en;
    }

    public void setGame_name_en(String game_name_en) {
        this.game_name_en = game_name_en;
    }

    public String getGame_name_hant() {
        return this.game_name_hant;
    }

    public void setGame_name_hant(String game_name_hant) {
        this.game_name_hant = game_name_hant;
    }

    public String getGame_name_ge() {
        return this.game_name_ge;
    }

    public void setGame_name_ge(String game_name_ge) {
        this.game_name_ge = game_name_ge;
    }
}
