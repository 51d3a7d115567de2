/*
 * Holds one order summary tied to a conversation id and an optional Long _id. Its fields cover
 * order name and id, game, user, god, title, content, price, status, a master flag, goods count,
 * update time and a proprietary flag. It parcels all 16 fields, including _id, in declaration
 * order. writeToParcel and the protected Parcel constructor, reached through CREATOR, must keep
 * that order in step. A field added to one side but not the other misaligns every value read after
 * it.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayImOrderInfoEntity implements Parcelable {

    /**
     * A boxed Long, so it may be null. It is parcelled with writeValue rather than writeLong so
     * that a null survives the round trip.
     */
    private Long _id;
    private String conversationId;
    private String order_name;
    private String order_id;
    private int game_id;
    private String user_id;
    private String user_name;
    private String god_id;
    private String title;
    private String content;
    private String price;
    private int status;
    /**
     * Parcelled as one byte, and exposed through getIsMaster rather than isMaster.
     */
    private boolean isMaster;
    private int goods_num;
    /**
     * The only long field, written with writeLong and read with readLong.
     */
    private long update_time;
    /**
     * An int flag, not a boolean, and the last value written to the parcel.
     */
    private int is_god_proprietary;

    /**
     * Sixteen positional parameters in declaration order. Many neighbouring ones are Strings, so
     * swapping two still compiles silently.
     */
    public PlayImOrderInfoEntity(Long _id, String conversationId, String order_name, String order_id,
                                 int game_id, String user_id, String user_name, String god_id, String title,
                                 String content, String price, int status, boolean isMaster, int goods_num, long update_time, int is_god_proprietary) {
        this._id = _id;
        this.conversationId = conversationId;
        this.order_name = order_name;
        this.order_id = order_id;
        this.game_id = game_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.god_id = god_id;
        this.title = title;
        this.content = content;
        this.price = price;
        this.status = status;
        this.isMaster = isMaster;
        this.goods_num = goods_num;
        this.update_time = update_time;
        this.is_god_proprietary = is_god_proprietary;
    }

    /**
     * Leaves _id and every string null, the numbers 0 and isMaster false.
     */
    public PlayImOrderInfoEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getConversationId() {
        return this.conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getOrder_name() {
        return this.order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getGame_id() {
        return this.game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGod_id() {
        return this.god_id;
    }

    public void setGod_id(String god_id) {
        this.god_id = god_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the primitive flag, so it never returns null.
     */
    public boolean getIsMaster() {
        return this.isMaster;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public int getGoods_num() {
        return this.goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public long getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getIs_god_proprietary() {
        return is_god_proprietary;
    }

    public void setIs_god_proprietary(int is_god_proprietary) {
        this.is_god_proprietary = is_god_proprietary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so it can carry either a Long or null.
        dest.writeValue(this._id);
        dest.writeString(this.conversationId);
        dest.writeString(this.order_name);
        dest.writeString(this.order_id);
        dest.writeInt(this.game_id);
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.god_id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.price);
        dest.writeInt(this.status);
        dest.writeByte(this.isMaster ? (byte) 1 : (byte) 0);
        dest.writeInt(this.goods_num);
        dest.writeLong(this.update_time);
        dest.writeInt(this.is_god_proprietary);
    }

    protected PlayImOrderInfoEntity(Parcel in) {
        // readValue returns Object, hence the cast. A null written above comes back as null.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.conversationId = in.readString();
        this.order_name = in.readString();
        this.order_id = in.readString();
        this.game_id = in.readInt();
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.god_id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.price = in.readString();
        this.status = in.readInt();
        // Any non-zero byte reads as true, so the 1 written for true yields true.
        this.isMaster = in.readByte() != 0;
        this.goods_num = in.readInt();
        this.update_time = in.readLong();
        this.is_god_proprietary = in.readInt();
    }

    /**
     * Android looks up this public static field to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<PlayImOrderInfoEntity> CREATOR = new Creator<PlayImOrderInfoEntity>() {
        @Override
        public PlayImOrderInfoEntity createFromParcel(Parcel source) {
            return new PlayImOrderInfoEntity(source);
        }

        @Override
        public PlayImOrderInfoEntity[] newArray(int size) {
            return new PlayImOrderInfoEntity[size];
        }
    };
}
