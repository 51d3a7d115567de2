/*
 * Holds one group member's record and a one-character sort letter, name_cn, which is derived from
 * the username. setUsername turns the trimmed name into pinyin through PinyinHelper and keeps the
 * upper-cased first character when it is A–Z; otherwise it stores "#". The full constructor, the
 * Parcel constructor and setName_cn store name_cn as given, without deriving it, so only
 * setUsername keeps the letter in step with the name. The Parcel write and read follow one shared
 * field order.
 */
package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.rebindgames.widget.PinyinHelper;

import java.util.List;

/**
 * 群成员信息
 * */
public class DBGroupMemberBean implements Parcelable {
    /**
     * Nullable; it is parcelled with writeValue/readValue, which preserve null.
     */
    private Long id;

    private String user_id;
    /**
     * Stored separately from user_id and assigned only as given.
     */
    private String cur_user_id;

    private String group_id;
    private String gouhao;
    private String username;
    private List<String> game_ids;
    private String update_time;
    private int gender;
    private int role;
    private String alias;
    private String join_date;
    private String name_cn;


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCur_user_id() {
        return cur_user_id;
    }

    public void setCur_user_id(String cur_user_id) {
        this.cur_user_id = cur_user_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        // The name is stored first, so it is kept as-is even when the derived letter ends up "#".
        this.username = username;
        //汉字转换成拼音
        if (username != null) {
            // Trimming first means leading spaces cannot become the first character.
            String pingyin = PinyinHelper.toPinyin(username.trim());
            // Defaults to an empty string, so a null or empty pinyin result fails the A–Z check
            // below and name_cn becomes "#".
            String sortString = "";
            // Example: pinyin starting with "z" gives "Z", which is stored; pinyin starting with
            // "3" gives "3", which fails the pattern and stores "#".
            if (pingyin != null && pingyin.length() > 0) {
                sortString = pingyin.substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                name_cn = sortString.toUpperCase();
            } else {
                name_cn = "#";
            }
        }
    }

    public List<String> getGame_ids() {
        return game_ids;
    }

    public void setGame_ids(List<String> game_ids) {
        this.game_ids = game_ids;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        // Overrides the derived letter directly; a later setUsername call replaces it again.
        this.name_cn = name_cn;
    }

    /**
     * Leaves id, the strings and game_ids null, and gender and role at 0.
     */
    public DBGroupMemberBean() {

    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the nullable Long id; the rest follows the order the Parcel
        // constructor reads.
        dest.writeValue(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.group_id);
        dest.writeString(this.gouhao);
        dest.writeString(this.username);
        dest.writeStringList(this.game_ids);
        dest.writeString(this.update_time);
        dest.writeInt(this.gender);
        dest.writeInt(this.role);
        dest.writeString(this.alias);
        dest.writeString(this.join_date);
        dest.writeString(this.name_cn);
    }

    /**
     * Assigns username and name_cn straight from the parcel, so the letter is carried over rather
     * than recomputed.
     */
    protected DBGroupMemberBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.user_id = in.readString();
        this.cur_user_id = in.readString();
        this.group_id = in.readString();
        this.gouhao = in.readString();
        this.username = in.readString();
        this.game_ids = in.createStringArrayList();
        this.update_time = in.readString();
        this.gender = in.readInt();
        this.role = in.readInt();
        this.alias = in.readString();
        this.join_date = in.readString();
        this.name_cn = in.readString();
    }

    public static final Parcelable.Creator<DBGroupMemberBean> CREATOR = new Parcelable.Creator<DBGroupMemberBean>() {
        @Override
        public DBGroupMemberBean createFromParcel(Parcel source) {
            return new DBGroupMemberBean(source);
        }

        @Override
        public DBGroupMemberBean[] newArray(int size) {
            return new DBGroupMemberBean[size];
        }
    };

    /**
     * Assigns username and name_cn independently, so the caller must pass a letter that matches
     * the name.
     */
    public DBGroupMemberBean(Long id, String user_id, String cur_user_id, String group_id, String gouhao, String username, List<String> game_ids, String update_time, int gender, int role, String alias, String join_date, String name_cn) {
        this.id = id;
        this.user_id = user_id;
        this.cur_user_id = cur_user_id;
        this.group_id = group_id;
        this.gouhao = gouhao;
        this.username = username;
        this.game_ids = game_ids;
        this.update_time = update_time;
        this.gender = gender;
        this.role = role;
        this.alias = alias;
        this.join_date = join_date;
        this.name_cn = name_cn;
    }
}
