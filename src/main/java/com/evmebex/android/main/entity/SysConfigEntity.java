/*
 * Holds system configuration delivered as JSON and parcels it for passing between Android
 * components. Gson maps most fields to JSON keys by their own names, and @SerializedName renames
 * amr_avaiable, open_type, gift_box and power_gift. A few string flags get boolean helpers that
 * treat only "1" as on. writeToParcel and the Parcel constructor walk all twenty-one fields in one
 * fixed order that differs from declaration order, so adding a field means inserting matching
 * write and read calls at the same position in both.
 */
package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.core.entitys.SplashConfigEntity;
import com.evmebex.android.regroup.bean.dbbean.DBGameNamesBean;
import com.evmebex.android.replay.entity.GamDateType;
import com.evmebex.android.replay.entity.SelectBean;
import com.evmebex.greendao.model.GameIconEntity;
import com.evmebex.greendao.model.GameIconInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * sysconfig 字段
 */
public class SysConfigEntity implements Parcelable {
    private ArrayList<GameIconEntity> user_info_game_bg;
    private GameIconInfoEntity all_icon;

    private DBGameNamesBean game_name;

    private SelectBean play_price;

    private String search_word;

    private String feedback_greeting;

    private String isNativeBindGame;
    private String un_login_key;

    private String rn_config_list;
    @SerializedName("amr_avaiable")
    private String amrAvaiable;
    public String getAmrAvaiable() {
        return amrAvaiable;
    }

    public void setAmrAvaiable(String amrAvaiable) {
        this.amrAvaiable = amrAvaiable;
    }

    /**
     * Returns true only when the raw value is exactly "1"; null, "0", "true" or " 1" all give
     * false, and calling equals on the literal keeps a null field from throwing.
     */
    public boolean isAmrAvaiable(){
        return "1".equals(amrAvaiable);
    }

    public String getRn_config_list() {
        return rn_config_list;
    }

    public void setRn_config_list(String rn_config_list) {
        this.rn_config_list = rn_config_list;
    }

    public String  getUn_login_key() {
        return un_login_key;
    }

    public void setUn_login_key(String un_login_key) {
        this.un_login_key = un_login_key;
    }

    private String login_note_text;

    public String getLogin_note_text() {
        return login_note_text;
    }

    public void setLogin_note_text(String login_note_text) {
        this.login_note_text = login_note_text;
    }

    public ArrayList<GameIconEntity> getUser_info_game_bg() {
        return user_info_game_bg;
    }

    public void setUser_info_game_bg(ArrayList<GameIconEntity> user_info_game_bg) {
        this.user_info_game_bg = user_info_game_bg;
    }


    private ArrayList<GamDateType> game_data_type;
    public ArrayList<GamDateType> getGame_data_type() {
        return game_data_type;
    }

    public void setGame_data_type(ArrayList<GamDateType> game_data_type) {
        this.game_data_type = game_data_type;
    }
    public GameIconInfoEntity getAll_icon() {
        return all_icon;
    }

    public void setAll_icon(GameIconInfoEntity all_icon) {
        this.all_icon = all_icon;
    }

    public DBGameNamesBean getGame_name() {
        return game_name;
    }

    public void setGame_name(DBGameNamesBean game_name) {
        this.game_name = game_name;
    }


    public SelectBean getPlay_price() {
        return play_price;
    }

    public void setPlay_price(SelectBean play_price) {
        this.play_price = play_price;
    }


    private int inviteUserSwitch;

    public int getInviteUserSwitch() {
        return inviteUserSwitch;
    }

    public void setInviteUserSwitch(int inviteUserSwitch) {
        this.inviteUserSwitch = inviteUserSwitch;
    }

    /**
     * 对比表
     */
    public String rn_contrast_map;

    public String getRn_contrast_map() {
        return rn_contrast_map;
    }

    public void setRn_contrast_map(String rn_contrast_map) {
        this.rn_contrast_map = rn_contrast_map;
    }


    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public String getFeedback_greeting() {
        return feedback_greeting;
    }

    public void setFeedback_greeting(String feedback_greeting) {
        this.feedback_greeting = feedback_greeting;
    }

    /**
     * A string-to-string map that is parceled by hand as a count followed by key/value pairs.
     */
    private Map<String, String> addrs;

    public Map<String, String> getAddrs() {
        return addrs;
    }

    public void setAddrs(Map<String, String> addrs) {
        this.addrs = addrs;
    }

    private ArrayList<String> schema_list;

    public ArrayList<String> getSchema_list() {
        return schema_list;
    }

    public void setSchema_list(ArrayList<String> schema_list) {
        this.schema_list = schema_list;
    }

    private SplashConfigEntity splash_cfg;

    public SplashConfigEntity getSplash_cfg() {
        return splash_cfg;
    }

    public void setSplash_cfg(SplashConfigEntity splash_cfg) {
        this.splash_cfg = splash_cfg;
    }

    private ArrayList<Integer> using_game;

    public ArrayList<Integer> getUsing_game() {
        return using_game;
    }

    public void setUsing_game(ArrayList<Integer> using_game) {
        this.using_game = using_game;
    }

    @SerializedName("open_type")
    private String vipOpenType;

    public String getVipOpenType() {
        return vipOpenType;
    }

    public void setVipOpenType(String vipOpenType) {
        this.vipOpenType = vipOpenType;
    }

    /**
     * Follows the same rule as isAmrAvaiable: only the exact string "1" counts as on, so a null or
     * absent open_type yields false.
     */
    public boolean isVipOpenType() {
        return "1".equals(vipOpenType);
    }


    @SerializedName("gift_box")
    private int giftBox;

    /**
     * 礼物盒子权限
     */
    public int getGiftBox() {
        return giftBox;
    }

    public void setGiftBox(int giftBox) {
        this.giftBox = giftBox;
    }

    @SerializedName("power_gift")
    private int giftPrivilege;

    /**
     * 特权中心是否开放
     */
    public int getGiftPrivilege() {
        return giftPrivilege;
    }

    public void setGiftPrivilege(int giftPrivilege) {
        this.giftPrivilege = giftPrivilege;
    }

    /**
     * Leaves every object field null and every int 0 until the instance is populated.
     */
    public SysConfigEntity() {

    }

    public String getIsNativeBindGame() {
        return isNativeBindGame;
    }

    public void setIsNativeBindGame(String isNativeBindGame) {
        this.isNativeBindGame = isNativeBindGame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed lists carry no per-item class name, so the reader must use the matching CREATOR; a
        // null list is written as a -1 length and comes back null.
        dest.writeTypedList(this.user_info_game_bg);
        // Nested parcelables are written with their class name, so each of these may be null and
        // reads back as null.
        dest.writeParcelable(this.all_icon, flags);
        dest.writeParcelable(this.game_name, flags);
        dest.writeParcelable(this.play_price, flags);
        dest.writeString(this.search_word);
        dest.writeString(this.feedback_greeting);
        dest.writeString(this.un_login_key);
        dest.writeString(this.isNativeBindGame);
        dest.writeString(this.amrAvaiable);
        dest.writeString(this.vipOpenType);
        dest.writeInt(this.inviteUserSwitch);
        dest.writeTypedList(this.game_data_type);
        // addrs is written as its size followed by each key and value in the map's iteration
        // order, so it must be non-null here; a map with 3 entries takes 1 int plus 6 strings.
        dest.writeInt(this.addrs.size());
        for (Map.Entry<String, String> entry : this.addrs.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeStringList(this.schema_list);
        dest.writeParcelable(this.splash_cfg, flags);
        // writeList tags each element with its type, so Integer items round-trip without a
        // CREATOR.
        dest.writeList(this.using_game);
        dest.writeString(this.login_note_text);
        dest.writeString(this.rn_config_list);
        dest.writeString(this.rn_contrast_map);
        // The two gift ints close the parcel; the constructor reads them last in the same order.
        dest.writeInt(this.giftBox);
        dest.writeInt(this.giftPrivilege);
    }

    protected SysConfigEntity(Parcel in) {
        // Reads mirror writeToParcel call for call; a mismatch in order or type would shift every
        // later field.
        this.user_info_game_bg = in.createTypedArrayList(GameIconEntity.CREATOR);
        this.all_icon = in.readParcelable(GameIconInfoEntity.class.getClassLoader());
        this.game_name = in.readParcelable(DBGameNamesBean.class.getClassLoader());
        this.play_price = in.readParcelable(SelectBean.class.getClassLoader());
        this.search_word = in.readString();
        this.feedback_greeting = in.readString();
        this.un_login_key = in.readString();
        this.isNativeBindGame = in.readString();
        this.amrAvaiable = in.readString();
        this.vipOpenType = in.readString();
        this.inviteUserSwitch = in.readInt();
        this.game_data_type = in.createTypedArrayList(GamDateType.CREATOR);
        int addrsSize = in.readInt();
        // The map is rebuilt as a HashMap sized by the stored count, which does not promise the
        // source map's iteration order; a count of 0 yields an empty map, not null.
        this.addrs = new HashMap<String, String>(addrsSize);
        for (int i = 0; i < addrsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            // A repeated key in the parcel overwrites the earlier value, leaving fewer entries
            // than the count.
            this.addrs.put(key, value);
        }
        this.schema_list = in.createStringArrayList();
        this.splash_cfg = in.readParcelable(SplashConfigEntity.class.getClassLoader());
        // A fresh list is created before readList fills it, so using_game is never null after
        // unparceling.
        this.using_game = new ArrayList<Integer>();
        in.readList(this.using_game, Integer.class.getClassLoader());
        this.login_note_text = in.readString();
        this.rn_config_list = in.readString();
        this.rn_contrast_map = in.readString();
        this.giftBox = in.readInt();
        this.giftPrivilege = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild a SysConfigEntity, delegating to the protected
     * constructor above.
     */
    public static final Creator<SysConfigEntity> CREATOR = new Creator<SysConfigEntity>() {
        @Override
        public SysConfigEntity createFromParcel(Parcel source) {
            return new SysConfigEntity(source);
        }

        @Override
        public SysConfigEntity[] newArray(int size) {
            return new SysConfigEntity[size];
        }
    };
}
