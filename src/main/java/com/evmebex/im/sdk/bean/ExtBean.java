/*
 * Plain data holder for extra message data, extending VipRealBean with 38 fields of its own. Most
 * fields are Strings, three are List<String>, three are ints and one is a boolean. Getters and
 * setters read and write the fields directly, so lists handed in or out are shared, not copied.
 * writeToParcel writes the superclass state first and then every field in declaration order. The
 * Parcel constructor reads them back in the same order, and CREATOR calls that constructor. Any
 * field added, removed, reordered or retyped must change both methods in step, or every later read
 * goes out of line.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.vip.VipRealBean;

import java.util.List;

/**
 * Implementing Parcelable lets the bean travel in Intents and Bundles. The superclass takes part
 * through super.writeToParcel and super(in), so it must stay Parcel-compatible too.
 */
public class ExtBean extends VipRealBean implements Parcelable {

    private String username;
    private String avatar;

    /**
     * Fresh instances start with every String field null; all of them go through writeString and
     * readString, which keep null as null.
     */
    private String tag;
    private String gouhao;

    /**
     * game_icons is a single String, while p_c_game_icons below is a List<String>. They are
     * written with writeString and writeStringList, and read with readString and
     * createStringArrayList. Changing either type means changing both the writer and the reader.
     */
    private String game_icons;
    /**
     * A primitive int, so it is 0 until set and can never be null. It is parceled with writeInt
     * and readInt.
     */
    private int click_type;
    private String share_ext;

    private String card_type;
    private String user_id;
    private String user_avatar;
    private String p_c_nick_name;
    private String p_c_location;
    private String ut;
    private String game_id;
    private String pTag;
    private String p_c_gender;
    /**
     * A null list survives a parcel round trip as null. A non-null list comes back as a new
     * ArrayList holding equal strings.
     */
    private List<String> p_c_game_icons;
    private String url;
    private String rid;
    private String rn;

    /**
     * Parceled just after rn and before group_tips. The position matters because lists and plain
     * strings are read with different calls.
     */
    private List<String> game_ids;

    /**
     * Both tip counters are primitive ints, so each reads as 0 when never set.
     */
    private int group_tips;
    private int friends_tips;

    /**
     * Stored in the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean isGif;

    private String p_c_game_num;
    private String personal_card_flag;
    private String p_c_game_star;
    private String p_c_gou_id;

    /**
     * Third of the three List<String> fields. The parcel stream places it between p_c_gou_id and
     * sa.
     */
    private List<String> marks;
    private String sa;
    private String gid;
    private String sn;

    private String share_title;
    private String share_content;
    private String share_imageurl;
    private String highlight_click_text;
    private String hl_click;
    private String hl;

    public String getP_c_gou_id() {
        return p_c_gou_id;
    }

    public void setP_c_gou_id(String p_c_gou_id) {
        this.p_c_gou_id = p_c_gou_id;
    }

    public String getP_c_game_star() {
        return p_c_game_star;
    }

    public void setP_c_game_star(String p_c_game_star) {
        this.p_c_game_star = p_c_game_star;
    }

    public String getPersonal_card_flag() {
        return personal_card_flag;
    }

    public void setPersonal_card_flag(String personal_card_flag) {
        this.personal_card_flag = personal_card_flag;
    }

    public int getClick_type() {
        return click_type;
    }

    public String getP_c_game_num() {
        return p_c_game_num;
    }

    public void setP_c_game_num(String p_c_game_num) {
        this.p_c_game_num = p_c_game_num;
    }

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public int getGroup_tips() {
        return group_tips;
    }

    public int getFriends_tips() {
        return friends_tips;
    }

    public void setFriends_tips(int friends_tips) {
        this.friends_tips = friends_tips;
    }

    public void setGroup_tips(int group_tips) {
        this.group_tips = group_tips;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean, including what
     * a later writeToParcel sends.
     */
    public List<String> getGame_ids() {
        return game_ids;
    }

    /**
     * Keeps the caller's reference; later changes the caller makes to that list show up here.
     */
    public void setGame_ids(List<String> game_ids) {
        this.game_ids = game_ids;
    }

    /**
     * Same sharing rule as getGame_ids: the live list is returned, not a copy.
     */
    public List<String> getMarks() {
        return marks;
    }

    public void setMarks(List<String> marks) {
        this.marks = marks;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getGame_icons() {
        return game_icons;
    }

    public void setGame_icons(String game_icons) {
        this.game_icons = game_icons;
    }

    public String getShare_ext() {
        return share_ext;
    }

    public void setShare_ext(String share_ext) {
        this.share_ext = share_ext;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getP_c_nick_name() {
        return p_c_nick_name;
    }

    public void setP_c_nick_name(String p_c_nick_name) {
        this.p_c_nick_name = p_c_nick_name;
    }

    public String getP_c_location() {
        return p_c_location;
    }

    public void setP_c_location(String p_c_location) {
        this.p_c_location = p_c_location;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getpTag() {
        return pTag;
    }

    public void setpTag(String pTag) {
        this.pTag = pTag;
    }

    public String getP_c_gender() {
        return p_c_gender;
    }

    public void setP_c_gender(String p_c_gender) {
        this.p_c_gender = p_c_gender;
    }

    /**
     * Returns the live list. Edits made through it affect this bean and anything parceled from it
     * afterwards.
     */
    public List<String> getP_c_game_icons() {
        return p_c_game_icons;
    }

    public void setP_c_game_icons(List<String> p_c_game_icons) {
        this.p_c_game_icons = p_c_game_icons;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getSa() {
        return sa;
    }

    public void setSa(String sa) {
        this.sa = sa;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_imageurl() {
        return share_imageurl;
    }

    public void setShare_imageurl(String share_imageurl) {
        this.share_imageurl = share_imageurl;
    }

    public String getHighlight_click_text() {
        return highlight_click_text;
    }

    public void setHighlight_click_text(String highlight_click_text) {
        this.highlight_click_text = highlight_click_text;
    }

    public String getHl_click() {
        return hl_click;
    }

    public void setHl_click(String hl_click) {
        this.hl_click = hl_click;
    }

    public String getHl() {
        return hl;
    }

    public void setHl(String hl) {
        this.hl = hl;
    }

    /**
     * A new instance has null references, 0 in the three int fields and false for isGif, until
     * setters or a parcel fill them.
     */
    public ExtBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the Parcel constructor calls super(in) before any of its own
        // reads.
        super.writeToParcel(dest, flags);
        // From here the 38 own fields follow in declaration order: 31 strings, 3 ints, 3 string
        // lists and 1 byte, each matched one for one by the reads in the Parcel constructor.
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.tag);
        dest.writeString(this.gouhao);
        dest.writeString(this.game_icons);
        dest.writeInt(this.click_type);
        dest.writeString(this.share_ext);
        dest.writeString(this.card_type);
        dest.writeString(this.user_id);
        dest.writeString(this.user_avatar);
        dest.writeString(this.p_c_nick_name);
        dest.writeString(this.p_c_location);
        dest.writeString(this.ut);
        dest.writeString(this.game_id);
        dest.writeString(this.pTag);
        dest.writeString(this.p_c_gender);
        // writeStringList writes a length of -1 for a null list, which createStringArrayList turns
        // back into null.
        dest.writeStringList(this.p_c_game_icons);
        dest.writeString(this.url);
        dest.writeString(this.rid);
        dest.writeString(this.rn);
        dest.writeStringList(this.game_ids);
        dest.writeInt(this.group_tips);
        dest.writeInt(this.friends_tips);
        // A boolean has no direct Parcel call here, so it goes out as 1 or 0 and the reader treats
        // any nonzero byte as true.
        dest.writeByte(this.isGif ? (byte) 1 : (byte) 0);
        dest.writeString(this.p_c_game_num);
        dest.writeString(this.personal_card_flag);
        dest.writeString(this.p_c_game_star);
        dest.writeString(this.p_c_gou_id);
        dest.writeStringList(this.marks);
        dest.writeString(this.sa);
        dest.writeString(this.gid);
        dest.writeString(this.sn);
        dest.writeString(this.share_title);
        dest.writeString(this.share_content);
        dest.writeString(this.share_imageurl);
        dest.writeString(this.highlight_click_text);
        dest.writeString(this.hl_click);
        dest.writeString(this.hl);
    }

    /**
     * Mirror of writeToParcel. For example, username is the first string after the superclass
     * data, and hl is the last value read.
     */
    protected ExtBean(Parcel in) {
        super(in);
        this.username = in.readString();
        this.avatar = in.readString();
        this.tag = in.readString();
        this.gouhao = in.readString();
        this.game_icons = in.readString();
        this.click_type = in.readInt();
        this.share_ext = in.readString();
        this.card_type = in.readString();
        this.user_id = in.readString();
        this.user_avatar = in.readString();
        this.p_c_nick_name = in.readString();
        this.p_c_location = in.readString();
        this.ut = in.readString();
        this.game_id = in.readString();
        this.pTag = in.readString();
        this.p_c_gender = in.readString();
        // Builds a fresh ArrayList from the parcel, or returns null when the writer stored a null
        // list.
        this.p_c_game_icons = in.createStringArrayList();
        this.url = in.readString();
        this.rid = in.readString();
        this.rn = in.readString();
        this.game_ids = in.createStringArrayList();
        this.group_tips = in.readInt();
        this.friends_tips = in.readInt();
        // Any nonzero byte reads as true; the writer only ever sends 1 or 0.
        this.isGif = in.readByte() != 0;
        this.p_c_game_num = in.readString();
        this.personal_card_flag = in.readString();
        this.p_c_game_star = in.readString();
        this.p_c_gou_id = in.readString();
        this.marks = in.createStringArrayList();
        this.sa = in.readString();
        this.gid = in.readString();
        this.sn = in.readString();
        this.share_title = in.readString();
        this.share_content = in.readString();
        this.share_imageurl = in.readString();
        this.highlight_click_text = in.readString();
        this.hl_click = in.readString();
        this.hl = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by its exact name, CREATOR, when it rebuilds the object. It always
     * builds an ExtBean, even for a subclass that declares no CREATOR of its own.
     */
    public static final Parcelable.Creator<ExtBean> CREATOR = new Parcelable.Creator<ExtBean>() {
        @Override
        public ExtBean createFromParcel(Parcel source) {
            return new ExtBean(source);
        }

        @Override
        public ExtBean[] newArray(int size) {
            // Returns an array of nulls of the given size; the framework fills it afterwards.
            return new ExtBean[size];
        }
    };
}
