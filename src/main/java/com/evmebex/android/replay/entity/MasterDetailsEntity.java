/*
 * Holds one detail record (ids, name, avatar, prices, level, tags, comments, extension entries,
 * media lists and descriptive texts) as Gson reads it from JSON, and carries it between Android
 * components as a Parcelable. Gson sets the fields by name, and four SerializedName annotations
 * let a field accept either of two JSON keys. writeToParcel and the protected Parcel constructor
 * are a matched pair that must handle the same fields in the same order, and CREATOR is what
 * Android calls to run that constructor. equals and hashCode look only at a small subset of
 * fields, so two records can be equal while their prices, lists or texts differ.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An instance made by the public constructor has every primitive at 0 and every String, List and
 * nested reference at null until Gson or a setter fills it, so callers must null-check list
 * getters before iterating.
 */
public class MasterDetailsEntity implements Parcelable {

    //游戏ID
    private int game_id;
    //陪玩ID
    @SerializedName(alternate = "user_id", value = "god_id")
    private int god_id;
    //陪玩姓名
    @SerializedName(alternate = "username", value = "god_name")
    private String god_name;
    //陪玩头像
    @SerializedName(alternate = "avatar", value = "god_avatar")
    private String god_avatar;
    //接单数
    private int order_cnt;
    //接单数文字
    private String order_cnt_desc;
    //语音简介长度
    private int voice_duration;
    //主页个人相册/视频列表
    private List<String> god_show_images;
    //0是下班状态，1是接单中
    private int status;
    //状态的文字描述
    private String status_desc;
    //单价
    @SerializedName(alternate = "price", value = "uniprice")
    private int uniprice;
    //单价文字
    private String uniprice_desc;
    //单位
    private String price_unit;
    //等级
    private String level_desc;
    //等级status
    private int level;
    //他人对他的印象
    private List<String> god_tags;
    //1是男。2是女
    private int sex;
    //年龄
    private int age;
    //语音
    private String voice;
    //地址
    private String aac;
    //英雄最高等级
    private String highest_level_desc;
    //可接单区服
    private String region_accept_desc;
    //擅长文字
    private String hero;
    //擅长什么英雄
    private String good_at_desc;
    //他人对他标签印象列表
    private List<MasterCommentTag> tags;
    //评价列表
    private List<MasterCommentInfo> comments;
    /*
     *评价列表扩展列表
     * 数据格式
     * "ext": [
     {
     "name": "...",
     "type": "array",
     "value": [
     "..."
     ]
     }
     ]
     */
    private List<MasterExt> ext;
    //评价个数
    private int comments_cnt;
    //评分
    private int score;
    //评分文字的展示
    private String score_desc;
    //自我介绍
    private String desc;
    //审核状态。灰色是0、 蓝色是1、 红色是2、
    private int ut;
    //抽成文案URL
    private String shareurl;
    //好评率。
    private String order_rate;
    //封面视频
    private String video;
    //区服小图标地址
    private String god_icon;
    //区服地址URL
    private String gl;
    //最高等级id
    private String highest_level_id;
    //接单等级
    private List<String> levels;
    //接单可接单区服
    private List<String> regions;
    //房间号
    private long room_id;
    //扩展信息模板
    /*
            2	    soe游戏
            4	    暗区突围
            5	    和平精英
            6	    绝地求生
     */
    @SerializedName("template")
    private int template;
    //视频列表
    private List<String> videos;
    //权益
    private List<String> powers;
    //权益抽成金额？
    private int sub;
    //美豆价格的状态：0-，存在折扣，1-不存在折扣
    private int beanStatus;
    //技能名称 2
    private String skill_name;
    //下单文案 2
    private String order_button;
    //接单描述说明 2
    private String skill_desc;
    //陪玩卡片上显示的标识  2
    private String badge2;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    /**
     * Holds whichever of the JSON keys god_id or user_id was present, because of the alternate
     * name on the field, so payloads using either key fill the same getter.
     */
    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    /**
     * Filled from god_name or, if that key is absent, from username.
     */
    public String getGod_name() {
        return god_name;
    }

    public void setGod_name(String god_name) {
        this.god_name = god_name;
    }

    /**
     * Filled from god_avatar or from avatar.
     */
    public String getGod_avatar() {
        return god_avatar;
    }

    public void setGod_avatar(String god_avatar) {
        this.god_avatar = god_avatar;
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

    public int getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public List<String> getGod_show_images() {
        return god_show_images;
    }

    public void setGod_show_images(List<String> god_show_images) {
        this.god_show_images = god_show_images;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Filled from uniprice or price and kept as a whole int; the matching text lives separately in
     * uniprice_desc and nothing here keeps the two in step.
     */
    public int getUniprice() {
        return uniprice;
    }

    public void setUniprice(int uniprice) {
        this.uniprice = uniprice;
    }

    public String getUniprice_desc() {
        return uniprice_desc;
    }

    public void setUniprice_desc(String uniprice_desc) {
        this.uniprice_desc = uniprice_desc;
    }

    public String getLevel_desc() {
        return level_desc;
    }

    public void setLevel_desc(String level_desc) {
        this.level_desc = level_desc;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<String> getGod_tags() {
        return god_tags;
    }

    public void setGod_tags(List<String> god_tags) {
        this.god_tags = god_tags;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getAac() {
        return aac;
    }

    public void setAac(String aac) {
        this.aac = aac;
    }

    public String getHighest_level_desc() {
        return highest_level_desc;
    }

    public void setHighest_level_desc(String highest_level_desc) {
        this.highest_level_desc = highest_level_desc;
    }

    public String getRegion_accept_desc() {
        return region_accept_desc;
    }

    public void setRegion_accept_desc(String region_accept_desc) {
        this.region_accept_desc = region_accept_desc;
    }

    public String getHero() {
        return hero;
    }

    public void setHero(String hero) {
        this.hero = hero;
    }

    public String getGood_at_desc() {
        return good_at_desc;
    }

    public void setGood_at_desc(String good_at_desc) {
        this.good_at_desc = good_at_desc;
    }

    /**
     * Typed MasterCommentTag objects, held and parcelled apart from the plain-string god_tags
     * list.
     */
    public List<MasterCommentTag> getTags() {
        return tags;
    }

    public void setTags(List<MasterCommentTag> tags) {
        this.tags = tags;
    }

    /**
     * Null when the JSON lacked the key or a null list was parcelled; comments_cnt is a separate
     * field and is never derived from this list's size.
     */
    public List<MasterCommentInfo> getComments() {
        return comments;
    }

    public void setComments(List<MasterCommentInfo> comments) {
        this.comments = comments;
    }

    /**
     * Raw MasterExt elements, so each value is untyped: callers must check the element's type
     * before casting its value to a List or a String.
     */
    public List<MasterExt> getExt() {
        return ext;
    }

    public void setExt(List<MasterExt> ext) {
        this.ext = ext;
    }

    public int getComments_cnt() {
        return comments_cnt;
    }

    public void setComments_cnt(int comments_cnt) {
        this.comments_cnt = comments_cnt;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScore_desc() {
        return score_desc;
    }

    public void setScore_desc(String score_desc) {
        this.score_desc = score_desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUt() {
        return ut;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getOrder_rate() {
        return order_rate;
    }

    public void setOrder_rate(String order_rate) {
        this.order_rate = order_rate;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getGod_icon() {
        return god_icon;
    }

    public void setGod_icon(String god_icon) {
        this.god_icon = god_icon;
    }

    public String getGl() {
        return gl;
    }

    public void setGl(String gl) {
        this.gl = gl;
    }

    public String getHighest_level_id() {
        return highest_level_id;
    }

    public void setHighest_level_id(String highest_level_id) {
        this.highest_level_id = highest_level_id;
    }

    public List<String> getLevels() {
        return levels;
    }

    public void setLevels(List<String> levels) {
        this.levels = levels;
    }

    public List<String> getRegions() {
        return regions;
    }

    public void setRegions(List<String> regions) {
        this.regions = regions;
    }

    /**
     * A long rather than an int, so it is parcelled with writeLong and readLong; swapping either
     * for the int form would shift every field read after it.
     */
    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    /**
     * Raw List with no element type, so callers cast each element themselves.
     */
    public List getVideoEntities() {
        return videoEntities;
    }

    public void setVideoEntities(List videoEntities) {
        this.videoEntities = videoEntities;
    }

    /**
     * Neither writeToParcel nor the Parcel constructor touches this field, so an instance rebuilt
     * from a Parcel has it null whatever the sender held.
     */
    private List videoEntities;

    public List<String> getPowers() {
        return powers;
    }

    public void setPowers(List<String> powers) {
        this.powers = powers;
    }

    public int getSub() {
        return sub;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public int getBeanStatus() {
        return beanStatus;
    }

    public void setBeanStatus(int beanStatus) {
        this.beanStatus = beanStatus;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getOrder_button() {
        return order_button;
    }

    public void setOrder_button(String order_button) {
        this.order_button = order_button;
    }

    public String getSkill_desc() {
        return skill_desc;
    }

    public void setSkill_desc(String skill_desc) {
        this.skill_desc = skill_desc;
    }

    public String getBadge2() {
        return badge2;
    }

    public void setBadge2(String badge2) {
        this.badge2 = badge2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // MasterDetailsEntity even when all compared fields match.
        if (o == null || getClass() != o.getClass()) return false;

        MasterDetailsEntity details = (MasterDetailsEntity) o;

        // Only game_id, god_id, status, sex, age, god_name, god_avatar and gl take part; ints are
        // checked first because they are cheapest, and any difference returns false at once.
        if (game_id != details.game_id) return false;
        if (god_id != details.god_id) return false;
        if (status != details.status) return false;
        if (sex != details.sex) return false;
        if (age != details.age) return false;
        // Null-safe compare: both null counts as equal, one null against a value does not.
        if (god_name != null ? !god_name.equals(details.god_name) : details.god_name != null)
            return false;
        if (god_avatar != null ? !god_avatar.equals(details.god_avatar) : details.god_avatar != null)
            return false;
        // gl is the last compared field, using the same null rule, and its result becomes the
        // method's result.
        return gl != null ? gl.equals(details.gl) : details.gl == null;

    }

    @Override
    public int hashCode() {
        // Folds exactly the fields equals compares, so equal objects always hash alike; adding a
        // field to one method without the other breaks HashMap and HashSet lookups.
        int result = game_id;
        // Each step multiplies the running result by 31 and adds the next field; for example
        // game_id 1 and god_id 2 give 31*1+2 = 33 before god_name is folded in, and int overflow
        // simply wraps.
        result = 31 * result + god_id;
        // A null string contributes 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (god_name != null ? god_name.hashCode() : 0);
        result = 31 * result + (god_avatar != null ? god_avatar.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + sex;
        result = 31 * result + age;
        result = 31 * result + (gl != null ? gl.hashCode() : 0);
        return result;
    }

    /**
     * Gives Gson and callers a way to make an empty instance, since the only other constructor is
     * protected and reads from a Parcel.
     */
    public MasterDetailsEntity() {
    }

    @Override
    public int describeContents() {
        // 0 states that no file descriptors are among the contents written below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout: the Parcel constructor reads the same
        // fields in the same sequence, so adding, removing or moving a field needs the same change
        // in both places or every later field is read from the wrong bytes.
        dest.writeInt(this.game_id);
        dest.writeInt(this.god_id);
        dest.writeString(this.god_name);
        dest.writeString(this.god_avatar);
        dest.writeInt(this.order_cnt);
        dest.writeString(this.order_cnt_desc);
        dest.writeInt(this.voice_duration);
        // writeStringList accepts null and records it, so createStringArrayList on the reading
        // side gives null back while an empty list comes back empty.
        dest.writeStringList(this.god_show_images);
        dest.writeInt(this.status);
        dest.writeString(this.status_desc);
        dest.writeInt(this.uniprice);
        dest.writeString(this.uniprice_desc);
        dest.writeString(this.price_unit);
        dest.writeString(this.level_desc);
        dest.writeInt(this.level);
        dest.writeStringList(this.god_tags);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeString(this.voice);
        dest.writeString(this.aac);
        dest.writeString(this.highest_level_desc);
        dest.writeString(this.region_accept_desc);
        dest.writeString(this.hero);
        dest.writeString(this.good_at_desc);
        // Each typed list defers to its element type's own writeToParcel; the reader must pass the
        // matching CREATOR, and a null list is written as a marker that reads back as null.
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.comments);
        // Each MasterExt writes its value only when its type is array or text, so the bytes per
        // element vary with that tag.
        dest.writeTypedList(this.ext);
        dest.writeInt(this.comments_cnt);
        dest.writeInt(this.score);
        dest.writeString(this.score_desc);
        dest.writeString(this.desc);
        dest.writeInt(this.ut);
        dest.writeString(this.shareurl);
        dest.writeString(this.order_rate);
        dest.writeString(this.video);
        dest.writeString(this.god_icon);
        dest.writeString(this.gl);
        dest.writeString(this.highest_level_id);
        dest.writeStringList(this.levels);
        dest.writeStringList(this.regions);
        // The only 8-byte write; it must stay paired with readLong in the constructor.
        dest.writeLong(this.room_id);
        dest.writeInt(this.template);
        dest.writeStringList(this.videos);
        dest.writeStringList(this.powers);
        dest.writeInt(this.sub);
        dest.writeInt(this.beanStatus);
        dest.writeString(this.skill_name);
        dest.writeString(this.order_button);
        dest.writeString(this.skill_desc);
        dest.writeString(this.badge2);
    }

    /**
     * Rebuilds an instance by reading in exactly writeToParcel's order; protected so outside code
     * rebuilds instances through CREATOR rather than calling it directly.
     */
    protected MasterDetailsEntity(Parcel in) {
        this.game_id = in.readInt();
        this.god_id = in.readInt();
        this.god_name = in.readString();
        this.god_avatar = in.readString();
        this.order_cnt = in.readInt();
        this.order_cnt_desc = in.readString();
        this.voice_duration = in.readInt();
        this.god_show_images = in.createStringArrayList();
        this.status = in.readInt();
        this.status_desc = in.readString();
        this.uniprice = in.readInt();
        this.uniprice_desc = in.readString();
        this.price_unit = in.readString();
        this.level_desc = in.readString();
        this.level = in.readInt();
        this.god_tags = in.createStringArrayList();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.voice = in.readString();
        this.aac = in.readString();
        this.highest_level_desc = in.readString();
        this.region_accept_desc = in.readString();
        this.hero = in.readString();
        this.good_at_desc = in.readString();
        // Each CREATOR builds one element of its type, so these three reads must follow the same
        // tags, comments, ext order as the writes.
        this.tags = in.createTypedArrayList(MasterCommentTag.CREATOR);
        this.comments = in.createTypedArrayList(MasterCommentInfo.CREATOR);
        this.ext = in.createTypedArrayList(MasterExt.CREATOR);
        this.comments_cnt = in.readInt();
        this.score = in.readInt();
        this.score_desc = in.readString();
        this.desc = in.readString();
        this.ut = in.readInt();
        this.shareurl = in.readString();
        this.order_rate = in.readString();
        this.video = in.readString();
        this.god_icon = in.readString();
        this.gl = in.readString();
        this.highest_level_id = in.readString();
        this.levels = in.createStringArrayList();
        this.regions = in.createStringArrayList();
        this.room_id = in.readLong();
        this.template = in.readInt();
        this.videos = in.createStringArrayList();
        this.powers = in.createStringArrayList();
        this.sub = in.readInt();
        this.beanStatus = in.readInt();
        this.skill_name = in.readString();
        this.order_button = in.readString();
        this.skill_desc = in.readString();
        this.badge2 = in.readString();
    }

    /**
     * Android looks up this public static field by name to unparcel the class; newArray lets it
     * allocate arrays of the right type.
     */
    public static final Creator<MasterDetailsEntity> CREATOR = new Creator<MasterDetailsEntity>() {
        @Override
        public MasterDetailsEntity createFromParcel(Parcel source) {
            return new MasterDetailsEntity(source);
        }

        @Override
        public MasterDetailsEntity[] newArray(int size) {
            return new MasterDetailsEntity[size];
        }
    };
}
