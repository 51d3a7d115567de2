/*
 * Holds one yard record as plain fields with getters and setters, and passes it between Android
 * components through Parcel. A Parcel carries no field names, so writeToParcel and the Parcel
 * constructor must visit the fields in the same order: ten strings, two ints, the game_yards list,
 * yard_game, the top_three list, yard_right, p_game_id and last the boxed id. The game_yards list
 * is rebuilt with this class's own CREATOR, so a yard can hold child yards of the same type, each
 * with its own nested lists. Equality and hashing look only at yard_id and yard_name, so two
 * copies of one yard with different ids or user fields compare equal.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class MyFocusonYardBean implements Parcelable{


    /**
     * 数据库主键ID
     */
    private Long id;

    /**
     * 元宵类型
     * yard_ptype  -1系统规则已删除 0  ：公会不关联游戏（默认页面是原创和讨论，有圈自己的排行榜） ；1：公会关联一款游戏（联动赛区，默认页面推荐，原创和官关；2：公会关联多款游戏，默认刚来我就让玩家选自己得元宵，登陆过后推荐，原创和官关
     *
     */
    private String yard_ptype;
    /**
     * yard_associated -1系统规则已删除 0：普通元宵，不关联任何游戏 ;1：关联赛区，关联整个赛区 ；2：关联游戏,关联一款子游戏 ；3：关联进程，关联游戏下的某一个进程的id
     */
    private String yard_associated;

    /**
     * yard_game_id 用于第一次进入元宵显示的游戏id
     */
    private String p_game_id;

    /**
     * userid	用户ID
     */
    private String userid;

    /**
     * yard_id 	元宵ID
     */
    private String yard_id;
    /**
     * yard_icon	元宵ICON
     */
    private String yard_icon;
    /**
     * yard_name	元宵名称
     */
    private String yard_name;
    /**
     * yard_pic	元宵图片
     */
    private String yard_pic;
    /**
     * yard_description	元宵描述
     */
    private String yard_description;
    /**
     * yard_msg	推送消息(只有添加到我的元宵返回)
     */
    private String yard_msg;
    /**
     * yard_num	元宵关注数(只有公会详细返回)
     */
    private String yard_num;

    /**
     * yard_mark	是否添加为我的元宵(搜索默认返回为0，1是，0否)
     */
    private int yard_mark;
    /**
     * link_yard_type	是否提供关联游戏信息，默认0不提供，1提供,并且关联信息在yard_game字段
     */
    private int link_yard_type;

    /**
     * Child yards of this same class. They are written with writeTypedList and read with
     * createTypedArrayList(CREATOR), so a null list is written as a null marker and comes back as
     * null rather than as an empty list.
     */
    private ArrayList<MyFocusonYardBean> game_yards;

    /**
     * yard_game	赛区信息，车轮json,只有link_yard_type =1 时才提供
     *
     */
    private String yard_game;

    /**
     *  yard_right  发feed、动态、回复 权限	 1.不允许发言，2审核通过才允许发言 , 3允许公开发言, 4屏蔽该圈子 暂时 默认4
     *
     */
    private int yard_right;

    /**
     * top_three展示feed详情中的标题
     */
    private List<TopTopicBean> top_three;

    /**
     * Sets every field except game_yards and top_three, which stay null until their setters run.
     * The parameter order is not the field order: p_game_id comes after link_yard_type, so
     * positional calls must follow this signature.
     */
    public MyFocusonYardBean(Long id, String yard_ptype, String yard_associated, String userid,
                             String yard_id, String yard_icon, String yard_name,
                             String yard_pic, String yard_description, String yard_msg,
                             String yard_num, int yard_mark, int link_yard_type,
                             String p_game_id, String yard_game, int yard_right) {
        this.id = id;
        this.yard_ptype = yard_ptype;
        this.yard_associated = yard_associated;
        this.userid = userid;
        this.yard_id = yard_id;
        this.yard_icon = yard_icon;
        this.yard_name = yard_name;
        this.yard_pic = yard_pic;
        this.yard_description = yard_description;
        this.yard_msg = yard_msg;
        this.yard_num = yard_num;
        this.yard_mark = yard_mark;
        this.link_yard_type = link_yard_type;
        this.p_game_id = p_game_id;
        this.yard_game = yard_game;
        this.yard_right = yard_right;
    }
    /**
     * Leaves every object field null and every int field at 0, so yard_mark, link_yard_type and
     * yard_right start at 0.
     */
    public MyFocusonYardBean() {
    }
    /**
     * Each field is written at a fixed position that the Parcel constructor reads back in turn.
     * Adding, removing or moving a field here needs the same change there, or every later read
     * lands on the wrong value. The flags argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.yard_ptype);
        dest.writeString(this.yard_associated);
        dest.writeString(this.userid);
        dest.writeString(this.yard_id);
        dest.writeString(this.yard_icon);
        dest.writeString(this.yard_name);
        dest.writeString(this.yard_pic);
        dest.writeString(this.yard_description);
        dest.writeString(this.yard_msg);
        dest.writeString(this.yard_num);
        dest.writeInt(this.yard_mark);
        dest.writeInt(this.link_yard_type);
        // writeTypedList writes each child through its own writeToParcel, so a child's game_yards
        // and top_three travel with it.
        dest.writeTypedList(this.game_yards);
        dest.writeString(this.yard_game);
        // The list must hold TopTopicBean items so that TopTopicBean.CREATOR can rebuild them on
        // the reading side.
        dest.writeTypedList(this.top_three);
        dest.writeInt(this.yard_right);
        dest.writeString(this.p_game_id);
        // id is a nullable Long, so writeValue stores a type tag with the value, which keeps null
        // apart from any number.
        dest.writeValue(this.id);
    }

    /**
     * Reads exactly the sequence writeToParcel writes, one step for each write.
     */
    protected MyFocusonYardBean(Parcel in) {
        this.yard_ptype = in.readString();
        this.yard_associated = in.readString();
        this.userid = in.readString();
        this.yard_id = in.readString();
        this.yard_icon = in.readString();
        this.yard_name = in.readString();
        this.yard_pic = in.readString();
        this.yard_description = in.readString();
        this.yard_msg = in.readString();
        this.yard_num = in.readString();
        this.yard_mark = in.readInt();
        this.link_yard_type = in.readInt();
        // Passing this class's own CREATOR is what rebuilds nested child yards, to any depth.
        this.game_yards = in.createTypedArrayList(CREATOR);
        this.yard_game = in.readString();
        this.top_three = in.createTypedArrayList(TopTopicBean.CREATOR);
        this.yard_right = in.readInt();
        this.p_game_id = in.readString();
        // readValue returns either the boxed Long or null, matching the writeValue call on the
        // writing side.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Parcelable needs this static creator. createFromParcel and newArray only delegate to
     * parseParcel and newBeanArray.
     */
    public static final Creator<MyFocusonYardBean> CREATOR = new Creator<MyFocusonYardBean>() {
        public MyFocusonYardBean parseParcel(Parcel source) {
            return new MyFocusonYardBean(source);
        }

        // Returns an array of the requested size with every slot null. Android fills it
        // afterwards.
        public MyFocusonYardBean[] newBeanArray(int size) {
            return new MyFocusonYardBean[size];
        }

        @Override
        public MyFocusonYardBean createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public MyFocusonYardBean[] newArray(int size) {
            return newBeanArray(size);
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getYard_ptype() {
        return yard_ptype;
    }

    public void setYard_ptype(String yard_ptype) {
        this.yard_ptype = yard_ptype;
    }

    public String getYard_associated() {
        return yard_associated;
    }

    public void setYard_associated(String yard_associated) {
        this.yard_associated = yard_associated;
    }

    public String getP_game_id() {
        return p_game_id;
    }

    public void setP_game_id(String p_game_id) {
        this.p_game_id = p_game_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getYard_id() {
        return yard_id;
    }

    public void setYard_id(String yard_id) {
        this.yard_id = yard_id;
    }

    public String getYard_icon() {
        return yard_icon;
    }

    public void setYard_icon(String yard_icon) {
        this.yard_icon = yard_icon;
    }

    public String getYard_name() {
        return yard_name;
    }

    public void setYard_name(String yard_name) {
        this.yard_name = yard_name;
    }

    public String getYard_pic() {
        return yard_pic;
    }

    public void setYard_pic(String yard_pic) {
        this.yard_pic = yard_pic;
    }

    public String getYard_description() {
        return yard_description;
    }

    public void setYard_description(String yard_description) {
        this.yard_description = yard_description;
    }

    public String getYard_msg() {
        return yard_msg;
    }

    public void setYard_msg(String yard_msg) {
        this.yard_msg = yard_msg;
    }

    public String getYard_num() {
        return yard_num;
    }

    public void setYard_num(String yard_num) {
        this.yard_num = yard_num;
    }

    public int getYard_mark() {
        return yard_mark;
    }

    public void setYard_mark(int yard_mark) {
        this.yard_mark = yard_mark;
    }

    public int getLink_yard_type() {
        return link_yard_type;
    }

    public void setLink_yard_type(int link_yard_type) {
        this.link_yard_type = link_yard_type;
    }

    public String getYard_game() {
        return yard_game;
    }

    public void setYard_game(String yard_game) {
        this.yard_game = yard_game;
    }

    public int getYard_right() {
        return yard_right;
    }

    public void setYard_right(int yard_right) {
        this.yard_right = yard_right;
    }

    public ArrayList<MyFocusonYardBean> getGame_yards() {
        return game_yards;
    }

    public void setGame_yards(ArrayList<MyFocusonYardBean> game_yards) {
        this.game_yards = game_yards;
    }

    public List<TopTopicBean> getTop_three() {
        return top_three;
    }

    public void setTop_three(List<TopTopicBean> top_three) {
        this.top_three = top_three;
    }

    /**
     * Two beans are equal when both yard_id and yard_name match, with two nulls counting as a
     * match. For example, ids 7 and 9 that both have yard_id "12" and yard_name "A" compare equal.
     * A difference in either of those fields gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MyFocusonYardBean)) {
            return false;
        }

        MyFocusonYardBean yardBean = (MyFocusonYardBean) obj;
        // Each null-safe test fails when exactly one side is null or when both are set but differ.
        if (getYard_id() != null ? !getYard_id().equals(yardBean.getYard_id()) : yardBean.getYard_id() != null) {
            return false;
        } else if (getYard_name() != null ? !getYard_name().equals(yardBean.getYard_name()) : yardBean.getYard_name() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal beans get equal hashes. A null
        // field adds 0, so a bean with both fields null hashes to 0.
        int result = getYard_id() != null ? getYard_id().hashCode() : 0;
        result = 31 * result + (getYard_name() != null ? getYard_name().hashCode() : 0);
        return result;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
