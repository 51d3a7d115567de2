/*
 * Describes one game entry with its id, name, icon, play type, level and region texts and an int
 * array, used both as a Gson target and as a Parcelable. equals and hashCode compare only game_id,
 * jsy, game_name and game_icon, so entries that differ in other fields still match in collections.
 * The clone method overwrites six fields of this object from another one. The Parcel methods copy
 * twenty values in one fixed order.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RankGamesEntity implements Parcelable {

    /**
     * These are plain int codes from 1 to 4. playType is an unchecked int, so setPlayType and the
     * constructors accept values outside this range.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_PEIWAN = 2;//陪玩
    public static final int TYPE_PEILIAN = 3;//陪练
    public static final int TYPE_KAIHEI = 4;//开黑

    /**
     * _id is a boxed Long that may be null and takes no part in equals or hashCode.
     */
    private Long _id;
    private long game_id;
    private String game_name;
    private String game_icon;
    private String v;
    private String screenshot_demo;
    /**
     * Gson maps the JSON key play_type to this camel-case field. The other fields keep their JSON
     * names through Gson's default name matching.
     */
    @SerializedName(value = "play_type")
    private int playType;
    private String level_select_start;
    private String level_select_end;
    private String pay_confirm_text;
    private String region_select_text;
    private String hightest;
    private String platform;
    private String region;
    private String selectable;
    private String unit;
    private int game_class;
    /**
     * ss may be null. writeIntArray records a null array, and createIntArray returns null for it.
     */
    private int[] ss;

    private String dateplayType;


    public String getDateplayType() {
        return dateplayType;
    }

    public void setDateplayType(String dateplayType) {
        this.dateplayType = dateplayType;
    }

    private int jsy;


    /**
     * Copies game_id, game_name, game_icon, v, playType and screenshot_demo from entity into this
     * object, leaving every other field, including _id and jsy, as it was. Two objects can still
     * differ under equals after this call when their jsy values differ. It returns nothing and
     * does not override Object.clone. A null argument throws NullPointerException on the first
     * field read.
     */
    public void clone(RankGamesEntity entity) {
        this.game_id = entity.game_id;
        this.game_name = entity.game_name;
        this.game_icon = entity.game_icon;
        this.v = entity.v;
        this.playType = entity.playType;
        this.screenshot_demo = entity.screenshot_demo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // _id goes through writeValue so that null survives. The other nineteen values follow in
        // the order the Parcel constructor reads them, ending with dateplayType and jsy.
        dest.writeValue(this._id);
        dest.writeLong(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.game_icon);
        dest.writeString(this.v);
        dest.writeString(this.screenshot_demo);
        dest.writeInt(this.playType);
        dest.writeString(this.level_select_start);
        dest.writeString(this.level_select_end);
        dest.writeString(this.pay_confirm_text);
        dest.writeString(this.region_select_text);
        dest.writeString(this.hightest);
        dest.writeString(this.platform);
        dest.writeString(this.region);
        dest.writeString(this.selectable);
        dest.writeString(this.unit);
        dest.writeInt(this.game_class);
        dest.writeIntArray(this.ss);
        dest.writeString(this.dateplayType);
        dest.writeInt(this.jsy);
    }

    protected RankGamesEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.game_id = in.readLong();
        this.game_name = in.readString();
        this.game_icon = in.readString();
        this.v = in.readString();
        this.screenshot_demo = in.readString();
        this.playType = in.readInt();
        this.level_select_start = in.readString();
        this.level_select_end = in.readString();
        this.pay_confirm_text = in.readString();
        this.region_select_text = in.readString();
        this.hightest = in.readString();
        this.platform = in.readString();
        this.region = in.readString();
        this.selectable = in.readString();
        this.unit = in.readString();
        this.game_class = in.readInt();
        // Reads the int array at the same position writeToParcel wrote it, between game_class and
        // dateplayType.
        this.ss = in.createIntArray();
        this.dateplayType = in.readString();
        this.jsy = in.readInt();
    }

    public static final Parcelable.Creator<RankGamesEntity> CREATOR = new Parcelable.Creator<RankGamesEntity>() {
        @Override
        public RankGamesEntity createFromParcel(Parcel source) {
            return new RankGamesEntity(source);
        }

        @Override
        public RankGamesEntity[] newArray(int size) {
            return new RankGamesEntity[size];
        }
    };

    /**
     * Sets every field except ss, which stays null. The play_type parameter is stored into
     * playType.
     */
    public RankGamesEntity(Long _id, long game_id, String game_name, String game_icon, String v, String screenshot_demo, int play_type, String level_select_start, String level_select_end, String pay_confirm_text, String region_select_text, String hightest, String platform, String region, String selectable, String unit, int game_class, String dateplayType, int jsy) {
        this._id = _id;
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_icon = game_icon;
        this.v = v;
        this.screenshot_demo = screenshot_demo;
        this.playType = play_type;
        this.level_select_start = level_select_start;
        this.level_select_end = level_select_end;
        this.pay_confirm_text = pay_confirm_text;
        this.region_select_text = region_select_text;
        this.hightest = hightest;
        this.platform = platform;
        this.region = region;
        this.selectable = selectable;
        this.unit = unit;
        this.game_class = game_class;
        this.dateplayType = dateplayType;
        this.jsy = jsy;
    }

    public RankGamesEntity() {
    }


    @Override
    public boolean equals(Object o) {
        // Compares game_id and jsy by value, and game_name and game_icon with null-aware equals.
        // For example, two entries with game_id 7, jsy 0, the same name and both icons null are
        // equal even if their playType or _id differ.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // RankGamesEntity.
        if (o == null || getClass() != o.getClass()) return false;

        RankGamesEntity that = (RankGamesEntity) o;

        if (game_id != that.game_id) return false;
        if (jsy != that.jsy) return false;
        if (game_name != null ? !game_name.equals(that.game_name) : that.game_name != null)
            return false;
        return game_icon != null ? game_icon.equals(that.game_icon) : that.game_icon == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit game_id into an int by XOR of its high and low halves. For game_id 5
        // the high half is 0, so result starts at 5; then name, icon and jsy are each mixed in by
        // multiplying by 31 and adding. It uses the same four fields as equals, so equal entries
        // always share a hash.
        int result = (int) (game_id ^ (game_id >>> 32));
        result = 31 * result + (game_name != null ? game_name.hashCode() : 0);
        result = 31 * result + (game_icon != null ? game_icon.hashCode() : 0);
        result = 31 * result + jsy;
        return result;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getGame_id() {
        return this.game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return this.game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_icon() {
        return this.game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getV() {
        return this.v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getScreenshot_demo() {
        return screenshot_demo;
    }

    public void setScreenshot_demo(String screenshot_demo) {
        this.screenshot_demo = screenshot_demo;
    }

    public int getPlayType() {
        return this.playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getLevel_select_start() {
        return level_select_start;
    }

    public void setLevel_select_start(String level_select_start) {
        this.level_select_start = level_select_start;
    }

    public String getLevel_select_end() {
        return level_select_end;
    }

    public void setLevel_select_end(String level_select_end) {
        this.level_select_end = level_select_end;
    }

    public String getPay_confirm_text() {
        return pay_confirm_text;
    }

    public void setPay_confirm_text(String pay_confirm_text) {
        this.pay_confirm_text = pay_confirm_text;
    }

    public String getRegion_select_text() {
        return region_select_text;
    }

    public void setRegion_select_text(String region_select_text) {
        this.region_select_text = region_select_text;
    }

    public String getHightest() {
        return hightest;
    }

    public void setHightest(String hightest) {
        this.hightest = hightest;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSelectable() {
        return selectable;
    }

    public void setSelectable(String selectable) {
        this.selectable = selectable;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getGame_class() {
        return game_class;
    }

    public void setGame_class(int game_class) {
        this.game_class = game_class;
    }

    public int getJsy() {
        return jsy;
    }

    public void setJsy(int jsy) {
        this.jsy = jsy;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to its elements show up in this
     * entity.
     */
    public int[] getSs() {
        return ss;
    }

    public void setSs(int[] ss) {
        this.ss = ss;
    }
}
