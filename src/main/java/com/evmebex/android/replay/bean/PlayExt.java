/*
 * Holds a flat record of order, user, invitation and display fields and carries it between Android
 * components as a Parcel. The getters and setters read or replace one field each, with no checks,
 * so a field stays null, 0 or false unless a caller sets it. writeToParcel and the protected
 * Parcel constructor form a pair: the constructor reads each value back in the exact order the
 * writer emitted it. CREATOR is the entry point the platform calls to rebuild an instance from
 * that stream. Adding, removing or reordering a field must be done at the same position in both
 * methods, or every later value is read from the wrong offset.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.bean.gameaccount.GameAccount;

import java.util.ArrayList;
import java.util.List;

public class PlayExt implements Parcelable {
    /**
     * user_id and order_id share one declaration but are parceled as two separate strings, first
     * and second in the stream.
     */
    private String user_id, order_id;
    private int god_id;
    private String god_name;
    private String account;
    private String password;
    private String title;
    private String gl_title;
    private String content;
    private boolean isComment;
    /**
     * imgs is the only field the public constructor fills, so a new instance returns an empty list
     * from getImgs while ext stays null until setExt is called.
     */
    private List<String> imgs;
    private String game_id;
    private String user_name;
    private String price;
    private String reason;
    private long update_time;
    private int num;
    private String response;
    private int complain_status;
    private int amount;
    private String master_order_id;
    private String differencePrice;
    private int order_type;
    private String service;
    private String finish_date;
    private String region;
    private String subtitle;
    private int status;
    private String href;
    private List<String> ext;
    private long sender;
    private int type;
    private long ut;
    private String rpt;
    private String j_text;// 点击事件的显示文字
    private String j_url;// 点击事件的跳转的H5
    private boolean isFollow;
    private String inviteServiceTitle;//邀请服务标题
    private String invitePlatform;//邀请平台
    private String inviteTime;//邀请时间
    private String inviteGameAccount;//邀请游戏账号
    private int inviteStatus;//邀请状态
    private String inviteEffective;//邀请生效时间

    public PlayExt() {
        imgs = new ArrayList<>();
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public String getGod_name() {
        return god_name;
    }

    public void setGod_name(String god_name) {
        this.god_name = god_name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isComment() {
        return isComment;
    }

    public void setComment(boolean comment) {
        isComment = comment;
    }

    /**
     * Returns the field itself, so a caller that adds to or clears the list changes this object's
     * contents.
     */
    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Stores the given reference as it is, null included; a null list survives parceling as null
     * rather than coming back empty.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getComplain_status() {
        return complain_status;
    }

    public void setComplain_status(int complain_status) {
        this.complain_status = complain_status;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getMaster_order_id() {
        return master_order_id;
    }

    public void setMaster_order_id(String master_order_id) {
        this.master_order_id = master_order_id;
    }

    public String getDifferencePrice() {
        return differencePrice;
    }

    public void setDifferencePrice(String differencePrice) {
        this.differencePrice = differencePrice;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getFinish_date() {
        return finish_date;
    }

    public void setFinish_date(String finish_date) {
        this.finish_date = finish_date;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public List<String> getExt() {
        return ext;
    }

    public void setExt(List<String> ext) {
        this.ext = ext;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUt() {
        return ut;
    }

    public void setUt(long ut) {
        this.ut = ut;
    }

    public String getRpt() {
        return rpt;
    }

    public void setRpt(String rpt) {
        this.rpt = rpt;
    }

    public String getJ_text() {
        return j_text;
    }

    public void setJ_text(String j_text) {
        this.j_text = j_text;
    }

    public String getJ_url() {
        return j_url;
    }

    public void setJ_url(String j_url) {
        this.j_url = j_url;
    }

    public String getInviteServiceTitle() {
        return inviteServiceTitle;
    }

    public void setInviteServiceTitle(String inviteServiceTitle) {
        this.inviteServiceTitle = inviteServiceTitle;
    }

    public String getInvitePlatform() {
        return invitePlatform;
    }

    public void setInvitePlatform(String invitePlatform) {
        this.invitePlatform = invitePlatform;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public String getInviteGameAccount() {
        return inviteGameAccount;
    }

    public void setInviteGameAccount(String inviteGameAccount) {
        this.inviteGameAccount = inviteGameAccount;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public String getInviteEffective() {
        return inviteEffective;
    }

    public void setInviteEffective(String inviteEffective) {
        this.inviteEffective = inviteEffective;
    }

    /**
     * gameAccount is declared here among the accessors, but its place in the class body has no
     * effect on the stream; it is parceled after the invitation fields and before isFollow.
     */
    private GameAccount gameAccount;

    public GameAccount getGameAccount() {
        return gameAccount;
    }

    public void setGameAccount(GameAccount gameAccount) {
        this.gameAccount = gameAccount;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getGl_title() {
        return gl_title;
    }

    public void setGl_title(String gl_title) {
        this.gl_title = gl_title;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case where the
     * platform expects the CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these calls is the wire format, and it differs from the field declaration
        // order in places, so the Parcel constructor copies this sequence rather than the
        // declarations.
        dest.writeString(this.user_id);
        dest.writeString(this.order_id);
        dest.writeInt(this.god_id);
        dest.writeString(this.god_name);
        dest.writeString(this.account);
        dest.writeString(this.password);
        dest.writeString(this.title);
        // gl_title is written right after title even though it is declared and accessed elsewhere
        // in the class; the reader takes it from the same slot.
        dest.writeString(this.gl_title);
        dest.writeString(this.content);
        // The flag goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isComment ? (byte) 1 : (byte) 0);
        // writeStringList records the element count before the strings, or a null marker when the
        // list is null, which lets createStringArrayList rebuild a null list as null.
        dest.writeStringList(this.imgs);
        dest.writeString(this.game_id);
        dest.writeString(this.user_name);
        dest.writeString(this.price);
        dest.writeString(this.reason);
        // update_time is a long and takes eight bytes; reading it back with readInt would shift
        // num and every value after it.
        dest.writeLong(this.update_time);
        dest.writeInt(this.num);
        dest.writeString(this.response);
        dest.writeInt(this.complain_status);
        dest.writeInt(this.amount);
        dest.writeString(this.master_order_id);
        dest.writeString(this.differencePrice);
        dest.writeInt(this.order_type);
        dest.writeString(this.service);
        dest.writeString(this.finish_date);
        dest.writeString(this.region);
        dest.writeString(this.subtitle);
        dest.writeInt(this.status);
        dest.writeString(this.href);
        dest.writeStringList(this.ext);
        dest.writeLong(this.sender);
        dest.writeInt(this.type);
        dest.writeLong(this.ut);
        dest.writeString(this.rpt);
        dest.writeString(this.j_text);
        dest.writeString(this.j_url);

        // Six invitation values, five strings plus the int inviteStatus, follow j_url and are read
        // back in this same sequence.
        dest.writeString(this.inviteServiceTitle);
        dest.writeString(this.invitePlatform);
        dest.writeString(this.inviteTime);
        dest.writeString(this.inviteGameAccount);
        dest.writeInt(this.inviteStatus);
        dest.writeString(this.inviteEffective);

        // writeParcelable stores the object's class name ahead of its data and writes a null
        // marker when gameAccount is null, so the reader gets null back in that case.
        dest.writeParcelable(this.gameAccount, flags);
        // isFollow is the last value in the stream; anything appended to the format goes after it
        // in both methods.
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel; it does not run the public
     * constructor, so imgs comes only from the stream and may be null.
     */
    protected PlayExt(Parcel in) {
        this.user_id = in.readString();
        this.order_id = in.readString();
        this.god_id = in.readInt();
        this.god_name = in.readString();
        this.account = in.readString();
        this.password = in.readString();
        this.title = in.readString();
        this.gl_title = in.readString();
        this.content = in.readString();
        this.isComment = in.readByte() != 0;
        this.imgs = in.createStringArrayList();
        this.game_id = in.readString();
        this.user_name = in.readString();
        this.price = in.readString();
        this.reason = in.readString();
        this.update_time = in.readLong();
        this.num = in.readInt();
        this.response = in.readString();
        this.complain_status = in.readInt();
        this.amount = in.readInt();
        this.master_order_id = in.readString();
        this.differencePrice = in.readString();
        this.order_type = in.readInt();
        this.service = in.readString();
        this.finish_date = in.readString();
        this.region = in.readString();
        this.subtitle = in.readString();
        this.status = in.readInt();
        this.href = in.readString();
        this.ext = in.createStringArrayList();
        this.sender = in.readLong();
        this.type = in.readInt();
        this.ut = in.readLong();
        this.rpt = in.readString();
        this.j_text = in.readString();
        this.j_url = in.readString();


        this.inviteServiceTitle = in.readString();
        this.invitePlatform = in.readString();
        this.inviteTime = in.readString();
        this.inviteGameAccount = in.readString();
        this.inviteStatus = in.readInt();
        this.inviteEffective = in.readString();
        // GameAccount's class loader is passed so the class name stored by writeParcelable can be
        // resolved when the object is recreated.
        this.gameAccount = in.readParcelable(GameAccount.class.getClassLoader());
        this.isFollow = in.readByte() != 0;
    }

    /**
     * The field must be public, static and named CREATOR, because the platform looks it up by that
     * name when unparceling a PlayExt.
     */
    public static final Parcelable.Creator<PlayExt> CREATOR = new Parcelable.Creator<PlayExt>() {
        @Override
        public PlayExt createFromParcel(Parcel source) {
            return new PlayExt(source);
        }

        @Override
        public PlayExt[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform fills when it
            // reads an array of PlayExt.
            return new PlayExt[size];
        }
    };
}
