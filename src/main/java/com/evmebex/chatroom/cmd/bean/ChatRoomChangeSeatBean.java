/*
 * Carries a seat-change event in a room: the seat acted on, the source and target seats, a mute
 * value, an event code, the affected and acting user ids, a user name, a time string, a role and a
 * nested ChatRoomChangedExtBean. JSON keys come from the @SerializedName annotations, while role
 * and ext map by field name under Gson's default naming. The class extends ChatRoomCMDBean, so the
 * parcel is the superclass's data followed by eleven fields here in a fixed order. The transient
 * seat flags are left out of both Gson and the parcel.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomChangeSeatBean extends ChatRoomCMDBean implements Parcelable{

    @SerializedName("seat_id")        private String seatId;//操作的位置
    @SerializedName("from_seat")      private String fromSeat;//主动方从哪个坐位坐下来或者离开
    @SerializedName("to_seat")        private String toSeat;//被动方要坐到哪个坐位
    /**
     * A long, written with writeLong and read with readLong; changing its type means changing both
     * calls together.
     */
    @SerializedName("mute")        private long mute;
    @SerializedName("event")          private int event;
    @SerializedName("user_id")        private long userId;
    /**
     * Read from from_id, apart from userId, which comes from user_id; both stay 0 when their key
     * is absent.
     */
    @SerializedName("from_id")      private long operateUserId;
    @SerializedName("username")             private String username;            //群成员的名字
    /**
     * Kept as the raw string from the key t; nothing here parses it into a time value.
     */
    @SerializedName("t")             private String time;                //时间

    private int role;
    /**
     * Public as well as exposed through accessors, so callers may assign it directly; it is
     * parcelled last, through writeParcelable.
     */
    public ChatRoomChangedExtBean ext;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getFromSeat() {
        return fromSeat;
    }

    public void setFromSeat(String fromSeat) {
        this.fromSeat = fromSeat;
    }

    public String getToSeat() {
        return toSeat;
    }

    public void setToSeat(String toSeat) {
        this.toSeat = toSeat;
    }

    public long getMute() {
        return mute;
    }

    public void setMute(long mute) {
        this.mute = mute;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getOperateUserId() {
        return operateUserId;
    }

    public void setOperateUserId(long operateUserId) {
        this.operateUserId = operateUserId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ChatRoomChangedExtBean getExt() {
        return ext;
    }

    public void setExt(ChatRoomChangedExtBean ext) {
        this.ext = ext;
    }

    /**
     * Transient, so Gson skips it by default, and it is not parcelled either. A bean rebuilt from
     * JSON or from a Parcel has null here until setIsHasSeatBossOrNormal is called, so readers
     * need a null check.
     */
    private transient boolean[]            isHasSeatBossOrNormal;//不参与序列化

    /**
     * Returns the stored array itself, not a copy, so a caller writing into it changes this bean's
     * state.
     */
    public boolean[] getIsHasSeatBossOrNormal() {
        return isHasSeatBossOrNormal;
    }

    public void setIsHasSeatBossOrNormal(boolean[] isHasSeatBossOrNormal) {
        this.isHasSeatBossOrNormal = isHasSeatBossOrNormal;
    }

    public ChatRoomChangeSeatBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, because the Parcel constructor calls super(in) before
        // reading seatId.
        super.writeToParcel(dest, flags);
        dest.writeString(this.seatId);
        dest.writeString(this.fromSeat);
        dest.writeString(this.toSeat);
        dest.writeLong(this.mute);
        dest.writeInt(this.event);
        dest.writeLong(this.userId);
        dest.writeLong(this.operateUserId);
        dest.writeString(this.username);
        dest.writeString(this.time);
        dest.writeInt(this.role);
        // A null ext is written as a null marker, and readParcelable returns null for it.
        dest.writeParcelable(this.ext, flags);
    }

    /**
     * Reads the same eleven fields in write order, after super(in). isHasSeatBossOrNormal is not
     * restored, so it stays null here.
     */
    protected ChatRoomChangeSeatBean(Parcel in) {
        super(in);
        this.seatId = in.readString();
        this.fromSeat = in.readString();
        this.toSeat = in.readString();
        this.mute = in.readLong();
        this.event = in.readInt();
        this.userId = in.readLong();
        this.operateUserId = in.readLong();
        this.username = in.readString();
        this.time = in.readString();
        this.role = in.readInt();
        // ChatRoomChangedExtBean's class loader is needed to resolve the app class name that
        // writeParcelable stored.
        this.ext = in.readParcelable(ChatRoomChangedExtBean.class.getClassLoader());
    }

    /**
     * The platform finds this field by name when unparcelling; newArray supports typed arrays.
     */
    public static final Creator<ChatRoomChangeSeatBean> CREATOR = new Creator<ChatRoomChangeSeatBean>(){
        @Override
        public ChatRoomChangeSeatBean createFromParcel(Parcel source) {
            return new ChatRoomChangeSeatBean(source);
        }

        @Override
        public ChatRoomChangeSeatBean[] newArray(int size) {
            return new ChatRoomChangeSeatBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
