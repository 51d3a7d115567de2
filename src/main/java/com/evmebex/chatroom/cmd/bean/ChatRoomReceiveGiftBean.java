/*
 * Holds one gift-sent event in a chat room: room, gift, sender and receiver ids and names, each
 * side's VIP display data, counts, combo entries and timestamps. Gson fills it from JSON, and the
 * alternate keys in the SerializedName annotations let two different key sets land in the same
 * fields. It travels between Android components as a Parcelable. Some values are derived lazily
 * and cached in fields: the VIP plate objects are parsed from their JSON strings on the first
 * getter call, and the per-user combo map is built from the combos array. The caches are parcelled
 * along with the source fields, so a rebuilt bean does not need to derive them again.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.vip.AndroidResource;
import com.evmebex.greendao.model.UserInfoBean;

import java.util.HashMap;

public class ChatRoomReceiveGiftBean implements Parcelable {

    public static final int GIFTTYPE_GIFT = 1;
    public static final int GIFTTYPE_KNAPSACK = 2;
    public static final int GIFTTYPE_FANS_4_RADIO = 101;

    public String getChatRoomReceiveGiftType() {
        return chatRoomReceiveGiftType;
    }

    public void setChatRoomReceiveGiftType(String chatRoomReceiveGiftType) {
        this.chatRoomReceiveGiftType = chatRoomReceiveGiftType;
    }

    /**
     * 发送者角色
     */
    private int send_role;

    public int getSend_role() {
        return send_role;
    }

    public void setSend_role(int send_role) {
        this.send_role = send_role;
    }

    /**
     * 收礼人的角色
     */
    private int recv_role;

    public int getRecv_role() {
        return recv_role;
    }

    public void setRecv_role(int recv_role) {
        this.recv_role = recv_role;
    }

    private String chatRoomReceiveGiftType;
    /**
     * 房间iD
     */
    private long room_id;
    /**
     * 游戏ID
     */
    private int game_id;

    private int g_type;
    /**
     * 礼物id
     */
    @SerializedName(value = "gift_id", alternate = "pg_id")
    private long gift_id;
    /**
     * 发送者iD
     */
    @SerializedName(value = "sender_id", alternate = "s_user_id")
    private long sender_id;

    public UserInfoBean getSender() {
        return sender;
    }

    public void setSender(UserInfoBean sender) {
        this.sender = sender;
    }

    /**
     * 赠送名字
     */
    @SerializedName(value = "sender_name", alternate = "s_user_name")

    private String sender_name;
    /**
     * 赠送者头像
     */
    private String senderAvatar;

    /**
     * sender vip level
     */
    @SerializedName(value = "sender_vip_level")
    private int senderVipLevel = 0;
    /**
     * sender vip status
     */
    @SerializedName(value = "sender_vip_status")
    private int senderVipStatus;
    /**
     * sender vip icon
     */
    @SerializedName(value = "sender_vip_icon")
    private String senderVipIcon;
    /**
     * sender vip资源
     */
    @SerializedName("sender_vip_frame")
    private String senderVipFrame;
    /**
     * sender vip 麦位框json
     */
    @SerializedName("sender_vip_plate_android")
    private String senderVipPlateJson;
    /**
     * sender vip 麦位框
     * @see #senderVipPlateJson
     */
    private AndroidResource senderVipPlate;

    /**
     * 接收id
     */
    @SerializedName(value = "receiver_id", alternate = "r_user_id")
    private long receiver_id;
    /**
     * 接收人昵称
     */
    @SerializedName(value = "receiver_name", alternate = "r_user_name")
    private String receiver_name;

    public UserInfoBean getReceiver() {
        return receiver;
    }

    public void setReceiver(UserInfoBean receiver) {
        this.receiver = receiver;
    }

    /**
     * receiver vip level
     */
    @SerializedName(value = "receiver_vip_level")
    private int receiverVipLevel = 0;
    /**
     * receiver vip status
     */
    @SerializedName(value = "receiver_vip_status")
    private int receiverVipStatus;
    /**
     * receiver vip icon
     */
    @SerializedName(value = "receiver_vip_icon")
    private String receiverVipIcon;
    /**
     * receiver vip資源
     */
    @SerializedName("receiver_vip_frame")
    private String receiverVipFrame;
    /**
     * receiver vip 麦位框json
     */
    @SerializedName("receiver_vip_plate_android")
    private String receiverVipPlateJson;
    /**
     * receiver vip 麦位框
     * @see #receiverVipPlateJson
     */
    private AndroidResource receiverVipPlate;

    /**
     * 连击数
     */
    private int combo;
    /**
     * 赠送的礼物数量
     */
    private int gift_num;
    /**
     * 余数
     */
    private int remainder;
    /**
     * 求约的倍数
     */
    private int quotient;
    /**
     * 是否全麦礼物 0非全麦 1全麦
     */
    private int full;

    /**
     * 是否全麦礼物
     */
    private boolean isAllSeat;

    /**
     * 魔力盒id
     */
    @SerializedName(value = "box_id")
    private int boxId;
    /**
     * 礼物抽中数据
     */
    @SerializedName(value = "box_msg")
    private String boxMsg;

    /**
     * 连发礼物的item
     */
    @SerializedName("combos")
    private GiftCombo[] giftCombos;

    /**
     * Returns the cached map when one exists. Otherwise it builds userId to combo from giftCombos,
     * skipping null entries, null ids and combos of zero or less. When a user id appears twice,
     * the later entry wins. For example, [{a,3},{b,0},{a,5}] gives {a=5}.
     */
    public HashMap<String, Long> getGiftComboMap() {
        // The cached map may have been built by an earlier call, by setGiftCombos, or restored
        // from a Parcel. Once cached it is not rebuilt, so later changes to the array's elements
        // are not reflected here.
        if (giftComboMap != null) return giftComboMap;
        // With no array and no cached map the result is null rather than an empty map, so callers
        // must null-check it.
        if (giftCombos == null) return null;
        giftComboMap = new HashMap<>(10);
        for (GiftCombo giftCombo : giftCombos) {
            if (giftCombo != null && giftCombo.getUserId() != null && giftCombo.getCombo() > 0) {
                giftComboMap.put(giftCombo.getUserId(), giftCombo.getCombo());
            }
        }
        return giftComboMap;
    }

    public GiftCombo[] getGiftCombos() {
        return giftCombos;
    }

    /**
     * Keeps the cached map in step with the array by rebuilding it eagerly with the same id and
     * combo filter. A null array clears the map, so the next getGiftComboMap call also returns
     * null.
     */
    public void setGiftCombos(GiftCombo[] giftCombos) {
        this.giftCombos = giftCombos;
        if (giftCombos == null) giftComboMap = null;
        else {
            giftComboMap = new HashMap<>(10);
            for (GiftCombo giftCombo : giftCombos) {
                if (giftCombo.getUserId() != null && giftCombo.getCombo() > 0) {
                    giftComboMap.put(giftCombo.getUserId(), giftCombo.getCombo());
                }
            }
        }
    }

    /**
     * 礼物信息
     */
    private GiftEntity giftEntity;
    /**
     * 赠送时间戳
     */
    @SerializedName(value = "s_time_stamp", alternate = "s_update_time")
    private long s_time_stamp;
    /**
     * 接收时间戳
     */
    @SerializedName(value = "r_time_stamp", alternate = "r_update_time")
    private long r_time_stamp;
    private long receiver_time;

    public int getSenderVipLevel() {
        return senderVipLevel;
    }

    public void setSenderVipLevel(int senderVipLevel) {
        this.senderVipLevel = senderVipLevel;
    }

    public int getSenderVipStatus() {
        return senderVipStatus;
    }

    public void setSenderVipStatus(int senderVipStatus) {
        this.senderVipStatus = senderVipStatus;
    }

    public String getSenderVipIcon() {
        return senderVipIcon;
    }

    public void setSenderVipIcon(String senderVipIcon) {
        this.senderVipIcon = senderVipIcon;
    }

    public String getSenderVipFrame() {
        return senderVipFrame;
    }

    public void setSenderVipFrame(String senderVipFrame) {
        this.senderVipFrame = senderVipFrame;
    }

    public int getReceiverVipLevel() {
        return receiverVipLevel;
    }

    public void setReceiverVipLevel(int receiverVipLevel) {
        this.receiverVipLevel = receiverVipLevel;
    }

    public int getReceiverVipStatus() {
        return receiverVipStatus;
    }

    public void setReceiverVipStatus(int receiverVipStatus) {
        this.receiverVipStatus = receiverVipStatus;
    }

    public String getReceiverVipIcon() {
        return receiverVipIcon;
    }

    public void setReceiverVipIcon(String receiverVipIcon) {
        this.receiverVipIcon = receiverVipIcon;
    }

    public String getReceiverVipFrame() {
        return receiverVipFrame;
    }

    public void setReceiverVipFrame(String receiverVipFrame) {
        this.receiverVipFrame = receiverVipFrame;
    }

    public String getSenderVipPlateJson() {
        return senderVipPlateJson;
    }

    public void setSenderVipPlateJson(String senderVipPlateJson) {
        this.senderVipPlateJson = senderVipPlateJson;
    }

    public String getReceiverVipPlateJson() {
        return receiverVipPlateJson;
    }

    public void setReceiverVipPlateJson(String receiverVipPlateJson) {
        this.receiverVipPlateJson = receiverVipPlateJson;
    }

    /**
     * Parses senderVipPlateJson only while no plate is cached, so later calls return the same
     * object. Changing the JSON string afterwards does not re-parse unless the plate is first set
     * to null. Gson's fromJson throws JsonSyntaxException on malformed JSON, and nothing here
     * catches it.
     */
    public AndroidResource getSenderVipPlate() {
        if(senderVipPlateJson != null && senderVipPlate == null){
            senderVipPlate = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(senderVipPlateJson), AndroidResource.class);
        }
        return senderVipPlate;
    }

    public void setSenderVipPlate(AndroidResource senderVipPlate) {
        this.senderVipPlate = senderVipPlate;
    }

    /**
     * Same lazy parse-and-cache rule as getSenderVipPlate, applied to receiverVipPlateJson.
     */
    public AndroidResource getReceiverVipPlate() {
        if(receiverVipPlateJson != null && receiverVipPlate == null){
            receiverVipPlate = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(receiverVipPlateJson), AndroidResource.class);
        }
        return receiverVipPlate;
    }

    public void setReceiverVipPlate(AndroidResource receiverVipPlate) {
        this.receiverVipPlate = receiverVipPlate;
    }

    public int getFull() {
        return full;
    }

    public void setFull(int full) {
        this.full = full;
    }

    /**
     * True only when the server's full field is exactly 1. It is independent of the isAllSeat
     * flag, which only setAllSeat or the Parcel constructor changes.
     */
    public boolean isSingleAllSeat() {
        return full == 1;
    }

    public boolean isAllSeat() {
        return isAllSeat;
    }

    public void setAllSeat(boolean allSeat) {
        isAllSeat = allSeat;
    }

    /**
     * Cache derived from giftCombos. It is written with writeSerializable so the map survives
     * parcelling without a rebuild.
     */
    private HashMap<String, Long> giftComboMap;

    /**
     * 宠爱值
     */
    @SerializedName("favor")
    private String congaiValue;

    public String getCongaiValue() {
        return congaiValue;
    }

    public void setCongaiValue(String congaiValue) {
        this.congaiValue = congaiValue;
    }

    /**
     * Gson and clone both build instances through this no-argument constructor.
     */
    public ChatRoomReceiveGiftBean() {
    }


    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getG_type() {
        return g_type;
    }

    public void setG_type(int g_type) {
        this.g_type = g_type;
    }

    public long getGift_id() {
        return gift_id;
    }

    public void setGift_id(long gift_id) {
        this.gift_id = gift_id;
    }

    public long getSender_id() {
        return sender_id;
    }

    public void setSender_id(long sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public long getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(long receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public String getBoxMsg() {
        return boxMsg;
    }

    public void setBoxMsg(String boxMsg) {
        this.boxMsg = boxMsg;
    }


    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public int getRemainder() {
        return remainder;
    }

    public void setRemainder(int remainder) {
        this.remainder = remainder;
    }

    public int getQuotient() {
        return quotient;
    }

    public void setQuotient(int quotient) {
        this.quotient = quotient;
    }

    public GiftEntity getGiftEntity() {
        return giftEntity;
    }

    public void setGiftEntity(GiftEntity giftEntity) {
        this.giftEntity = giftEntity;
    }

    public long getS_time_stamp() {
        return s_time_stamp;
    }

    public void setS_time_stamp(long s_time_stamp) {
        this.s_time_stamp = s_time_stamp;
    }

    public long getR_time_stamp() {
        return r_time_stamp;
    }

    public void setR_time_stamp(long r_time_stamp) {
        this.r_time_stamp = r_time_stamp;
    }

    public long getReceiver_time() {
        return receiver_time;
    }

    public void setReceiver_time(long receiver_time) {
        this.receiver_time = receiver_time;
    }

    private UserInfoBean sender;
    private UserInfoBean receiver;

    /**
     * Builds the copy through setters instead of calling super.clone, so no
     * CloneNotSupportedException can arise. Only the fields set below reach the copy. remainder,
     * quotient, full, isAllSeat, boxMsg, congaiValue, senderAvatar, chatRoomReceiveGiftType and
     * both VIP levels keep their defaults. The combos array, the UserInfoBean objects and the VIP
     * plate objects are shared by reference.
     */
    @Override
    public ChatRoomReceiveGiftBean clone() {
        ChatRoomReceiveGiftBean cloneBean = new ChatRoomReceiveGiftBean();
        cloneBean.setRoom_id(room_id);
        cloneBean.setGift_id(gift_id);
        cloneBean.setSender_id(sender_id);
        cloneBean.setS_time_stamp(s_time_stamp);
        cloneBean.setReceiver_id(receiver_id);
        cloneBean.setR_time_stamp(r_time_stamp);
        cloneBean.setGift_num(gift_num);
        cloneBean.setG_type(g_type);
        cloneBean.setGame_id(game_id);
        cloneBean.setCombo(combo);
        // Passing the same array through setGiftCombos rebuilds a fresh combo map for the copy.
        // The two beans share the array but not the map.
        cloneBean.setGiftCombos(giftCombos);
        cloneBean.setBoxId(getBoxId());
        // Only the gift entity is deep-copied, through its own clone. A null entity stays null in
        // the copy.
        if (giftEntity != null)
            cloneBean.setGiftEntity(giftEntity.clone());
        cloneBean.setReceiver_time(receiver_time);
        cloneBean.setSend_role(send_role);
        cloneBean.setSender_id(sender_id);
        cloneBean.setSenderVipIcon(senderVipIcon);
        cloneBean.setS_time_stamp(s_time_stamp);
        cloneBean.setSender_name(sender_name);
        cloneBean.setSenderVipPlate(senderVipPlate);
        cloneBean.setSenderVipPlateJson(senderVipPlateJson);
        cloneBean.setSenderVipStatus(senderVipStatus);
        cloneBean.setSenderVipFrame(senderVipFrame);
        cloneBean.setRecv_role(getRecv_role());
        cloneBean.setReceiver_id(getReceiver_id());
        cloneBean.setReceiverVipIcon(getReceiverVipIcon());
        cloneBean.setReceiver_name(receiver_name);
        cloneBean.setReceiverVipPlate(receiverVipPlate);
        cloneBean.setReceiverVipPlateJson(receiverVipPlateJson);
        cloneBean.setReceiverVipStatus(receiverVipStatus);
        cloneBean.setReceiverVipFrame(receiverVipFrame);
        cloneBean.setSender(sender);
        cloneBean.setReceiver(receiver);
        return cloneBean;
    }

    /**
     * Counts raw array entries, including ones the combo map filters out. Three entries with one
     * combo of 0 give 3 here but only 2 map keys.
     */
    public int getSendToNumbers() {
        return giftCombos == null ? 0 : giftCombos.length;
    }

    /**
     * Two events count as equal when room, gift, sender, receiver, gift count and gift entity
     * match. Timestamps, combo and names are ignored. The getClass comparison means an instance of
     * a subclass never equals an instance of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatRoomReceiveGiftBean that = (ChatRoomReceiveGiftBean) o;

        if (room_id != that.room_id) return false;
        if (gift_id != that.gift_id) return false;
        if (sender_id != that.sender_id) return false;
        if (receiver_id != that.receiver_id) return false;
        if (gift_num != that.gift_num) return false;

        return giftEntity != null ? giftEntity.equals(that.giftEntity) : that.giftEntity == null;

    }

    /**
     * Mixes the same fields as equals except gift_num. Leaving a field out keeps equal objects
     * hashing alike. The room id uses the usual long folding, so room_id 5 gives 5 before the gift
     * id is mixed in.
     */
    @Override
    public int hashCode() {
        int result = (int) (room_id ^ (room_id >>> 32));
        result = 31 * result + ValueOf.toInt(Long.valueOf(gift_id));
        result = 31 * result + ValueOf.toInt(Long.valueOf(sender_id));
        result = 31 * result + ValueOf.toInt(Long.valueOf(receiver_id));
        result = 31 * result + (giftEntity != null ? giftEntity.hashCode() : 0);
        return result;
    }

    /**
     * Shows only room, gift and combo, so two different events can print the same text.
     */
    @Override
    public String toString() {
        return "ChatRoomReceiveGiftBean{" +
                "room_id=" + room_id +
                ", gift_id=" + gift_id +
                ", combo=" + combo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor. A field added, removed or
     * reordered here must change identically there, or every later field is read from the wrong
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chatRoomReceiveGiftType);
        dest.writeLong(this.room_id);
        dest.writeInt(this.game_id);
        dest.writeInt(this.g_type);
        dest.writeLong(this.gift_id);
        dest.writeLong(this.sender_id);
        dest.writeString(this.sender_name);
        dest.writeString(this.senderAvatar);
        dest.writeInt(this.senderVipLevel);
        dest.writeInt(this.senderVipStatus);
        dest.writeString(this.senderVipIcon);
        dest.writeString(this.senderVipFrame);
        dest.writeString(this.senderVipPlateJson);
        dest.writeParcelable(this.senderVipPlate, flags);
        dest.writeLong(this.receiver_id);
        dest.writeString(this.receiver_name);
        dest.writeInt(this.receiverVipLevel);
        dest.writeInt(this.receiverVipStatus);
        dest.writeString(this.receiverVipIcon);
        dest.writeString(this.receiverVipFrame);
        dest.writeString(this.receiverVipPlateJson);
        dest.writeParcelable(this.receiverVipPlate, flags);
        dest.writeInt(this.send_role);
        dest.writeInt(this.recv_role);
        dest.writeInt(this.combo);
        dest.writeInt(this.gift_num);
        dest.writeInt(this.remainder);
        dest.writeInt(this.quotient);
        dest.writeInt(this.full);
        // The boolean goes out as one byte, 1 or 0, and is read back as true for any non-zero
        // value.
        dest.writeByte(this.isAllSeat ? (byte) 1 : (byte) 0);
        dest.writeInt(this.boxId);
        dest.writeString(this.boxMsg);
        // writeTypedArray records a null array, so createTypedArray gives back null rather than an
        // empty array.
        dest.writeTypedArray(this.giftCombos, flags);
        dest.writeParcelable(this.giftEntity, flags);
        dest.writeLong(this.s_time_stamp);
        dest.writeLong(this.r_time_stamp);
        dest.writeLong(this.receiver_time);
        dest.writeParcelable(this.sender, flags);
        dest.writeParcelable(this.receiver, flags);
        dest.writeString(this.congaiValue);
        // HashMap is Serializable, so the cached map goes through Java serialization inside the
        // Parcel. A null map comes back as null.
        dest.writeSerializable(this.giftComboMap);
    }


    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected ChatRoomReceiveGiftBean(Parcel in) {
        this.chatRoomReceiveGiftType = in.readString();
        this.room_id = in.readLong();
        this.game_id = in.readInt();
        this.g_type = in.readInt();
        this.gift_id = in.readLong();
        this.sender_id = in.readLong();
        this.sender_name = in.readString();
        this.senderAvatar = in.readString();
        this.senderVipLevel = in.readInt();
        this.senderVipStatus = in.readInt();
        this.senderVipIcon = in.readString();
        this.senderVipFrame = in.readString();
        this.senderVipPlateJson = in.readString();
        // Each nested Parcelable is read with its own class's loader, so its CREATOR can be found
        // when the Parcel is unpacked.
        this.senderVipPlate = in.readParcelable(AndroidResource.class.getClassLoader());
        this.receiver_id = in.readLong();
        this.receiver_name = in.readString();
        this.receiverVipLevel = in.readInt();
        this.receiverVipStatus = in.readInt();
        this.receiverVipIcon = in.readString();
        this.receiverVipFrame = in.readString();
        this.receiverVipPlateJson = in.readString();
        this.receiverVipPlate = in.readParcelable(AndroidResource.class.getClassLoader());
        this.send_role = in.readInt();
        this.recv_role = in.readInt();
        this.combo = in.readInt();
        this.gift_num = in.readInt();
        this.remainder = in.readInt();
        this.quotient = in.readInt();
        this.full = in.readInt();
        this.isAllSeat = in.readByte() != 0;
        this.boxId = in.readInt();
        this.boxMsg = in.readString();
        this.giftCombos = in.createTypedArray(GiftCombo.CREATOR);
        this.giftEntity = in.readParcelable(GiftEntity.class.getClassLoader());
        this.s_time_stamp = in.readLong();
        this.r_time_stamp = in.readLong();
        this.receiver_time = in.readLong();
        this.sender = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.receiver = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.congaiValue = in.readString();
        // The cast is unchecked. It holds because writeToParcel only ever writes a HashMap or null
        // at this position.
        this.giftComboMap = (HashMap<String, Long>) in.readSerializable();
    }

    /**
     * Android calls this CREATOR to rebuild beans from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<ChatRoomReceiveGiftBean> CREATOR = new Creator<ChatRoomReceiveGiftBean>() {
        @Override
        public ChatRoomReceiveGiftBean createFromParcel(Parcel source) {return new ChatRoomReceiveGiftBean(source);}

        @Override
        public ChatRoomReceiveGiftBean[] newArray(int size) {return new ChatRoomReceiveGiftBean[size];}
    };
}
