/*
 * Holds one record of thirteen fields and carries it between Android components as a Parcelable.
 * The fields are ids for the entry and for its current user, game and tags, an item type and item
 * id, and a user's tag, id, update time, name, icon and follow type. Values go in through the
 * all-fields constructor or the setters and come out through the getters. writeToParcel and the
 * Parcel constructor are a pair that must stay in step field for field. Equality and hashing look
 * at only six of the fields.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecUserEntity implements Parcelable {
    private Long _id;   //ID
    private String cur_user_id; //用户ID
    private String cur_game_id;   //当前游戏ID
    private String cur_tag_id;    //当前topic
    private String child_tag_id; //子标签ID
    /**
     * Primitive, so a record built with the no-argument constructor holds 0 here rather than null,
     * and it is parcelled with writeInt.
     */
    private int mixed_item_type; // 类型
    private Long mixed_id;  //帖子等 ID
    private String user_tag;  //  用户标签
    private String user_id;   //个人用户ID
    private String update_time; //更新时间
    private String user_name;  //用户名
    private String user_icon;  //用户图像
    private String follow_type;  //关注类型

    /**
     * Copies each argument into its field with no checks; the parameters follow the field
     * declaration order, which is also the parcel order.
     */
    public RecUserEntity(Long _id, String cur_user_id, String cur_game_id,
            String cur_tag_id, String child_tag_id, int mixed_item_type,
            Long mixed_id, String user_tag, String user_id, String update_time,
            String user_name, String user_icon, String follow_type) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.cur_tag_id = cur_tag_id;
        this.child_tag_id = child_tag_id;
        this.mixed_item_type = mixed_item_type;
        this.mixed_id = mixed_id;
        this.user_tag = user_tag;
        this.user_id = user_id;
        this.update_time = update_time;
        this.user_name = user_name;
        this.user_icon = user_icon;
        this.follow_type = follow_type;
    }

    /**
     * Leaves every reference field null and mixed_item_type at 0 for the setters to fill.
     */
    public RecUserEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCur_user_id() {
        return this.cur_user_id;
    }

    public void setCur_user_id(String cur_user_id) {
        this.cur_user_id = cur_user_id;
    }

    public String getCur_game_id() {
        return this.cur_game_id;
    }

    public void setCur_game_id(String cur_game_id) {
        this.cur_game_id = cur_game_id;
    }

    public String getCur_tag_id() {
        return this.cur_tag_id;
    }

    public void setCur_tag_id(String cur_tag_id) {
        this.cur_tag_id = cur_tag_id;
    }

    public String getChild_tag_id() {
        return this.child_tag_id;
    }

    public void setChild_tag_id(String child_tag_id) {
        this.child_tag_id = child_tag_id;
    }

    public String getUser_tag() {
        return this.user_tag;
    }

    public void setUser_tag(String user_tag) {
        this.user_tag = user_tag;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_icon() {
        return this.user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getFollow_type() {
        return this.follow_type;
    }

    public void setFollow_type(String follow_type) {
        this.follow_type = follow_type;
    }

    public int getMixed_item_type() {
        return this.mixed_item_type;
    }

    public void setMixed_item_type(int mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }


    @Override
    public boolean equals(Object o) {
        // Only user_tag, user_id, update_time, user_name, user_icon and follow_type are compared,
        // and two nulls count as equal. _id, the cur_ fields, child_tag_id and the mixed fields
        // are ignored, so two records that differ only in _id, say 1 and 2, are equal. Because
        // getClass is used instead of instanceof, a subclass instance never equals a plain
        // RecUserEntity.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecUserEntity that = (RecUserEntity) o;

        if (user_tag != null ? !user_tag.equals(that.user_tag) : that.user_tag != null)
            return false;
        if (user_id != null ? !user_id.equals(that.user_id) : that.user_id != null) return false;
        if (update_time != null ? !update_time.equals(that.update_time) : that.update_time != null)
            return false;
        if (user_name != null ? !user_name.equals(that.user_name) : that.user_name != null)
            return false;
        if (user_icon != null ? !user_icon.equals(that.user_icon) : that.user_icon != null)
            return false;
        return follow_type != null ? follow_type.equals(that.follow_type) : that.follow_type == null;
    }

    @Override
    public int hashCode() {
        // Combines the same six fields as equals, in the same order, with the multiplier 31 and 0
        // for null, so equal records hash equal. A record whose six fields are all null hashes to
        // 0. Keep this field set matched to equals.
        int result = user_tag != null ? user_tag.hashCode() : 0;
        result = 31 * result + (user_id != null ? user_id.hashCode() : 0);
        result = 31 * result + (update_time != null ? update_time.hashCode() : 0);
        result = 31 * result + (user_name != null ? user_name.hashCode() : 0);
        result = 31 * result + (user_icon != null ? user_icon.hashCode() : 0);
        result = 31 * result + (follow_type != null ? follow_type.hashCode() : 0);
        return result;
    }

    public Long getMixed_id() {
        return this.mixed_id;
    }

    public void setMixed_id(Long mixed_id) {
        this.mixed_id = mixed_id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in declaration order. writeValue stores a type tag with the value, so
        // a null Long survives the trip; writeString also carries null.
        dest.writeValue(this._id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.cur_tag_id);
        dest.writeString(this.child_tag_id);
        dest.writeInt(this.mixed_item_type);
        dest.writeValue(this.mixed_id);
        dest.writeString(this.user_tag);
        dest.writeString(this.user_id);
        dest.writeString(this.update_time);
        dest.writeString(this.user_name);
        dest.writeString(this.user_icon);
        dest.writeString(this.follow_type);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Adding, removing or
     * moving a field in one method but not the other shifts every later read onto the wrong value.
     */
    protected RecUserEntity(Parcel in) {
        // readValue gives back null when null was written, and the cast to Long does not unbox it,
        // so a missing id stays null.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.cur_user_id = in.readString();
        this.cur_game_id = in.readString();
        this.cur_tag_id = in.readString();
        this.child_tag_id = in.readString();
        this.mixed_item_type = in.readInt();
        this.mixed_id = (Long) in.readValue(Long.class.getClassLoader());
        this.user_tag = in.readString();
        this.user_id = in.readString();
        this.update_time = in.readString();
        this.user_name = in.readString();
        this.user_icon = in.readString();
        this.follow_type = in.readString();
    }

    /**
     * Parcelable requires a static field with this exact name, which Parcel and Intent code use to
     * rebuild instances and arrays.
     */
    public static final Creator<RecUserEntity> CREATOR = new Creator<RecUserEntity>() {
        @Override
        public RecUserEntity createFromParcel(Parcel source) {
            return new RecUserEntity(source);
        }

        @Override
        public RecUserEntity[] newArray(int size) {
            return new RecUserEntity[size];
        }
    };
}
