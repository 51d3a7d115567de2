/*
 * Holds one user's profile as a mutable bean that Gson fills from JSON by field name or
 * @SerializedName key, that the long constructor builds from separate values, and that Android
 * passes between components as a Parcelable. Several decoration values exist twice, as a JSON
 * string and as a parsed object; setters mostly write both sides at once, while getters fill a
 * missing side with Gson on first use and cache it. writeToParcel and the Parcel constructor share
 * one fixed field sequence that must match in order on both sides. setCompositeId reads the
 * logged-in user's id from AppMaster.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.bean.CompanyArrBean;
import com.evmebex.android.vip.AndroidResource;
import com.evmebex.android.vip.ChatBubble;
import com.evmebex.android.vip.DecorateInfo;
import com.evmebex.android.vip.JCTX;
import com.evmebex.android.vip.NobilityInfo;

import java.util.List;

public class UserInfoBean implements Parcelable {

    /**
     * Codes stored in gender for the two sexes; they are static but not final, so any code can
     * reassign them at run time.
     */
    public static int USER_SEX_BOY = 1;
    public static int USER_SEX_GIRL = 2;

    /**
     * Set only through setHasPwd; it is not part of the parcel sequence, so an instance rebuilt
     * from a Parcel has 0 here whatever the sender held.
     */
    private int hasPwd;

    /**
     * The long constructor stores this exactly as passed, so callers building from raw values must
     * already supply the combined form that setCompositeId would produce.
     */
    private String compositeId; //primary key 各个用户 , userId(登录用户id + _ + 其他用户id)

    private String user_id;

    private String username;

    /**
     * Starts at -1, which matches neither USER_SEX_BOY nor USER_SEX_GIRL; Gson creates objects
     * through the no-arg constructor, so JSON without a gender key leaves -1 in place.
     */
    private int gender = -1; //1男 2女

    private String avatar;

    /**
     * The public list fields are also read and written directly, not only through accessors; a
     * null list crosses the Parcel as null rather than as an empty list.
     */
    public List<String> album;

    public List<String> game_ids;

    private String birthday2; //yyyy-mm-dd

    private String birthday_show; //0 不显示 1显示

    private String phone;

    private String gouhao;

    /**
     * Filled from either the user_age or the age key in JSON; when both keys appear, Gson keeps
     * whichever value it reads last.
     */
    @SerializedName(value = "user_age", alternate = "age")
    private String user_age;

    private String signature;

    private String backgroud_image; //背景图

    /**
     * Crosses the Parcel through writeParcelable, so V2LocationModel must itself be Parcelable; a
     * null location is written and read back as null.
     */
    public V2LocationModel location;

    private String position;

    private String distance;

    private String privacy; //1公开可见 2关注可见 3互相关注可见

    private String question_photo; //条件择友

    public List<String> avatars;

    private int mystery;//0 => 非隐身, 1 => 隐身

    private String mark_pic; //vip标识

    public List<UserMarkInfoModel> mark;

    private String update_time;

    private int finish = 0; //资料是否填写完整 0未完善 1完善

    private int game_star = 0;

    public List<String> tags; //资料内容列表

    private String name_hl;

    private String shareurl;

    private String star_birth;

    private String follow_count;

    private String follow_type;//0随意查看，1付费查看，2我关注的查看，-1互相关注查看；

    /**
     * Read by isCanChangeRemark, which returns true only for the exact string 1; a value left null
     * by construction yields false.
     */
    private String follow_type_s;//1，可修改，2不可修改，默认为1；

    private String vermicelli_count;

    private String agree_count;

    private String friend_type;

    private String unique_phone; //限定手机号

    private List<String> game_icons; //擅长游戏icon列表

    private List<CompanyArrBean> company_arr;

    private String gouhao_hl;

    private int login_type;

    /**
     * The four privacy flags travel through the Parcel as single bytes, 1 for true and 0 for
     * false, and are read back by comparing the byte with 0.
     */
    private boolean isBirthSec; //隐私设置

    private boolean isGenderSec;

    private boolean isNameSec;

    private boolean isPosSec;

    private String user_v_icon;//认证标识

    private String cate_desc; //v标

    private int type; //1为新用户

    private String desc;

    private String visit_count; //访问量

    private String footprint_count; //足迹取消关注提示数量

    private String badge2;

    /**
     * @comment 等级相关<\br>
     * level--等级版本<\br>
     * status--VIP状态，1为VIP<\br>
     * icon--VIP标识图标<\br>
     * frame--VIP头像框<\br>
     */
    @SerializedName(value = "vip_level")
    private int vipLevel;
    @SerializedName(value = "vip_status")
    private int vipStatus;
    @SerializedName(value = "vip_icon")
    private String vipIcon;
    @SerializedName(value = "vip_frame")
    private String vipFrame;

    private String app_view_model; //显示模块Id

    private String app_view_model_type;

    private String fans_num;//粉丝数量

    private String user_label; //用户标签列表

    /**
     * vip
     */
    //VIP展示图 vip进房间展示，聊天(麦上)
    @SerializedName(value = "vip_plate_android")
    private String vipPlate;
    private AndroidResource vipPlateBean;
    //VIP麦上音符效果
    @SerializedName(value = "vip_mic")
    private String vipSpeakAnim;
    //聊天气泡
    private String chatBubble;
    /**
     * Gson fills this bean from the bubble_android key while chatBubble, unannotated, uses its own
     * field name, so JSON may supply either side alone; getChatBubbleBean parses the string only
     * while this bean is still null.
     */
    @SerializedName(value = "bubble_android")
    private ChatBubble chatBubbleBean;
    //聊天室信息编辑弹框背景
    @SerializedName(value = "vip_bg_android")
    private String chatRoomDialogBackground;
    /**
     * Like vipPlateBean, mapped by its own field name, while the string side comes from
     * vip_bg_android.
     */
    private AndroidResource chatRoomDialogBackgroundBean;
    //座位框
    @SerializedName(value = "vip_seatframe")
    private String chatRoomSeatFrame;
    //进场特效
    private String jinChangTeXiao;
    /**
     * Filled from the jctx key; the string jinChangTeXiao has no annotation, so either may arrive
     * alone and the getters derive the other.
     */
    @SerializedName(value = "jctx")
    private JCTX jctxBean;


    /**
     * The long constructor supplies only this string, while JSON from the nobility key supplies
     * only the object below; getNobilityInfo parses the string when the object is missing.
     */
    private String nobilityInfoJson;

    @SerializedName(value = "nobility")
    private NobilityInfo nobilityInfo;

    /**
     * Same pairing as nobilityInfoJson, with DecorateInfo parsed from or serialized into this
     * string.
     */
    private String decorateInfoJson;

    @SerializedName(value = "decorates")
    private DecorateInfo decorateInfo;

    private String alias; // 好友备注

    /**
     * Gson calls this constructor and then sets fields by reflection, so initializers such as
     * gender = -1 survive a missing key, and no setter or its Gson side effect runs during that
     * fill.
     */
    public UserInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * one on either side shifts every later read and yields wrong values or a read failure.
     */
    protected UserInfoBean(Parcel in) {
        compositeId = in.readString();
        user_id = in.readString();
        username = in.readString();
        gender = in.readInt();
        avatar = in.readString();
        album = in.createStringArrayList();
        game_ids = in.createStringArrayList();
        birthday2 = in.readString();
        birthday_show = in.readString();
        phone = in.readString();
        gouhao = in.readString();
        user_age = in.readString();
        signature = in.readString();
        backgroud_image = in.readString();
        // Each nested Parcelable is read with its own class's loader, which readParcelable uses to
        // find the concrete class recorded in the stream.
        location = in.readParcelable(V2LocationModel.class.getClassLoader());
        position = in.readString();
        distance = in.readString();
        privacy = in.readString();
        question_photo = in.readString();
        avatars = in.createStringArrayList();
        mystery = in.readInt();
        mark_pic = in.readString();
        // Typed lists are rebuilt through each element class's CREATOR, matching writeTypedList on
        // the writing side.
        mark = in.createTypedArrayList(UserMarkInfoModel.CREATOR);
        update_time = in.readString();
        finish = in.readInt();
        game_star = in.readInt();
        tags = in.createStringArrayList();
        name_hl = in.readString();
        shareurl = in.readString();
        star_birth = in.readString();
        follow_count = in.readString();
        follow_type = in.readString();
        follow_type_s = in.readString();
        vermicelli_count = in.readString();
        agree_count = in.readString();
        friend_type = in.readString();
        unique_phone = in.readString();
        game_icons = in.createStringArrayList();
        company_arr = in.createTypedArrayList(CompanyArrBean.CREATOR);
        gouhao_hl = in.readString();
        login_type = in.readInt();
        // Booleans were written as bytes; any nonzero byte reads as true.
        isBirthSec = in.readByte() != 0;
        isGenderSec = in.readByte() != 0;
        isNameSec = in.readByte() != 0;
        isPosSec = in.readByte() != 0;
        user_v_icon = in.readString();
        cate_desc = in.readString();
        type = in.readInt();
        desc = in.readString();
        visit_count = in.readString();
        footprint_count = in.readString();
        badge2 = in.readString();
        vipLevel = in.readInt();
        vipStatus = in.readInt();
        vipIcon = in.readString();
        vipFrame = in.readString();
        app_view_model = in.readString();
        app_view_model_type = in.readString();
        fans_num = in.readString();
        user_label = in.readString();
        vipPlate = in.readString();
        // Both the JSON string and its parsed bean are carried, so after unparceling the lazy
        // getters find the cache already filled and do not parse again.
        vipPlateBean = in.readParcelable(AndroidResource.class.getClassLoader());
        vipSpeakAnim = in.readString();
        chatBubble = in.readString();
        chatBubbleBean = in.readParcelable(ChatBubble.class.getClassLoader());
        chatRoomDialogBackground = in.readString();
        chatRoomDialogBackgroundBean = in.readParcelable(AndroidResource.class.getClassLoader());
        chatRoomSeatFrame = in.readString();
        jinChangTeXiao = in.readString();
        jctxBean = in.readParcelable(JCTX.class.getClassLoader());
        nobilityInfoJson = in.readString();
        nobilityInfo = in.readParcelable(NobilityInfo.class.getClassLoader());
        decorateInfoJson = in.readString();
        decorateInfo = in.readParcelable(DecorateInfo.class.getClassLoader());
        alias = in.readString();


    }

    /**
     * 最基本的构造方法
     */
    public UserInfoBean(String compositeId, String user_id, String username, int gender, String avatar,
                        String birthday2, String birthday_show, String phone, String gouhao, String user_age,
                        String signature, String backgroud_image, String position, String distance, String privacy,
                        String update_time, String shareurl, String star_birth, String follow_count, String follow_type,
                        String follow_type_s, String vermicelli_count, String agree_count, String unique_phone,
                        int vipLevel, int vipStatus, String vipIcon, String vipFrame, String vipPlate, String vipSpeakAnim,
                        String chatBubble,
                        String chatRoomDialogBackground, String chatRoomSeatFrame, String jinChangTeXiao,
                        String nobilityInfoJson, String decorateInfoJson, String alias) {

        // Fills only scalar and string values: the lists, location, mark, company_arr, privacy
        // flags and every parsed bean stay null or default, and the bean getters build objects
        // from the strings passed here on first call. compositeId is stored without the logged-in
        // user's prefix.
        this.compositeId = compositeId;
        this.user_id = user_id;
        this.username = username;
        this.gender = gender;
        this.avatar = avatar;
        this.birthday2 = birthday2;
        this.birthday_show = birthday_show;
        this.phone = phone;
        this.gouhao = gouhao;
        this.user_age = user_age;
        this.signature = signature;
        this.backgroud_image = backgroud_image;
        this.position = position;
        this.distance = distance;
        this.privacy = privacy;
        this.update_time = update_time;
        this.shareurl = shareurl;
        this.star_birth = star_birth;
        this.follow_count = follow_count;
        this.follow_type = follow_type;
        this.follow_type_s = follow_type_s;
        this.vermicelli_count = vermicelli_count;
        this.agree_count = agree_count;
        this.unique_phone = unique_phone;
        this.vipLevel = vipLevel;
        this.vipStatus = vipStatus;
        this.vipIcon = vipIcon;
        this.vipFrame = vipFrame;
        this.vipPlate = vipPlate;
        this.vipSpeakAnim = vipSpeakAnim;
        this.chatBubble = chatBubble;
        this.chatRoomDialogBackground = chatRoomDialogBackground;
        this.chatRoomSeatFrame = chatRoomSeatFrame;
        this.jinChangTeXiao = jinChangTeXiao;
        this.nobilityInfoJson = nobilityInfoJson;
        this.decorateInfoJson = decorateInfoJson;
        this.alias = alias;
    }


    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getUser_label() {
        return user_label;
    }

    public void setUser_label(String user_label) {
        this.user_label = user_label;
    }


    /**
     * @param suffix 各个用户id
     */
    public void setCompositeId(String suffix) {
        // Example: with logged-in id 100 and suffix 200 this stores 100_200; a null id or suffix
        // becomes the text null inside the key, because string concatenation does not reject null.
        this.compositeId = AppMaster.getInstance().getUserId() + "_" + suffix;
    }

    public String getCompositeId() {
        return compositeId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Prefers the alias; an alias that is null or empty falls back to username, which may itself
     * be null. Example: alias empty and username u1 gives u1, alias x gives x.
     */
    public String getDisplayName() {
        if (alias != null && !alias.isEmpty()) {
            return alias;
        } else {
            return username;
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday2() {
        return birthday2;
    }

    public void setBirthday2(String birthday2) {
        this.birthday2 = birthday2;
    }

    public String getBirthday_show() {
        return birthday_show;
    }

    public void setBirthday_show(String birthday_show) {
        this.birthday_show = birthday_show;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBackgroud_image() {
        return backgroud_image;
    }

    public void setBackgroud_image(String backgroud_image) {
        this.backgroud_image = backgroud_image;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getStar_birth() {
        return star_birth;
    }

    public void setStar_birth(String star_birth) {
        this.star_birth = star_birth;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getFollow_type() {
        return follow_type;
    }

    public void setFollow_type(String follow_type) {
        this.follow_type = follow_type;
    }

    public String getVermicelli_count() {
        return vermicelli_count;
    }

    public void setVermicelli_count(String vermicelli_count) {
        this.vermicelli_count = vermicelli_count;
    }

    public String getAgree_count() {
        return agree_count;
    }

    public void setAgree_count(String agree_count) {
        this.agree_count = agree_count;
    }

    public String getUnique_phone() {
        return unique_phone;
    }

    public void setUnique_phone(String unique_phone) {
        this.unique_phone = unique_phone;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(int hasPwd) {
        this.hasPwd = hasPwd;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getVipFrame() {
        return vipFrame;
    }

    public List<String> getAlbum() {
        return album;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public List<String> getGame_ids() {
        return game_ids;
    }

    public void setGame_ids(List<String> game_ids) {
        this.game_ids = game_ids;
    }

    public V2LocationModel getLocation() {
        return location;
    }

    public void setLocation(V2LocationModel location) {
        this.location = location;
    }

    public String getQuestion_photo() {
        return question_photo;
    }

    public void setQuestion_photo(String question_photo) {
        this.question_photo = question_photo;
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public String getMark_pic() {
        return mark_pic;
    }

    public void setMark_pic(String mark_pic) {
        this.mark_pic = mark_pic;
    }

    public List<UserMarkInfoModel> getMark() {
        return mark;
    }

    public void setMark(List<UserMarkInfoModel> mark) {
        this.mark = mark;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getGame_star() {
        return game_star;
    }

    public void setGame_star(int game_star) {
        this.game_star = game_star;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getFriend_type() {
        return friend_type;
    }

    public void setFriend_type(String friend_type) {
        this.friend_type = friend_type;
    }

    public List<String> getGame_icons() {
        return game_icons;
    }

    public void setGame_icons(List<String> game_icons) {
        this.game_icons = game_icons;
    }

    public List<CompanyArrBean> getCompany_arr() {
        return company_arr;
    }

    public void setCompany_arr(List<CompanyArrBean> company_arr) {
        this.company_arr = company_arr;
    }

    public String getGouhao_hl() {
        return gouhao_hl;
    }

    public void setGouhao_hl(String gouhao_hl) {
        this.gouhao_hl = gouhao_hl;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public boolean isBirthSec() {
        return isBirthSec;
    }

    public void setBirthSec(boolean birthSec) {
        isBirthSec = birthSec;
    }

    public boolean isGenderSec() {
        return isGenderSec;
    }

    public void setGenderSec(boolean genderSec) {
        isGenderSec = genderSec;
    }

    public boolean isNameSec() {
        return isNameSec;
    }

    public void setNameSec(boolean nameSec) {
        isNameSec = nameSec;
    }

    public boolean isPosSec() {
        return isPosSec;
    }

    public void setPosSec(boolean posSec) {
        isPosSec = posSec;
    }

    public String getUser_v_icon() {
        return user_v_icon;
    }

    public void setUser_v_icon(String user_v_icon) {
        this.user_v_icon = user_v_icon;
    }

    public String getCate_desc() {
        return cate_desc;
    }

    public void setCate_desc(String cate_desc) {
        this.cate_desc = cate_desc;
    }

    public void setVipFrame(String vipFrame) {
        this.vipFrame = vipFrame;
    }


    public String getBadge2() {
        return badge2;
    }

    public void setBadge2(String badge2) {
        this.badge2 = badge2;
    }

    /**
     * Parses chatBubble with plain Gson, without JsonUtils.getRealJSONString unlike the
     * AndroidResource fields, and caches the result; a malformed string makes Gson throw here
     * rather than return null.
     */
    public ChatBubble getChatBubbleBean() {
        if (chatBubble != null && chatBubbleBean == null) {
            Gson gson = new GsonBuilder().create();
            chatBubbleBean = gson.fromJson(chatBubble, ChatBubble.class);
        }
        return chatBubbleBean;
    }

    /**
     * Writes both sides: the string becomes the Gson serialization of the argument, so a later
     * getChatBubble returns JSON produced locally, not the text originally received.
     */
    public void setChatBubbleBean(ChatBubble chatBubble) {
        Gson gson = new GsonBuilder().create();
        this.chatBubble = gson.toJson(chatBubble);
        chatBubbleBean = chatBubble;
    }

    /**
     * Returns the string but, as a side effect, also fills chatBubbleBean from it when the bean is
     * missing, so even reading the string can throw on malformed JSON.
     */
    public String getChatBubble() {
        if (chatBubble != null && chatBubbleBean == null) {
            Gson gson = new GsonBuilder().create();
            chatBubbleBean = gson.fromJson(chatBubble, ChatBubble.class);
        }
        return chatBubble;
    }

    /**
     * Parses before assigning, so if Gson throws on malformed input neither field changes; a null
     * argument parses to null and clears both fields.
     */
    public void setChatBubble(String chatBubble) {
        Gson gson = new GsonBuilder().create();
        this.chatBubbleBean = gson.fromJson(chatBubble, ChatBubble.class);
        this.chatBubble = chatBubble;
    }

    /**
     * Fills the pair in the opposite direction from getChatBubble: when only the bean is known, as
     * after Gson read it by field name, the bean is serialized and cached as the string.
     */
    public String getChatRoomDialogBackground() {
        if (chatRoomDialogBackground == null && chatRoomDialogBackgroundBean != null) {
            Gson gson = new GsonBuilder().create();
            chatRoomDialogBackground = gson.toJson(chatRoomDialogBackgroundBean);
        }
        return chatRoomDialogBackground;
    }

    public void setChatRoomDialogBackground(String chatRoomDialogBackground) {
        // Drops any cached bean and parses the new value when it is non-empty, so the bean follows
        // the new string. JsonUtils.getRealJSONString runs before Gson, as in the other AndroidResource
        // paths.
        chatRoomDialogBackgroundBean = null;
        if (!StringUtils.isEmptyOrNullStr(chatRoomDialogBackground)) {
            Gson gson = new GsonBuilder().create();
            String json = JsonUtils.getRealJSONString(chatRoomDialogBackground);
            chatRoomDialogBackgroundBean = gson.fromJson(json, AndroidResource.class);
        }
        this.chatRoomDialogBackground = chatRoomDialogBackground;
    }

    public String getChatRoomSeatFrame() {
        return chatRoomSeatFrame;
    }

    public void setChatRoomSeatFrame(String chatRoomSeatFrame) {
        this.chatRoomSeatFrame = chatRoomSeatFrame;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getApp_view_model() {
        return app_view_model;
    }

    public void setApp_view_model(String app_view_model) {
        this.app_view_model = app_view_model;
    }

    public String getApp_view_model_type() {
        return app_view_model_type;
    }

    public void setApp_view_model_type(String app_view_model_type) {
        this.app_view_model_type = app_view_model_type;
    }

    /**
     * Serializes vipPlateBean into the string only while the string is null and caches the result,
     * so later calls return the same text without serializing again.
     */
    public String getVipPlate() {
        if (vipPlate == null && vipPlateBean != null) {
            Gson gson = new GsonBuilder().create();
            vipPlate = gson.toJson(vipPlateBean);
        }
        return vipPlate;
    }


    /**
     * The string passes through JsonUtils.getRealJSONString before Gson, and whatever Gson returns
     * replaces vipPlateBean, so an input that parses to null clears the cached bean.
     */
    public void setVipPlate(String vipPlate) {
        Gson gson = new GsonBuilder().create();
        String json = JsonUtils.getRealJSONString(vipPlate);
        this.vipPlateBean = gson.fromJson(json, AndroidResource.class);
        this.vipPlate = vipPlate;
    }

    public String getVipSpeakAnim() {
        return vipSpeakAnim;
    }

    public void setVipSpeakAnim(String vipSpeakAnim) {
        this.vipSpeakAnim = vipSpeakAnim;
    }

    /**
     * Same lazy direction as getVipPlate: the string is produced from jctxBean only while it is
     * null, then kept.
     */
    public String getJinChangTeXiao() {
        if (jinChangTeXiao == null && jctxBean != null) {
            Gson gson = new GsonBuilder().create();
            jinChangTeXiao = gson.toJson(jctxBean);
        }
        return jinChangTeXiao;
    }

    /**
     * Parses directly with Gson, without JsonUtils.getRealJSONString, and stores both fields;
     * malformed JSON throws before either field is assigned.
     */
    public void setJinChangTeXiao(String jinChangTeXiao) {
        Gson gson = new GsonBuilder().create();
        this.jctxBean = gson.fromJson(jinChangTeXiao, JCTX.class);
        this.jinChangTeXiao = jinChangTeXiao;
    }

    /**
     * Parses jinChangTeXiao on first call when only the string is set, as happens when the long
     * constructor built this object.
     */
    public JCTX getJctxBean() {
        if (jinChangTeXiao != null && jctxBean == null) {
            Gson gson = new GsonBuilder().create();
            jctxBean = gson.fromJson(jinChangTeXiao, JCTX.class);
        }
        return jctxBean;
    }

    /**
     * Replaces only the bean: if jinChangTeXiao already holds a string, getJinChangTeXiao keeps
     * returning it, because that getter serializes only when the string is null.
     */
    public void setJctxBean(JCTX jctxBean) {
        this.jctxBean = jctxBean;
    }

    /**
     * Runs the string through JsonUtils.getRealJSONString before parsing, the same preparation
     * setVipPlate uses, and caches the bean for later calls.
     */
    public AndroidResource getVipPlateBean() {
        if (vipPlate != null && vipPlateBean == null) {
            Gson gson = new GsonBuilder().create();
            String json = JsonUtils.getRealJSONString(vipPlate);
            vipPlateBean = gson.fromJson(json, AndroidResource.class);
        }
        return vipPlateBean;
    }

    /**
     * Serializes the argument into vipPlate so both fields describe the same object; with a null
     * argument the string becomes Gson's JSON text for null rather than null itself.
     */
    public void setVipPlateBean(AndroidResource vipPlateBean) {
        Gson gson = new GsonBuilder().create();
        this.vipPlate = gson.toJson(vipPlateBean);
        this.vipPlateBean = vipPlateBean;
    }

    /**
     * Mirrors getVipPlateBean for the dialog background; the setter already parses non-empty
     * strings, so this path serves objects built by the long constructor or by Gson, where the
     * string arrives without a bean.
     */
    public AndroidResource getChatRoomDialogBackgroundBean() {
        if (chatRoomDialogBackground != null && chatRoomDialogBackgroundBean == null) {
            Gson gson = new GsonBuilder().create();
            String json = JsonUtils.getRealJSONString(chatRoomDialogBackground);
            chatRoomDialogBackgroundBean = gson.fromJson(json, AndroidResource.class);
        }
        return chatRoomDialogBackgroundBean;
    }

    /**
     * Keeps both sides in step by serializing the argument; JsonUtils.getRealJSONString is applied
     * only when a string is read, never here.
     */
    public void setChatRoomDialogBackgroundBean(AndroidResource chatRoomDialogBackgroundBean) {
        Gson gson = new GsonBuilder().create();
        this.chatRoomDialogBackground = gson.toJson(chatRoomDialogBackgroundBean);
        this.chatRoomDialogBackgroundBean = chatRoomDialogBackgroundBean;
    }

    /**
     * Parses nobilityInfoJson on first use and caches the object; setNobilityInfoJson does not
     * clear this cache, so once an object is cached a new JSON string is not reflected by this
     * getter.
     */
    public NobilityInfo getNobilityInfo() {
        if (nobilityInfo == null && nobilityInfoJson != null) {
            Gson gson = new GsonBuilder().create();
            nobilityInfo = gson.fromJson(nobilityInfoJson, NobilityInfo.class);
        }
        return nobilityInfo;
    }

    /**
     * Stores the object and its Gson serialization together, so the string passed to the long
     * constructor and the parsed object stay consistent.
     */
    public void setNobilityInfo(NobilityInfo nobilityInfo) {
        Gson gson = new GsonBuilder().create();
        this.nobilityInfoJson = gson.toJson(nobilityInfo);
        this.nobilityInfo = nobilityInfo;
    }


    /**
     * Same lazy parse as getNobilityInfo, cached in decorateInfo; a later setDecorateInfoJson
     * leaves an already cached object in place.
     */
    public DecorateInfo getDecorateInfo() {
        if (decorateInfo == null && decorateInfoJson != null) {
            Gson gson = new GsonBuilder().create();
            this.decorateInfo = gson.fromJson(decorateInfoJson, DecorateInfo.class);
        }
        return decorateInfo;
    }

    /**
     * Writes the Gson text of the argument alongside it, as setNobilityInfo does, so a null
     * argument leaves Gson's text for null in decorateInfoJson.
     */
    public void setDecorateInfo(DecorateInfo decorateInfo) {
        Gson gson = new GsonBuilder().create();
        this.decorateInfoJson = gson.toJson(decorateInfo);
        this.decorateInfo = decorateInfo;
    }

    public String getNobilityInfoJson() {
        return nobilityInfoJson;
    }

    public void setNobilityInfoJson(String nobilityInfoJson) {
        this.nobilityInfoJson = nobilityInfoJson;
    }


    public String getDecorateInfoJson() {
        return decorateInfoJson;
    }

    public void setDecorateInfoJson(String decorateInfoJson) {
        this.decorateInfoJson = decorateInfoJson;
    }

    public String getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(String visit_count) {
        this.visit_count = visit_count;
    }

    public String getFootprint_count() {
        return footprint_count;
    }

    public void setFootprint_count(String footprint_count) {
        this.footprint_count = footprint_count;
    }

    public int getMystery() {
        return mystery;
    }

    public void setMystery(int mystery) {
        this.mystery = mystery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fixed sequence that the Parcel constructor reads; each new field must be added at
     * the same position on both sides. Nested Parcelables receive the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(compositeId);
        dest.writeString(user_id);
        dest.writeString(username);
        dest.writeInt(gender);
        dest.writeString(avatar);
        dest.writeStringList(album);
        dest.writeStringList(game_ids);
        dest.writeString(birthday2);
        dest.writeString(birthday_show);
        dest.writeString(phone);
        dest.writeString(gouhao);
        dest.writeString(user_age);
        dest.writeString(signature);
        dest.writeString(backgroud_image);
        dest.writeParcelable(location, flags);
        dest.writeString(position);
        dest.writeString(distance);
        dest.writeString(privacy);
        dest.writeString(question_photo);
        dest.writeStringList(avatars);
        dest.writeInt(mystery);
        dest.writeString(mark_pic);
        // writeTypedList stores the list size and then each element, or -1 for a null list, which
        // createTypedArrayList turns back into null.
        dest.writeTypedList(mark);
        dest.writeString(update_time);
        dest.writeInt(finish);
        dest.writeInt(game_star);
        dest.writeStringList(tags);
        dest.writeString(name_hl);
        dest.writeString(shareurl);
        dest.writeString(star_birth);
        dest.writeString(follow_count);
        dest.writeString(follow_type);
        dest.writeString(follow_type_s);
        dest.writeString(vermicelli_count);
        dest.writeString(agree_count);
        dest.writeString(friend_type);
        dest.writeString(unique_phone);
        dest.writeStringList(game_icons);
        dest.writeTypedList(company_arr);
        dest.writeString(gouhao_hl);
        dest.writeInt(login_type);
        dest.writeByte((byte) (isBirthSec ? 1 : 0));
        dest.writeByte((byte) (isGenderSec ? 1 : 0));
        dest.writeByte((byte) (isNameSec ? 1 : 0));
        dest.writeByte((byte) (isPosSec ? 1 : 0));
        dest.writeString(user_v_icon);
        dest.writeString(cate_desc);
        dest.writeInt(type);
        dest.writeString(desc);
        dest.writeString(visit_count);
        dest.writeString(footprint_count);
        dest.writeString(badge2);
        dest.writeInt(vipLevel);
        dest.writeInt(vipStatus);
        dest.writeString(vipIcon);
        dest.writeString(vipFrame);
        dest.writeString(app_view_model);
        dest.writeString(app_view_model_type);
        dest.writeString(fans_num);
        dest.writeString(user_label);
        dest.writeString(vipPlate);
        dest.writeParcelable(vipPlateBean, flags);
        dest.writeString(vipSpeakAnim);
        dest.writeString(chatBubble);
        dest.writeParcelable(chatBubbleBean, flags);
        dest.writeString(chatRoomDialogBackground);
        dest.writeParcelable(chatRoomDialogBackgroundBean, flags);
        dest.writeString(chatRoomSeatFrame);
        dest.writeString(jinChangTeXiao);
        dest.writeParcelable(jctxBean, flags);
        dest.writeString(nobilityInfoJson);
        dest.writeParcelable(nobilityInfo, flags);
        dest.writeString(decorateInfoJson);
        dest.writeParcelable(decorateInfo, flags);
        dest.writeString(alias);

    }

    /**
     * The Parcelable framework finds this public static field by its name to rebuild instances;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /**
     * getFollowTypeS and getFollow_type_s, with their setters, all read or write the same
     * follow_type_s field, so either naming may be used interchangeably.
     */
    public String getFollowTypeS() {
        return follow_type_s;
    }

    /**
     * 获取是否可修改备注和关注约束
     */
    public boolean isCanChangeRemark() {
        // True only for the exact string 1: null, empty, 2 or 1 with surrounding spaces all give
        // false. The null check ahead of equals keeps a missing value from throwing.
        return follow_type_s != null && !TextUtils.isEmpty(follow_type_s)
                && follow_type_s.equals("1");
    }

    public void setFollowTypeS(String follow_type_s) {
        this.follow_type_s = follow_type_s;
    }

    public String getFollow_type_s() {
        return follow_type_s;
    }

    public void setFollow_type_s(String follow_type_s) {
        this.follow_type_s = follow_type_s;
    }
}
