/*
 * Carries the state of one chat room as a single object: the room entity, ranking lists, seat
 * lists, mute and audio settings, gift batches, live configuration, match and ordering beans, and
 * the *4Marry display values. Gson fills it from JSON, using @SerializedName keys where given and
 * field names otherwise. writeToParcel and the protected Parcel constructor pass it between
 * Android components. Those two methods form a positional protocol: each value is written and read
 * at the same index with matching call types, in an order unrelated to declaration order.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.GameInfoEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.chatroom.SeatExt4Match;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchGBXDBean;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchProcedureBean;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomChangeSeatBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderChanged;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderClock;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomInfo implements Parcelable {

    private ChatRoomEntity room;//房间
    private List<GuardRank> shyb;//盛豪银榜单
    private List<GuardRank> shzb;

    /**
     * Public field that Gson fills from the key "top"; it is the fourth GuardRank list in the
     * Parcel stream.
     */
    @SerializedName("top")
    public List<GuardRank> top3;//top3排行榜

    public List<GuardRank> fsb;//财富榜单
    private List<Seat> seats;//座位信息
    /**
     * Read from "seats_ext" and parcelled with the same Seat creator as seats, so both lists hold
     * the same element type.
     */
    @SerializedName("seats_ext")
    private List<Seat> seatsExt;//座位信息
    /**
     * Filled from "seats_mf" and parcelled right after seatsExt, using the SeatExt4Match creator.
     */
    @SerializedName("seats_mf")
    private List<SeatExt4Match> seatExt4Match;

    private int muted;//是否禁言，0 不禁言 1禁言

    @SerializedName("seats_ver")
    private int seatsVersion;//座位顺序重置，加入房间時使用

    private String shareurl;
    private String announcement;//公告信息

    /**
     * Declared as ArrayList rather than List; it is rebuilt through createTypedArrayList with
     * BatchGift.CREATOR.
     */
    @SerializedName("batch_gift")
    private ArrayList<BatchGift> batchGift;//礼物批次内存对象
    @SerializedName("live_config")
    private LiveConfig liveConfig;//直播配置

    /**
     * Gson takes this from the key "plays", not a key matching the field name, and it travels in
     * the Parcel as one Parcelable.
     */
    @SerializedName("plays")
    private GameInfoEntity godOrderDatas;//神豪排麦房间对象

    /**
     * Gson reads this from "connected"; in the Parcel it travels as one byte, 1 for true and 0 for
     * false.
     */
    @SerializedName("connected")
    private boolean socketConnected;//长链接是否连接上

    private String thread;//线程
    @SerializedName("boss_time")
    private int bossTimePassed;//盛豪银时间
    /**
     * Gson reads the count from the short key "mnum"; it is parcelled as a plain int right after
     * godOrderDatas.
     */
    @SerializedName("mnum")
    private int managerNum;//管理员数量

    @Expose(deserialize = false, serialize = false)
    private ChatRoom4MatchProcedureBean matchProcedure;//比赛房间
    @Expose(deserialize = false, serialize = false)
    private ChatRoom4MatchGBXDBean matchGBXDBean;//比赛房间
    @Expose(deserialize = false, serialize = false)
    private ChatRoom4MatchQSCGBean matchQSCGBean;//比赛房间
    @Expose(deserialize = false, serialize = false)
    private ChatRoomOrderClock orderClock;//神豪排麦房间倒计时对象
    @Expose(deserialize = false, serialize = false)
    private ChatRoomOrderChanged orderChanged;//神豪排麦房间更新上麦列表对象
    @Expose(deserialize = false, serialize = false)
    private ChatRoomChangeSeatBean changeSeatBean;//神豪上麦

    private int roomStatus;// 房间标签，1新人房，2CP房，3婚礼房。默认为0
    @SerializedName("activity_info")
    private ChatRoomActivityInfo activityInfo;


    public long getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(long liveDuration) {
        this.liveDuration = liveDuration;
    }

    /**
     * Declared after its accessors; field position affects neither Gson nor the Parcel, whose
     * order is set only by writeToParcel.
     */
    @SerializedName("live_duration")
    private long liveDuration;
    /**
     * audioProfile and scenario are opaque ints that this class never interprets; they are
     * parcelled right after muted, in that order.
     */
    @SerializedName("audio_profile")
    private int audioProfile;
    @SerializedName("scenario")
    private int scenario;

    @SerializedName("webp_ring_img")
    private String ring4Marry;//婚礼房装饰戒指
    @SerializedName("room_hot")
    private String roomHot4Marry;//婚礼房人气值/普通房间显示人气值文字
    /**
     * The only float in the class, so writeFloat and readFloat must stay paired at the same stream
     * position.
     */
    @SerializedName("room_hot_percent")
    private float roomHot4Percent4Marry;//婚礼房人气值的百分比
    @SerializedName("play_show")
    private String playTips4Marry;//婚礼房派对提示
    @SerializedName("rand_music")
    private String bgMusic4Marry;//婚礼房背景音乐


    /**
     * Gson fills this from "room_hot_level"; it is the last int before the pendants list in the
     * Parcel.
     */
    @SerializedName("room_hot_level")
    private int roomHotLevel4Marry;

    public int getRoomHotLevel4Marry() {
        return roomHotLevel4Marry;
    }

    public void setRoomHotLevel4Marry(int roomHotLevel4Marry) {
        this.roomHotLevel4Marry = roomHotLevel4Marry;
    }

    public ChatRoomEntity getRoom() {
        return room;
    }

    public void setRoom(ChatRoomEntity room) {
        this.room = room;
    }

    public int getBossTimePassed() {
        return bossTimePassed;
    }

    public void setBossTimePassed(int bossTimePassed) {
        this.bossTimePassed = bossTimePassed;
    }

    public boolean isSocketConnected() {
        return socketConnected;
    }

    public void setSocketConnected(boolean socketConnected) {
        this.socketConnected = socketConnected;
    }

    public int getAudioProfile() {
        return audioProfile;
    }

    public void setAudioProfile(int audioProfile) {
        this.audioProfile = audioProfile;
    }

    public int getScenario() {
        return scenario;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public List<GuardRank> getShzb() {
        return shzb;
    }

    public void setShzb(List<GuardRank> shzb) {
        this.shzb = shzb;
    }

    public List<GuardRank> getShyb() {
        return shyb;
    }

    public void setShyb(List<GuardRank> shyb) {
        this.shyb = shyb;
    }

    public List<GuardRank> getFsb() {
        return fsb;
    }

    public void setFsb(List<GuardRank> fsb) {
        this.fsb = fsb;
    }

    public List<GuardRank> getTop3() {
        return top3;
    }

    public void setTop3(List<GuardRank> top3) {
        this.top3 = top3;
    }

    public List<Seat> getSeatsExt() {
        return seatsExt;
    }

    public void setSeatsExt(List<Seat> seatsExt) {
        this.seatsExt = seatsExt;
    }

    public List<SeatExt4Match> getSeatExt4Match() {
        return seatExt4Match;
    }

    public void setSeatExt4Match(List<SeatExt4Match> seatExt4Match) {
        this.seatExt4Match = seatExt4Match;
    }

    public List<Seat> getSeats() {
        return seats;
    }

    public int getSeatsVersion() {
        return seatsVersion;
    }

    public void setSeatsVersion(int seatsVersion) {
        this.seatsVersion = seatsVersion;
    }

    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    /**
     * Returns true for every instance; no field or JSON value affects the result, and nothing
     * about it is parcelled.
     */
    public boolean isUseCDN() {
        return true;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public ArrayList<BatchGift> getBatchGift() {
        return batchGift;
    }

    public void setBatchGift(ArrayList<BatchGift> batchGift) {
        this.batchGift = batchGift;
    }

    public LiveConfig getLiveConfig() {
        return liveConfig;
    }

    public void setLiveConfig(LiveConfig liveConfig) {
        this.liveConfig = liveConfig;
    }

    public GameInfoEntity getGodOrderDatas() {
        return godOrderDatas;
    }

    public void setGodOrderDatas(GameInfoEntity godOrderDatas) {
        this.godOrderDatas = godOrderDatas;
    }

    public int getManagerNum() {
        return managerNum;
    }

    public void setManagerNum(int managerNum) {
        this.managerNum = managerNum;
    }

    public ChatRoom4MatchProcedureBean getMatchProcedure() {
        return matchProcedure;
    }

    public void setMatchProcedure(ChatRoom4MatchProcedureBean matchProcedure) {
        this.matchProcedure = matchProcedure;
    }

    public ChatRoom4MatchGBXDBean getMatchGBXDBean() {
        return matchGBXDBean;
    }

    public void setMatchGBXDBean(ChatRoom4MatchGBXDBean matchGBXDBean) {
        this.matchGBXDBean = matchGBXDBean;
    }

    public ChatRoom4MatchQSCGBean getMatchQSCGBean() {
        return matchQSCGBean;
    }

    public void setMatchQSCGBean(ChatRoom4MatchQSCGBean matchQSCGBean) {
        this.matchQSCGBean = matchQSCGBean;
    }

    public ChatRoomOrderClock getOrderClock() {
        return orderClock;
    }

    public void setOrderClock(ChatRoomOrderClock orderClock) {
        this.orderClock = orderClock;
    }

    public ChatRoomOrderChanged getOrderChanged() {
        return orderChanged;
    }

    public void setOrderChanged(ChatRoomOrderChanged orderChanged) {
        this.orderChanged = orderChanged;
    }

    public ChatRoomChangeSeatBean getChangeSeatBean() {
        return changeSeatBean;
    }

    public void setChangeSeatBean(ChatRoomChangeSeatBean changeSeatBean) {
        this.changeSeatBean = changeSeatBean;
    }

    private List<PlayChatPendant> pendants;

    public List<PlayChatPendant> getPendants() {
        return pendants;
    }

    public void setPendants(List<PlayChatPendant> pendants) {
        this.pendants = pendants;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public ChatRoomActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ChatRoomActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public String getRing4Marry() {
        return ring4Marry;
    }

    public void setRing4Marry(String ring4Marry) {
        this.ring4Marry = ring4Marry;
    }

    public String getRoomHot4Marry() {
        return roomHot4Marry;
    }

    public void setRoomHot4Marry(String roomHot4Marry) {
        this.roomHot4Marry = roomHot4Marry;
    }

    public float getRoomHot4Percent4Marry() {
        return roomHot4Percent4Marry;
    }

    public void setRoomHot4Percent4Marry(float roomHot4Percent4Marry) {
        this.roomHot4Percent4Marry = roomHot4Percent4Marry;
    }

    public String getPlayTips4Marry() {
        return playTips4Marry;
    }

    public void setPlayTips4Marry(String playTips4Marry) {
        this.playTips4Marry = playTips4Marry;
    }

    public String getBgMusic4Marry() {
        return bgMusic4Marry;
    }

    public void setBgMusic4Marry(String bgMusic4Marry) {
        this.bgMusic4Marry = bgMusic4Marry;
    }


    /**
     * Leaves every reference null and every number zero; Gson can call this no-arg constructor
     * before setting fields from JSON.
     */
    public ChatRoomInfo() {
    }


    @Override
    public int describeContents() {
        // Reports no special contents; 0 is the value for ordinary data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its data, or a null marker, so a
        // null room comes back as null on the reading side.
        dest.writeParcelable(this.room, flags);
        dest.writeInt(this.muted);
        dest.writeInt(this.audioProfile);
        dest.writeInt(this.scenario);
        // The boolean is narrowed to one byte because the read side compares that byte against
        // zero.
        dest.writeByte(this.socketConnected ? (byte) 1 : (byte) 0);
        dest.writeString(this.thread);
        dest.writeInt(this.bossTimePassed);
        // writeTypedList writes a count and then each element, with -1 for null;
        // createTypedArrayList turns -1 back into null and otherwise builds an ArrayList, so every
        // List field comes back as an ArrayList.
        dest.writeTypedList(this.shyb);
        dest.writeTypedList(this.shzb);
        dest.writeTypedList(this.fsb);
        dest.writeTypedList(this.top3);
        dest.writeTypedList(this.seats);
        dest.writeTypedList(this.seatsExt);
        dest.writeTypedList(this.seatExt4Match);
        dest.writeInt(this.seatsVersion);
        dest.writeString(this.shareurl);
        dest.writeString(this.announcement);
        dest.writeTypedList(this.batchGift);
        dest.writeParcelable(this.liveConfig, flags);
        dest.writeParcelable(this.godOrderDatas, flags);
        dest.writeInt(this.managerNum);
        // The Gson-excluded beans sit in the middle of the stream, so their positions shift every
        // later value if one is added or removed here.
        dest.writeParcelable(this.matchProcedure, flags);
        dest.writeParcelable(this.matchGBXDBean, flags);
        dest.writeParcelable(this.matchQSCGBean, flags);
        dest.writeParcelable(this.orderClock, flags);
        dest.writeParcelable(this.orderChanged, flags);
        dest.writeParcelable(this.changeSeatBean, flags);
        dest.writeInt(this.roomStatus);
        dest.writeParcelable(this.activityInfo, flags);
        dest.writeString(this.ring4Marry);
        dest.writeString(this.roomHot4Marry);
        dest.writeFloat(this.roomHot4Percent4Marry);
        dest.writeString(this.playTips4Marry);
        dest.writeString(this.bgMusic4Marry);
        dest.writeInt(this.roomHotLevel4Marry);
        dest.writeTypedList(this.pendants);
        // Appending a new value after liveDuration here, and after it in the Parcel constructor,
        // keeps all existing positions unchanged.
        dest.writeLong(this.liveDuration);
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote. One missing or
     * reordered read shifts every later value; for example, reading audioProfile before muted
     * would swap their contents with no error, since both are ints.
     */
    protected ChatRoomInfo(Parcel in) {
        this.room = in.readParcelable(ChatRoomEntity.class.getClassLoader());
        this.muted = in.readInt();
        this.audioProfile = in.readInt();
        this.scenario = in.readInt();
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        this.socketConnected = in.readByte() != 0;
        this.thread = in.readString();
        this.bossTimePassed = in.readInt();
        // All four ranking lists share GuardRank.CREATOR, so mixing up the order of shyb, shzb,
        // fsb and top3 in either method would not fail but would assign lists to the wrong fields.
        this.shyb = in.createTypedArrayList(GuardRank.CREATOR);
        this.shzb = in.createTypedArrayList(GuardRank.CREATOR);
        this.fsb = in.createTypedArrayList(GuardRank.CREATOR);
        this.top3 = in.createTypedArrayList(GuardRank.CREATOR);
        this.seats = in.createTypedArrayList(Seat.CREATOR);
        this.seatsExt = in.createTypedArrayList(Seat.CREATOR);
        this.seatExt4Match = in.createTypedArrayList(SeatExt4Match.CREATOR);
        this.seatsVersion = in.readInt();
        this.shareurl = in.readString();
        this.announcement = in.readString();
        this.batchGift = in.createTypedArrayList(BatchGift.CREATOR);
        // Each readParcelable gets the class loader of its declared type so that the class name
        // stored by writeParcelable can be resolved.
        this.liveConfig = in.readParcelable(LiveConfig.class.getClassLoader());
        this.godOrderDatas = in.readParcelable(GameInfoEntity.class.getClassLoader());
        this.managerNum = in.readInt();
        this.matchProcedure = in.readParcelable(ChatRoom4MatchProcedureBean.class.getClassLoader());
        this.matchGBXDBean = in.readParcelable(ChatRoom4MatchGBXDBean.class.getClassLoader());
        this.matchQSCGBean = in.readParcelable(ChatRoom4MatchQSCGBean.class.getClassLoader());
        this.orderClock = in.readParcelable(ChatRoomOrderClock.class.getClassLoader());
        this.orderChanged = in.readParcelable(ChatRoomOrderChanged.class.getClassLoader());
        this.changeSeatBean = in.readParcelable(ChatRoomChangeSeatBean.class.getClassLoader());
        this.roomStatus = in.readInt();
        this.activityInfo = in.readParcelable(ChatRoomActivityInfo.class.getClassLoader());
        this.ring4Marry = in.readString();
        this.roomHot4Marry = in.readString();
        // Matches the writeFloat between roomHot4Marry and playTips4Marry; reading it as an int
        // would consume the same four bytes and return the wrong value.
        this.roomHot4Percent4Marry = in.readFloat();
        this.playTips4Marry = in.readString();
        this.bgMusic4Marry = in.readString();
        this.roomHotLevel4Marry = in.readInt();
        // The typed list is read before the final long, matching the last two writes in
        // writeToParcel.
        this.pendants = in.createTypedArrayList(PlayChatPendant.CREATOR);
        this.liveDuration = in.readLong();
    }

    /**
     * Android looks up this public static field named CREATOR to unmarshal the class.
     * createFromParcel delegates to the protected constructor, and newArray returns a typed array
     * of the requested size with null entries.
     */
    public static final Creator<ChatRoomInfo> CREATOR = new Creator<ChatRoomInfo>() {
        @Override
        public ChatRoomInfo createFromParcel(Parcel source) {
            return new ChatRoomInfo(source);
        }

        @Override
        public ChatRoomInfo[] newArray(int size) {
            return new ChatRoomInfo[size];
        }
    };
}
