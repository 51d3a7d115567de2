/*
 * Holds the same status, level_jump, counts, income and order_settings as MasterInfoBean, but
 * stores income and order_settings as plain Strings, and adds a nullable Long _id and a String
 * user_id. The eight-argument constructor sets every field in one call. The Parcelable pair copies
 * the fields in one fixed order and encodes the nullable _id with a presence byte ahead of it.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 陪玩数据库缓存实体
 */
public class MasterInfoEntity implements Parcelable {

    /**
     * Boxed so an instance can exist with no key; that null survives parcelling through the flag
     * byte written before the value.
     */
    private Long _id;
    private int status;
    private String income;
    private String order_settings;
    private String level_jump;
    private int accept_num;
    private int comment_num;
    /**
     * Kept as a String, unlike the int counts.
     */
    private String user_id;

    public MasterInfoEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unboxing a null Long for writeLong would throw, so one byte marks absence (0) or
        // presence (1) and only a present id follows; for example _id 42 writes 1 then 42, while
        // _id null writes only 0.
        if (_id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(_id);
        }
        // The remaining fields follow the optional id in the order the Parcel constructor repeats.
        dest.writeInt(this.status);
        dest.writeString(this.income);
        dest.writeString(this.order_settings);
        dest.writeString(this.level_jump);
        dest.writeInt(this.accept_num);
        dest.writeInt(this.comment_num);
        dest.writeString(this.user_id);
    }

    protected MasterInfoEntity(Parcel in) {
        // Only the byte 0 means absent; any other byte is taken as present and a long is read,
        // which must mirror the writer or every later field shifts.
        if (in.readByte() == 0x00) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        this.status = in.readInt();
        this.income = in.readString();
        this.order_settings = in.readString();
        this.level_jump = in.readString();
        this.accept_num = in.readInt();
        this.comment_num = in.readInt();
        this.user_id = in.readString();
    }

    public static final Creator<MasterInfoEntity> CREATOR = new Creator<MasterInfoEntity>() {
        @Override
        public MasterInfoEntity createFromParcel(Parcel in) {
            return new MasterInfoEntity(in);
        }

        @Override
        public MasterInfoEntity[] newArray(int size) {
            return new MasterInfoEntity[size];
        }
    };

    /**
     * Takes the fields in declaration order; _id may be null.
     */
    public MasterInfoEntity(Long _id, int status, String income, String order_settings, String level_jump, int accept_num, int comment_num, String user_id) {
        this._id = _id;
        this.status = status;
        this.income = income;
        this.order_settings = order_settings;
        this.level_jump = level_jump;
        this.accept_num = accept_num;
        this.comment_num = comment_num;
        this.user_id = user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getOrder_settings() {
        return order_settings;
    }

    public void setOrder_settings(String order_settings) {
        this.order_settings = order_settings;
    }

    public String getLevel_jump() {
        return level_jump;
    }

    public void setLevel_jump(String level_jump) {
        this.level_jump = level_jump;
    }

    public int getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(int accept_num) {
        this.accept_num = accept_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
