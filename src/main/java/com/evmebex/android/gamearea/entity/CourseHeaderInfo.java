/*
 * Holds the header data of one course list item and carries it across Android components as a
 * Parcel. It keeps ids that place the item under a user, game and tags, plus the child content's
 * title, id, switch type, go type, update-time text and icon. Equality and hashing use only five
 * of the content fields, so headers from different records compare equal when those five match.
 * writeToParcel and the Parcel constructor must keep the same field sequence, and CREATOR rebuilds
 * instances from it.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程列表子项Header数据
 */
public class CourseHeaderInfo implements Parcelable {
    /**
     * _id and mixed_id are boxed Longs so they can be null; writeValue and readValue keep that
     * null across the parcel.
     */
    private Long _id;

    private String cur_user_id;     //当前用户ID

    private String cur_game_id;     //当前游戏

    private String cur_tag_id;

    private String child_tag_id;

    private int mixed_item_type;    //data数据类型

    private Long mixed_id;  //数据ID

    private String child_content_title; //子项内容标题

    private String child_content_id;    //子项内容id

    /**
     * Unlike the other child_content fields, this one takes no part in equals or hashCode.
     */
    private String child_content_switch_type;   //子项内容类型

    private String child_content_go_type;   //子项内容url跳转方式

    private String update_time_view;    //更新时间展示文案

    private String child_content_icon;  //子项内容icon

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

    public String getChild_content_title() {
        return child_content_title;
    }

    public void setChild_content_title(String child_content_title) {
        this.child_content_title = child_content_title;
    }

    public String getChild_content_id() {
        return child_content_id;
    }

    public void setChild_content_id(String child_content_id) {
        this.child_content_id = child_content_id;
    }

    public String getChild_content_switch_type() {
        return child_content_switch_type;
    }

    public void setChild_content_switch_type(String child_content_switch_type) {
        this.child_content_switch_type = child_content_switch_type;
    }

    public String getChild_content_go_type() {
        return child_content_go_type;
    }

    public void setChild_content_go_type(String child_content_go_type) {
        this.child_content_go_type = child_content_go_type;
    }

    public String getUpdate_time_view() {
        return update_time_view;
    }

    public void setUpdate_time_view(String update_time_view) {
        this.update_time_view = update_time_view;
    }

    public String getChild_content_icon() {
        return child_content_icon;
    }

    public void setChild_content_icon(String child_content_icon) {
        this.child_content_icon = child_content_icon;
    }

    public int getMixed_item_type() {
        return mixed_item_type;
    }

    public void setMixed_item_type(int mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    /**
     * Sets every field; the no-argument constructor leaves objects null and mixed_item_type at 0.
     */
    public CourseHeaderInfo(Long _id, String cur_user_id, String cur_game_id, String cur_tag_id, String child_tag_id, int mixed_item_type, Long mixed_id, String child_content_title, String child_content_id, String child_content_switch_type, String child_content_go_type, String update_time_view, String child_content_icon) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.cur_tag_id = cur_tag_id;
        this.child_tag_id = child_tag_id;
        this.mixed_item_type = mixed_item_type;
        this.mixed_id = mixed_id;
        this.child_content_title = child_content_title;
        this.child_content_id = child_content_id;
        this.child_content_switch_type = child_content_switch_type;
        this.child_content_go_type = child_content_go_type;
        this.update_time_view = update_time_view;
        this.child_content_icon = child_content_icon;
    }

    public CourseHeaderInfo() {
    }

    /**
     * Compares only child_content_title, child_content_id, child_content_go_type, update_time_view
     * and child_content_icon, with two nulls counting as equal. Ids, tags, the mixed fields and
     * child_content_switch_type are ignored. Because of the getClass test, a subclass instance
     * never equals a plain CourseHeaderInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CourseHeaderInfo that = (CourseHeaderInfo) o;

        if (child_content_title != null ? !child_content_title.equals(that.child_content_title) : that.child_content_title != null)
            return false;
        if (child_content_id != null ? !child_content_id.equals(that.child_content_id) : that.child_content_id != null)
            return false;
        if (child_content_go_type != null ? !child_content_go_type.equals(that.child_content_go_type) : that.child_content_go_type != null)
            return false;
        if (update_time_view != null ? !update_time_view.equals(that.update_time_view) : that.update_time_view != null)
            return false;
        return child_content_icon != null ? child_content_icon.equals(that.child_content_icon) : that.child_content_icon == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, in the same order, so equal objects get equal
        // hashes, and a null field adds 0. Example: with only the title set to "A" (hash 65), the
        // four later steps each multiply by 31, giving 65 × 923521 = 60028865.
        int result = child_content_title != null ? child_content_title.hashCode() : 0;
        result = 31 * result + (child_content_id != null ? child_content_id.hashCode() : 0);
        result = 31 * result + (child_content_go_type != null ? child_content_go_type.hashCode() : 0);
        result = 31 * result + (update_time_view != null ? update_time_view.hashCode() : 0);
        result = 31 * result + (child_content_icon != null ? child_content_icon.hashCode() : 0);
        return result;
    }

    public Long getMixed_id() {
        return mixed_id;
    }

    public void setMixed_id(Long mixed_id) {
        this.mixed_id = mixed_id;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in exactly the order CourseHeaderInfo(Parcel) reads. The two lists must change
     * together, or every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this._id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.cur_game_id);
        dest.writeString(this.cur_tag_id);
        dest.writeString(this.child_tag_id);
        dest.writeInt(this.mixed_item_type);
        dest.writeValue(this.mixed_id);
        dest.writeString(this.child_content_title);
        dest.writeString(this.child_content_id);
        dest.writeString(this.child_content_switch_type);
        dest.writeString(this.child_content_go_type);
        dest.writeString(this.update_time_view);
        dest.writeString(this.child_content_icon);
    }

    /**
     * Reads back in write order; the boxed ids use readValue with the Long class loader, so a null
     * that was written stays null.
     */
    protected CourseHeaderInfo(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.cur_user_id = in.readString();
        this.cur_game_id = in.readString();
        this.cur_tag_id = in.readString();
        this.child_tag_id = in.readString();
        this.mixed_item_type = in.readInt();
        this.mixed_id = (Long) in.readValue(Long.class.getClassLoader());
        this.child_content_title = in.readString();
        this.child_content_id = in.readString();
        this.child_content_switch_type = in.readString();
        this.child_content_go_type = in.readString();
        this.update_time_view = in.readString();
        this.child_content_icon = in.readString();
    }

    /**
     * Static CREATOR field that the Parcelable contract needs for unparceling; newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<CourseHeaderInfo> CREATOR = new Creator<CourseHeaderInfo>() {
        @Override
        public CourseHeaderInfo createFromParcel(Parcel source) {
            return new CourseHeaderInfo(source);
        }

        @Override
        public CourseHeaderInfo[] newArray(int size) {
            return new CourseHeaderInfo[size];
        }
    };
}
