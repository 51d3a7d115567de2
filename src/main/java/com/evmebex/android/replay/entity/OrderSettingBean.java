/*
 * Holds one order-taking settings record for a game and copies it between Android components
 * through Parcelable. Plain getters and setters carry each field. writeToParcel flattens the
 * fields into a Parcel in a fixed sequence, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. That sequence is the only contract between
 * writer and reader, and it does not follow declaration order. Any field that is added, removed or
 * retyped must change both methods at the same position. Nested data travels as one
 * MasterSettingGameInfo object, two string lists and a typed MasterExt list.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderSettingBean implements Parcelable {

    /**
     * 游戏ID
     */
    private int game_id;
    /**
     * 等级ID
     */
    private int level;
    /**
     * 等级描述
     */
    private String level_desc;
    /**
     * 游戏账号
     */
    private String game_account;

    /**
     * 游戏截图
     */
    private String game_screenshot;

    /**
     * Nested Parcelable written with writeParcelable, so its class name travels with it and it may
     * be null. It is read back using MasterSettingGameInfo's class loader.
     */
    private MasterSettingGameInfo accept_settings;

    private int uniprice;

    private int highest_level_id;

    /**
     * 是否接单
     */
    private int grab_switch;

    /**
     * The three extra switch ints are parcelled right after grab_switch, in the order 2, 3, 4, and
     * then status follows. Keep that run intact on both the writing and reading side.
     */
    private int grab_switch2;
    private int grab_switch3;
    private int grab_switch4;

    /**
     * Parcelled last, as a single byte rather than an int.
     */
    private boolean showRandOrder;

    private int status;

    public int getHighest_level_score() {
        return highest_level_score;
    }

    public void setHighest_level_score(int highest_level_score) {
        this.highest_level_score = highest_level_score;
    }

    /**
     * Declared after its own accessors. In the parcel it sits between status and unit_price_id,
     * far from highest_level_id, which is written near the end.
     */
    private int highest_level_score;
    private int unit_price_id;
    private int order_cnt;
    private String order_cnt_desc;
    /**
     * This list and tags may both be null: writeStringList records a null list, and
     * createStringArrayList returns null for it or a new ArrayList otherwise.
     */
    private List<String> god_imgs;
    private String voice;
    private String voice_duration;
    private List<String> tags;
    /**
     * 标签扩展数组
     */
    private List<MasterExt> ext;
    private String desc;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevel_desc() {
        return level_desc;
    }

    public void setLevel_desc(String level_desc) {
        this.level_desc = level_desc;
    }

    public String getGame_account() {
        return game_account;
    }

    public void setGame_account(String game_account) {
        this.game_account = game_account;
    }

    public MasterSettingGameInfo getAccept_settings() {
        return accept_settings;
    }

    public void setAccept_settings(MasterSettingGameInfo accept_settings) {
        this.accept_settings = accept_settings;
    }

    public int getUniprice() {
        return uniprice;
    }

    public void setUniprice(int uniprice) {
        this.uniprice = uniprice;
    }

    public int getGrab_switch() {
        return grab_switch;
    }

    public void setGrab_switch(int grab_switch) {
        this.grab_switch = grab_switch;
    }

    public int getGrab_switch2() {
        return grab_switch2;
    }

    public void setGrab_switch2(int grab_switch2) {
        this.grab_switch2 = grab_switch2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnit_price_id() {
        return unit_price_id;
    }

    public void setUnit_price_id(int unit_price_id) {
        this.unit_price_id = unit_price_id;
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

    public List<String> getGod_imgs() {
        return god_imgs;
    }

    public void setGod_imgs(List<String> god_imgs) {
        this.god_imgs = god_imgs;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(String voice_duration) {
        this.voice_duration = voice_duration;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<MasterExt> getExt() {
        return ext;
    }

    public void setExt(List<MasterExt> ext) {
        this.ext = ext;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getHighest_level_id() {
        return highest_level_id;
    }

    public void setHighest_level_id(int highest_level_id) {
        this.highest_level_id = highest_level_id;
    }

    public String getGame_screenshot() {
        return game_screenshot;
    }

    public void setGame_screenshot(String game_screenshot) {
        this.game_screenshot = game_screenshot;
    }

    public int getGrab_switch3() {
        return grab_switch3;
    }

    public void setGrab_switch3(int grab_switch3) {
        this.grab_switch3 = grab_switch3;
    }

    public int getGrab_switch4() {
        return grab_switch4;
    }

    public void setGrab_switch4(int grab_switch4) {
        this.grab_switch4 = grab_switch4;
    }

    public boolean isShowRandOrder() {
        return showRandOrder;
    }

    public void setShowRandOrder(boolean showRandOrder) {
        this.showRandOrder = showRandOrder;
    }

    /**
     * Leaves every field at its Java default: ints 0, showRandOrder false, and the strings, lists
     * and accept_settings null.
     */
    public OrderSettingBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        dest.writeInt(this.level);
        dest.writeString(this.level_desc);
        dest.writeString(this.game_account);
        // The flags argument is passed on unchanged to the nested object's own writeToParcel.
        dest.writeParcelable(this.accept_settings, flags);
        dest.writeInt(this.uniprice);
        dest.writeInt(this.grab_switch);
        dest.writeInt(this.grab_switch2);
        dest.writeInt(this.grab_switch3);
        dest.writeInt(this.grab_switch4);
        dest.writeInt(this.status);
        dest.writeInt(this.highest_level_score);
        dest.writeInt(this.unit_price_id);
        dest.writeInt(this.order_cnt);
        dest.writeString(this.order_cnt_desc);
        dest.writeStringList(this.god_imgs);
        dest.writeString(this.voice);
        dest.writeString(this.voice_duration);
        dest.writeStringList(this.tags);
        // writeTypedList omits per-element class names, so the reader must supply
        // MasterExt.CREATOR explicitly.
        dest.writeTypedList(this.ext);
        dest.writeString(this.desc);
        dest.writeInt(this.highest_level_id);
        dest.writeString(this.game_screenshot);
        // true is written as 1 and false as 0.
        dest.writeByte(this.showRandOrder ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step for step. Reading one value out of turn shifts every later read
     * onto the wrong bytes.
     */
    protected OrderSettingBean(Parcel in) {
        this.game_id = in.readInt();
        this.level = in.readInt();
        this.level_desc = in.readString();
        this.game_account = in.readString();
        this.accept_settings = in.readParcelable(MasterSettingGameInfo.class.getClassLoader());
        this.uniprice = in.readInt();
        this.grab_switch = in.readInt();
        this.grab_switch2 = in.readInt();
        this.grab_switch3 = in.readInt();
        this.grab_switch4 = in.readInt();
        this.status = in.readInt();
        this.highest_level_score = in.readInt();
        this.unit_price_id = in.readInt();
        this.order_cnt = in.readInt();
        this.order_cnt_desc = in.readString();
        this.god_imgs = in.createStringArrayList();
        this.voice = in.readString();
        this.voice_duration = in.readString();
        this.tags = in.createStringArrayList();
        this.ext = in.createTypedArrayList(MasterExt.CREATOR);
        this.desc = in.readString();
        this.highest_level_id = in.readInt();
        this.game_screenshot = in.readString();
        // Any non-zero byte counts as true, so the 1 written above yields true.
        this.showRandOrder = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<OrderSettingBean> CREATOR = new Creator<OrderSettingBean>() {
        @Override
        public OrderSettingBean createFromParcel(Parcel source) {
            return new OrderSettingBean(source);
        }

        @Override
        public OrderSettingBean[] newArray(int size) {
            return new OrderSettingBean[size];
        }
    };
}
