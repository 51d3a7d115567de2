/*
 * Holds one billing record: its id, user, trade number, business type and description, fee in raw
 * and display form, trade time, accounts and a type string. BillingListAdapter reads the
 * description, time and display fee of each record, and the class can be rebuilt from a Parcel
 * through CREATOR.
 */
package com.evmebex.android.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReBillingDetaiEntity implements Parcelable{

    /**
     * Boxed, so a missing id stays null instead of becoming 0.
     */
    private Long id;
    private String user_id;
    private String trade_no;
    private String biz_type;
    private String biz_id;
    private String biz_desc;
    private String trade_fee;
    /**
     * Display form of the fee; a leading "+" makes BillingListAdapter colour the amount green.
     */
    private String trade_fee_str;
    private String trade_time;
    private String in_account;
    private String out_account;
    private String type;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

    public String getBiz_desc() {
        return biz_desc;
    }

    public void setBiz_desc(String biz_desc) {
        this.biz_desc = biz_desc;
    }

    public String getTrade_fee() {
        return trade_fee;
    }

    public void setTrade_fee(String trade_fee) {
        this.trade_fee = trade_fee;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getIn_account() {
        return in_account;
    }

    public void setIn_account(String in_account) {
        this.in_account = in_account;
    }

    public String getOut_account() {
        return out_account;
    }

    public void setOut_account(String out_account) {
        this.out_account = out_account;
    }

    public String getTrade_fee_str() {
        return trade_fee_str;
    }

    public void setTrade_fee_str(String trade_fee_str) {
        this.trade_fee_str = trade_fee_str;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ReBillingDetaiEntity() {
    }

    /**
     * Assigns the 12 arguments to the fields of the same names, in declaration order.
     */
    public ReBillingDetaiEntity(Long id, String user_id, String trade_no, String biz_type, String biz_id, String biz_desc, String trade_fee, String trade_fee_str, String trade_time, String in_account, String out_account, String type) {
        this.id = id;
        this.user_id = user_id;
        this.trade_no = trade_no;
        this.biz_type = biz_type;
        this.biz_id = biz_id;
        this.biz_desc = biz_desc;
        this.trade_fee = trade_fee;
        this.trade_fee_str = trade_fee_str;
        this.trade_time = trade_time;
        this.in_account = in_account;
        this.out_account = out_account;
        this.type = type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0 is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id survives the round trip, which
        // writeLong could not carry.
        dest.writeValue(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.trade_no);
        dest.writeString(this.biz_type);
        dest.writeString(this.biz_id);
        dest.writeString(this.biz_desc);
        dest.writeString(this.trade_fee);
        dest.writeString(this.trade_fee_str);
        dest.writeString(this.trade_time);
        dest.writeString(this.in_account);
        dest.writeString(this.out_account);
    }

    protected ReBillingDetaiEntity(Parcel in) {
        // readValue returns an Object typed by the tag written above, hence the cast to Long.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        // Each string is read in the sequence writeToParcel wrote it, from user_id to out_account;
        // reading one out of place shifts every later field.
        this.user_id = in.readString();
        this.trade_no = in.readString();
        this.biz_type = in.readString();
        this.biz_id = in.readString();
        this.biz_desc = in.readString();
        this.trade_fee = in.readString();
        this.trade_fee_str = in.readString();
        this.trade_time = in.readString();
        this.in_account = in.readString();
        this.out_account = in.readString();
    }

    /**
     * Android looks this static field up by name to rebuild records; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<ReBillingDetaiEntity> CREATOR = new Parcelable.Creator<ReBillingDetaiEntity>() {
        @Override
        public ReBillingDetaiEntity createFromParcel(Parcel source) {
            return new ReBillingDetaiEntity(source);
        }

        @Override
        public ReBillingDetaiEntity[] newArray(int size) {
            return new ReBillingDetaiEntity[size];
        }
    };
}
