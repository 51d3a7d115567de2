/*
 * Holds one chat entry in a game hall for a user and game, with tag ids that place it under a
 * first-level tab and an optional child tab. It also carries the entry's own lts fields, a
 * template and an update time, and passes between components as a Parcel. equals and hashCode look
 * only at lts_id, lts_tag, lts_name and lts_icon, so entries from different users, games or tabs
 * are equal when those four match. writeToParcel and the Parcel constructor must keep the same
 * field order and types.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

//游戏大厅聊天

public class GameChatroomEntity implements Parcelable {
    /**
     * Nullable key, carried with writeValue/readValue so that a null value is kept.
     */
    private Long _id ;
    private String cur_user_id ;
    private String cur_game_id ;
    private String cur_tag_id ; //维护当前游戏大厅聊天室第一级对象关系
    private String child_tag_id; //游戏大厅子级tab,扩展
    private int mixed_item_type;
    /**
     * Boxed and therefore nullable, unlike mixed_item_type; it also travels through
     * writeValue/readValue.
     */
    private Long mixed_id;
    private String lts_tag;
    private String lts_name;
    private String lts_icon;
    private int template;
    private long lts_id;
    /**
     * Kept as a raw String; no format is parsed or checked here.
     */
    private String update_time;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCur_user_id() {
        return cur_user_id;
    }

    public void setCur_user_id(String cur_user_id) {
        this.cur_user_id = cur_user_id;
    }

    public String getCur_game_id() {
        return cur_game_id;
    }

    public void setCur_game_id(String cur_game_id) {
        this.cur_game_id = cur_game_id;
    }


    public String getCur_tag_id() {
        return cur_tag_id;
    }

    public void setCur_tag_id(String cur_tag_id) {
        this.cur_tag_id = cur_tag_id;
    }

    public String getChild_tag_id() {
        return child_tag_id;
    }

    public void setChild_tag_id(String child_tag_id) {
        this.child_tag_id = child_tag_id;
    }

    public String getLts_tag() {
        return lts_tag;
    }

    public void setLts_tag(String lts_tag) {
        this.lts_tag = lts_tag;
    }

    public String getLts_name() {
        return lts_name;
    }

    public void setLts_name(String lts_name) {
        this.lts_name = lts_name;
    }

    public String getLts_icon() {
        return lts_icon;
    }

    public void setLts_icon(String lts_icon) {
        this.lts_icon = lts_icon;
    }

    public long getLts_id() {
        return lts_id;
    }

    public void setLts_id(long lts_id) {
        this.lts_id = lts_id;
    }


    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getMixed_item_type() {
        return mixed_item_type;
    }

    public void setMixed_item_type(int mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Ignores _id, user, game, tag ids, mixed fields, template and update_time, so entries that
     * differ only in those fields count as equal, for example in List.contains or a HashSet. The
     * getClass check means a subclass instance never equals this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GameChatroomEntity that = (GameChatroomEntity) o;

        if (lts_id != that.lts_id) return false;
        // Each String comparison treats two nulls as equal and treats a null against a non-null as
        // different.
        if (lts_tag != null ? !lts_tag.equals(that.lts_tag) : that.lts_tag != null) return false;
        if (lts_name != null ? !lts_name.equals(that.lts_name) : that.lts_name != null)
            return false;
        return lts_icon != null ? lts_icon.equals(that.lts_icon) : that.lts_icon == null;
    }

    /**
     * Built from the same four fields as equals, so equal entries always hash alike; a field added
     * to equals must be added here as well.
     */
    @Override
    public int hashCode() {
        int result = lts_tag != null ? lts_tag.hashCode() : 0;
        result = 31 * result + (lts_name != null ? lts_name.hashCode() : 0);
        result = 31 * result + (lts_icon != null ? lts_icon.hashCode() : 0);
        // Folds the 64-bit lts_id into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does. For example, lts_id 4294967297 has a high half of 1 and a low half of 1, which
        // gives 1 ^ 1 = 0.
        result = 31 * result + (int) (lts_id ^ (lts_id >>> 32));
        return result;
    }



    public Long getMixed_id() {
        return mixed_id;
    }

    public void setMixed_id(Long mixed_id) {
        this.mixed_id = mixed_id;
    }

    /**
     * Sets every field directly with no checks, and accepts null for every reference.
     */
    public GameChatroomEntity(Long _id, String cur_user_id, String cur_game_id, String cur_tag_id, String child_tag_id, int mixed_item_type, Long mixed_id, String lts_tag, String lts_name, String lts_icon, int template, long lts_id, String update_time) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.cur_tag_id = cur_tag_id;
        this.child_tag_id = child_tag_id;
        this.mixed_item_type = mixed_item_type;
        this.mixed_id = mixed_id;
        this.lts_tag = lts_tag;
        this.lts_name = lts_name;
        this.lts_icon = lts_icon;
        this.template = template;
        this.lts_id = lts_id;
        this.update_time = update_time;
    }

    /**
     * Leaves the int fields and lts_id at 0 and every reference field null.
     */
    public GameChatroomEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field; changing only one side
        // shifts every later read.
        dest.writeValue(_id);
        dest.writeString(cur_user_id);
        dest.writeString(cur_game_id);
        dest.writeString(cur_tag_id);
        dest.writeString(child_tag_id);
        dest.writeInt(mixed_item_type);
        dest.writeValue(mixed_id);
        dest.writeString(lts_tag);
        dest.writeString(lts_name);
        dest.writeString(lts_icon);
        dest.writeInt(template);
        dest.writeLong(lts_id);
        dest.writeString(update_time);
    }

    /**
     * Reads the fields back in writeToParcel's order; _id and mixed_id use readValue with Long's
     * class loader to match writeValue.
     */
    protected GameChatroomEntity(Parcel in) {
        _id = (Long) in.readValue(Long.class.getClassLoader());
        cur_user_id = in.readString();
        cur_game_id = in.readString();
        cur_tag_id = in.readString();
        child_tag_id = in.readString();
        mixed_item_type = in.readInt();
        mixed_id = (Long) in.readValue(Long.class.getClassLoader());
        lts_tag = in.readString();
        lts_name = in.readString();
        lts_icon = in.readString();
        template = in.readInt();
        lts_id = in.readLong();
        update_time = in.readString();
    }

    public static final Creator<GameChatroomEntity> CREATOR = new Creator<GameChatroomEntity>() {
        @Override
        public GameChatroomEntity createFromParcel(Parcel in) {
            return new GameChatroomEntity(in);
        }

        @Override
        public GameChatroomEntity[] newArray(int size) {
            return new GameChatroomEntity[size];
        }
    };
}
