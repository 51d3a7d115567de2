/*
 * Chat room seat model that Gson fills from JSON and Android passes between components as a
 * Parcelable, on top of VipBean's own parceled state. A seat carries its occupant (guest id,
 * nickname, user entity), PK scoring data, match extras such as the hat URL and transfer values,
 * and appointment settings. The reset family clears nested groups of these fields, and the merge
 * family copies the same groups from another Seat or from a SeatExt4Match. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.vip.VipBean;

import java.util.ArrayList;

public class Seat extends VipBean implements Parcelable {

    /**
     * Gson reads either "s_id" or "id" into this field and writes it as "s_id"; the other
     * value/alternate pairs below follow the same rule.
     */
    @SerializedName(alternate = "id", value = "s_id")
    private String id;

    @SerializedName(alternate = "room_id", value = "r_id")
    private long roomId;

    @SerializedName(alternate = "type", value = "s_type")
    private int type; //座位类型

    /**
     * Only delete() writes this, setting it to 1; reset() and the other reset methods leave it as
     * it is.
     */
    private int status;

    @SerializedName("mute")
    private int mute; //1:是mute

    @SerializedName(alternate = "guest", value = "u_id")
    private long guest;

    @SerializedName(alternate = "guest_nickname", value = "nickname")
    private String guestNickName;

    @SerializedName("t")
    private String time;

    private String gender;

    private String age;

    private String avatar;

    @SerializedName("boss_pic")
    private String linkPic; //pk时连麦观察者的pic地址

    @SerializedName("boss_id")
    private long linkId; //pk时连麦观察者的id

    @SerializedName("team")
    private int team; //pk座位时的类型

    @SerializedName("pk")
    private String seatValue; //pk值

    @SerializedName("dec_gift")
    private int wearGiftId;//用户佩戴的礼物id

    @SerializedName("rank")
    private int rank; //rank for pk

    /**
     * Occupant entity; getUser hides it whenever isNoUser() judges the seat empty, so the field
     * and getUser can disagree.
     */
    private ChatRoomUserEntity user;

    @SerializedName("turn_caz")
    @Deprecated
    private String turnCaz;

    @SerializedName("select_status")
    private int checkState; // 检测文字的裁决结果

    @SerializedName("select_text")
    private String checkText; //检测文字的结果

    @SerializedName("plays")
    private ArrayList<GameInfoEntity> godOrderDatas;

    @SerializedName("turn_gl")
    private long turnGl;//gl转运值

    @SerializedName("turn_gl_str")
    private String turnGltr; //字符串的gl转运值

    @SerializedName("hat_url")
    private String hatUrl; //帽子的的url

    @SerializedName("crown")
    private int crown;

    @SerializedName("date_gift_id")
    private int appointmentGiftId;//约定想要的礼物

    @SerializedName("date_duration")
    private int appointmentDuration;//约定想要的时长

    @SerializedName("seat_timeout")
    private long appointmentWaitTime;//约定想要的随机时长


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Deprecated
    public int getStatus() {
        return status;
    }

    @Deprecated
    public void setStatus(int status) {
        this.status = status;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getGuest() {
        return guest;
    }

    @Deprecated
    public void setGuest(long guest) {
        this.guest = guest;
    }

    public String getGuestNickName() {
        return guestNickName;
    }

    @Deprecated
    public void setGuestNickName(String guestNickName) {
        this.guestNickName = guestNickName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Only the value 1 counts as muted, so 2 or -1 read as unmuted; getMute returns the raw int.
     */
    public boolean isMute() {
        return mute == 1;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLinkPic() {
        return linkPic;
    }

    public void setLinkPic(String linkPic) {
        this.linkPic = linkPic;
    }

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public String getSeatValue() {
        return seatValue;
    }

    public void setSeatValue(String seatValue) {
        this.seatValue = seatValue;
    }

    @Deprecated
    public int getCrown() {
        return crown;
    }

    @Deprecated
    public void setCrown(int crown) {
        this.crown = crown;
    }

    /**
     * Stores 1 or 0, which isHaveCrown reads back; there, only exactly 1 counts as a crown.
     */
    public void setCrown(boolean crown) {
        this.crown = crown ? 1 : 0;
    }

    public boolean isHaveCrown() {
        return this.crown == 1;
    }

    public int getWearGiftId() {
        return wearGiftId;
    }

    public void setWearGiftId(int wearGiftId) {
        this.wearGiftId = wearGiftId;
    }

    @Deprecated
    public String getTurnCaz() {
        return turnCaz;
    }

    @Deprecated
    public void setTurnCaz(String turnCaz) {
        this.turnCaz = turnCaz;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getCheckText() {
        return checkText;
    }

    public void setCheckText(String checkText) {
        this.checkText = checkText;
    }

    public long getTurnGl() {
        return turnGl;
    }

    public void setTurnGl(long turnGl) {
        this.turnGl = turnGl;
    }

    public String getTurnGltr() {
        return turnGltr;
    }

    public void setTurnGltr(String turnGltr) {
        this.turnGltr = turnGltr;
    }

    public String getHatUrl() {
        return hatUrl;
    }

    public void setHatUrl(String hatUrl) {
        this.hatUrl = hatUrl;
    }

    public ArrayList<GameInfoEntity> getGodOrderDatas() {
        return godOrderDatas;
    }

    public void setGodOrderDatas(ArrayList<GameInfoEntity> godOrderDatas) {
        this.godOrderDatas = godOrderDatas;
    }

    /**
     * Returns null instead of the stored entity when isNoUser() is true; for example, a user whose
     * id is "0" yields null even though the field is set.
     */
    public ChatRoomUserEntity getUser() {
        return isNoUser() ? null : user;
    }

    public void setUser(ChatRoomUserEntity user) {
        this.user = user;
    }

    public int getAppointmentGiftId() {
        return appointmentGiftId;
    }

    public void setAppointmentGiftId(int appointmentGiftId) {
        this.appointmentGiftId = appointmentGiftId;
    }

    public int getAppointmentDuration() {
        return appointmentDuration;
    }

    public void setAppointmentDuration(int appointmentDuration) {
        this.appointmentDuration = appointmentDuration;
    }

    public long getAppointmentWaitTime() {
        return appointmentWaitTime;
    }

    public void setAppointmentWaitTime(long appointmentWaitTime) {
        this.appointmentWaitTime = appointmentWaitTime;
    }

    public long getCpHeartNum() {
        return cpHeartNum;
    }

    public void setCpHeartNum(long cpHeartNum) {
        this.cpHeartNum = cpHeartNum;
    }

    /**
     * Declared after the accessors, but Gson binds it by its annotation to "cp_heart_num" just
     * like the fields above.
     */
    @SerializedName("cp_heart_num")
    private long cpHeartNum;

    /**
     * A seat is empty when it has no user, when StringUtils.isEmptyOrNullStr reports the user's id
     * empty, or when the id trims to "0", so " 0 " also means empty. The null check runs first, so
     * getId() is never called on a missing user.
     */
    public boolean isNoUser() {
        return null == this.user || StringUtils.isEmptyOrNullStr(this.user.getId()) || "0".equals(this.user.getId().trim());
    }

    /**
     * Sets status to 1 and clears the occupant fields, but keeps the PK, crown, gift and match
     * fields; returns this for chaining.
     */
    public Seat delete() {
        status = 1;
        guest = 0;
        guestNickName = null;
        time = null;
        user = null;
        return this;
    }

    /**
     * Clears the occupant as delete() does, plus every field that resetStatus() clears, and leaves
     * status, mute, type and id unchanged. The hat URL becomes an empty string and the string
     * transfer value becomes "0", not null.
     */
    public Seat reset() {
        guest = 0;
        guestNickName = null;
        time = null;
        user = null;
        seatValue = null;
        rank = 0;
        crown = 0;
        linkPic = null;
        wearGiftId = 0;
        hatUrl = "";
        turnGl = 0;
        turnGltr = "0";
        return this;
    }

    /**
     * Clears the PK score, rank, crown, link picture and worn gift together with the three fields
     * resetMatch() clears, and keeps the occupant in place.
     */
    public Seat resetStatus() {
        seatValue = null;
        rank = 0;
        crown = 0;
        linkPic = null;
        wearGiftId = 0;
        hatUrl = "";
        turnGl = 0;
        turnGltr = "0";
        return this;
    }

    /**
     * Clears exactly the three fields that merge(SeatExt4Match) fills, using the same defaults as
     * reset().
     */
    public Seat resetMatch() {
        hatUrl = "";
        turnGl = 0;
        turnGltr = "0";
        return this;
    }

    public Seat resetWearGift() {
        wearGiftId = 0;
        return this;
    }

    /**
     * Copies from old every field that resetStatus() clears, which is merge(Seat) plus the hat and
     * transfer values; a null old leaves this seat unchanged. The crown goes through isHaveCrown,
     * so it lands as 1 or 0: an old crown of 1 copies as 1 and any other value copies as 0.
     */
    public Seat mergeOld(Seat old) {
        if (null == old) {
            return this;
        }
        this.setSeatValue(old.getSeatValue());
        this.setRank(old.getRank());
        this.setCrown(old.isHaveCrown());
        this.setLinkPic(old.getLinkPic());
        this.setWearGiftId(old.getWearGiftId());
        this.setHatUrl(old.getHatUrl());
        this.setTurnGl(old.getTurnGl());
        this.setTurnGltr(old.getTurnGltr());
        return this;
    }

    /**
     * Copies the PK and display fields but not the hat or transfer values, which
     * merge(SeatExt4Match) supplies separately. Values are copied as they are, so a null PK value
     * in old overwrites this seat's value.
     */
    public Seat merge(Seat old) {
        if (null == old) {
            return this;
        }
        this.setSeatValue(old.getSeatValue());
        this.setRank(old.getRank());
        this.setCrown(old.isHaveCrown());
        this.setLinkPic(old.getLinkPic());
        this.setWearGiftId(old.getWearGiftId());
        return this;
    }

    /**
     * Copies the hat URL and both transfer values from the match extension. The extension's id and
     * guest are not checked against this seat, and its null strings overwrite the existing ones.
     */
    public Seat merge(SeatExt4Match seatExt4Match) {
        if (null == seatExt4Match) {
            return this;
        }
        this.setHatUrl(seatExt4Match.getHatUrl());
        this.setTurnGl(seatExt4Match.getTurnGl());
        this.setTurnGltr(seatExt4Match.getTurnGltr());
        return this;
    }

    /**
     * Leaves every field at its Java default (0, null or false) until Gson or the setters fill it.
     */
    public Seat() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent VipBean state goes first, matching super(in) in the Parcel constructor. Every
        // write below must keep the same order and type as the reads there, or every later field
        // is read at the wrong position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeLong(this.roomId);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeInt(this.mute);
        dest.writeLong(this.guest);
        dest.writeString(this.guestNickName);
        dest.writeString(this.time);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.avatar);
        dest.writeString(this.linkPic);
        dest.writeLong(this.linkId);
        dest.writeInt(this.team);
        dest.writeString(this.seatValue);
        dest.writeInt(this.wearGiftId);
        dest.writeInt(this.rank);
        dest.writeString(this.turnCaz);
        dest.writeInt(this.checkState);
        dest.writeString(this.checkText);
        // Paired with createTypedArrayList on the read side, which needs GameInfoEntity.CREATOR; a
        // null list round-trips as null.
        dest.writeTypedList(this.godOrderDatas);
        dest.writeLong(this.turnGl);
        dest.writeString(this.turnGltr);
        dest.writeString(this.hatUrl);
        dest.writeInt(this.crown);
        dest.writeInt(this.appointmentGiftId);
        dest.writeInt(this.appointmentDuration);
        dest.writeLong(this.appointmentWaitTime);
        // Written last as a nullable Parcelable together with its class name, so an empty seat
        // round-trips with a null user.
        dest.writeParcelable(this.user, flags);
    }

    protected Seat(Parcel in) {
        super(in);
        this.id = in.readString();
        this.roomId = in.readLong();
        this.type = in.readInt();
        this.status = in.readInt();
        this.mute = in.readInt();
        this.guest = in.readLong();
        this.guestNickName = in.readString();
        this.time = in.readString();
        this.gender = in.readString();
        this.age = in.readString();
        this.avatar = in.readString();
        this.linkPic = in.readString();
        this.linkId = in.readLong();
        this.team = in.readInt();
        this.seatValue = in.readString();
        this.wearGiftId = in.readInt();
        this.rank = in.readInt();
        this.turnCaz = in.readString();
        this.checkState = in.readInt();
        this.checkText = in.readString();
        this.godOrderDatas = in.createTypedArrayList(GameInfoEntity.CREATOR);
        this.turnGl = in.readLong();
        this.turnGltr = in.readString();
        this.hatUrl = in.readString();
        this.crown = in.readInt();
        this.appointmentGiftId = in.readInt();
        this.appointmentDuration = in.readInt();
        this.appointmentWaitTime = in.readLong();
        // The ChatRoomUserEntity class loader resolves the class name that writeParcelable stored.
        this.user = in.readParcelable(ChatRoomUserEntity.class.getClassLoader());
    }

    /**
     * Lets Android rebuild seats and seat arrays from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<Seat> CREATOR = new Parcelable.Creator<Seat>() {
        @Override
        public Seat createFromParcel(Parcel source) {
            return new Seat(source);
        }

        @Override
        public Seat[] newArray(int size) {
            return new Seat[size];
        }
    };

    /**
     * Returns 0 because no special content such as file descriptors is written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
