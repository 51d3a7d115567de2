/*
 * Holds one read-state record for an item in a game's flow, keyed by user, game, flow item id and
 * item type, and passes it between Android components as a Parcel. The four-argument constructor
 * marks a record as read at the current time. The all-fields and no-argument constructors leave
 * the read state to the caller. writeToParcel and the Parcel constructor must handle the fields in
 * the same order and with the same types, because a Parcel carries no field names.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏流信息已读未读记录实体类
 */
public class GameAreaFlowRead implements Parcelable {
    /**
     * Nullable key; the four-argument constructor leaves it null until set_id or the all-fields
     * constructor supplies one.
     */
    private Long _id;

    //用户id
    private String cur_user_id;

    //游戏id
    private String cur_game_id;

    //流信息id
    private String flow_id;

    //流信息类型
    private String mixed_item_type;

    //是否已读
    private boolean isRead;

    //阅读时间戳
    private long readTime;

    /**
     * Marks the record read at once: isRead becomes true and readTime becomes
     * System.currentTimeMillis, in milliseconds since the epoch, while _id stays null.
     */
    public GameAreaFlowRead(String cur_user_id, String cur_game_id, String flow_id, String mixed_item_type) {
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.flow_id = flow_id;
        this.mixed_item_type = mixed_item_type;
        this.isRead = true;
        this.readTime = System.currentTimeMillis();
    }

    protected GameAreaFlowRead(Parcel in) {
        // readValue is paired with writeValue so that a null _id survives the round trip, which a
        // plain readLong could not carry.
        _id = (Long) in.readValue(Long.class.getClassLoader());
        cur_user_id = in.readString();
        cur_game_id = in.readString();
        flow_id = in.readString();
        mixed_item_type = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isRead = in.readByte() != 0;
        readTime = in.readLong();
    }

    public static final Creator<GameAreaFlowRead> CREATOR = new Creator<GameAreaFlowRead>() {
        @Override
        public GameAreaFlowRead createFromParcel(Parcel in) {
            return new GameAreaFlowRead(in);
        }

        @Override
        public GameAreaFlowRead[] newArray(int size) {
            return new GameAreaFlowRead[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeString(cur_user_id);
        dest.writeString(cur_game_id);
        dest.writeString(flow_id);
        dest.writeString(mixed_item_type);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeLong(readTime);
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCur_user_id() {
        return cur_user_id;
    }

    public void setCur_user_id(String cur_user_id) {
        this.cur_user_id = cur_user_id;
    }

    public String getCur_game_id() {
        return cur_game_id;
    }

    public void setCur_game_id(String cur_game_id) {
        this.cur_game_id = cur_game_id;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getMixed_item_type() {
        return mixed_item_type;
    }

    public void setMixed_item_type(String mixed_item_type) {
        this.mixed_item_type = mixed_item_type;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    /**
     * Leaves every field at its default: strings and _id are null, isRead is false and readTime is
     * 0, unlike the four-argument constructor.
     */
    public GameAreaFlowRead() {
    }

    public GameAreaFlowRead(Long _id, String cur_user_id, String cur_game_id, String flow_id, String mixed_item_type, boolean isRead, long readTime) {
        this._id = _id;
        this.cur_user_id = cur_user_id;
        this.cur_game_id = cur_game_id;
        this.flow_id = flow_id;
        this.mixed_item_type = mixed_item_type;
        this.isRead = isRead;
        this.readTime = readTime;
    }
}
