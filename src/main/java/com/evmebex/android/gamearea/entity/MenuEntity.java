/*
 * Holds one menu entry in a game hall for a user and game: tab ids, a mixed type and id, and the
 * menu's id, name, picture and web address. It passes between components as a Parcel. equals and
 * hashCode consider only menu_id, menu_name, menu_pic and web_url. The Parcel layout matches
 * GameChatroomEntity up to mixed_id and is followed by the four menu strings, and the writer and
 * reader here must stay in the same order.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

//游戏大厅菜单

public class MenuEntity implements Parcelable {
    private Long _id ;
    private String cur_user_id ;
    private String cur_game_id ;
    private String cur_tag_id;
    private String child_tag_id;
    private int mixed_item_type;
    /**
     * Boxed Long that may be null; it travels through writeValue/readValue rather than writeLong.
     */
    private Long mixed_id;
    private String menu_id;
    private String menu_name;
    private String menu_pic;
    private String web_url;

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

    public String getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getMenu_pic() {
        return menu_pic;
    }

    public void setMenu_pic(String menu_pic) {
        this.menu_pic = menu_pic;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public int getMixed_item_type() {
        return mixed_item_type;
    }

    public void setMixed_item_type(int mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    /**
     * Copies each argument as it is; no value is checked or defaulted.
     */
    public MenuEntity(Long _id, String cur_user_id, String cur_game_id, String cur_tag_id, String child_tag_id, int mixed_item_type, Long mixed_id, String menu_id, String menu_name, String menu_pic, String web_url) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.cur_tag_id = cur_tag_id;
        this.child_tag_id = child_tag_id;
        this.mixed_item_type = mixed_item_type;
        this.mixed_id = mixed_id;
        this.menu_id = menu_id;
        this.menu_name = menu_name;
        this.menu_pic = menu_pic;
        this.web_url = web_url;
    }

    /**
     * Leaves mixed_item_type at 0 and every reference field null.
     */
    public MenuEntity() {
    }

    /**
     * Ignores _id, user, game, tag ids and mixed fields, so the same menu under two users or games
     * counts as equal. The getClass check rules out subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuEntity that = (MenuEntity) o;

        // Null-aware comparison: two null menu_id values match, but a null against a non-null
        // value does not.
        if (menu_id != null ? !menu_id.equals(that.menu_id) : that.menu_id != null) return false;
        if (menu_name != null ? !menu_name.equals(that.menu_name) : that.menu_name != null)
            return false;
        if (menu_pic != null ? !menu_pic.equals(that.menu_pic) : that.menu_pic != null)
            return false;
        return web_url != null ? web_url.equals(that.web_url) : that.web_url == null;
    }

    /**
     * Combines the same four fields as equals using multiplier 31, with a null counting as 0. If
     * all four are null the result is 0; if only web_url is "a" (hash 97), the result is 97.
     */
    @Override
    public int hashCode() {
        int result = menu_id != null ? menu_id.hashCode() : 0;
        result = 31 * result + (menu_name != null ? menu_name.hashCode() : 0);
        result = 31 * result + (menu_pic != null ? menu_pic.hashCode() : 0);
        result = 31 * result + (web_url != null ? web_url.hashCode() : 0);
        return result;
    }



    public Long getMixed_id() {
        return mixed_id;
    }

    public void setMixed_id(Long mixed_id) {
        this.mixed_id = mixed_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor below, field by field.
        dest.writeValue(_id);
        dest.writeString(cur_user_id);
        dest.writeString(cur_game_id);
        dest.writeString(cur_tag_id);
        dest.writeString(child_tag_id);
        dest.writeInt(mixed_item_type);
        dest.writeValue(mixed_id);
        dest.writeString(menu_id);
        dest.writeString(menu_name);
        dest.writeString(menu_pic);
        dest.writeString(web_url);
    }

    /**
     * Mirrors writeToParcel's order; any mismatch would shift every later field.
     */
    protected MenuEntity(Parcel in) {
        _id = (Long) in.readValue(Long.class.getClassLoader());
        cur_user_id = in.readString();
        cur_game_id = in.readString();
        cur_tag_id = in.readString();
        child_tag_id = in.readString();
        mixed_item_type = in.readInt();
        // readValue pairs with writeValue so that a null mixed_id comes back as null.
        mixed_id = (Long) in.readValue(Long.class.getClassLoader());
        menu_id = in.readString();
        menu_name = in.readString();
        menu_pic = in.readString();
        web_url = in.readString();
    }

    /**
     * Creator that the platform calls to rebuild single instances and sized arrays from a Parcel.
     */
    public static final Creator<MenuEntity> CREATOR = new Creator<MenuEntity>() {
        @Override
        public MenuEntity createFromParcel(Parcel in) {
            return new MenuEntity(in);
        }

        @Override
        public MenuEntity[] newArray(int size) {
            return new MenuEntity[size];
        }
    };
}
