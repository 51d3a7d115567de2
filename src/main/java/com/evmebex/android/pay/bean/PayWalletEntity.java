/*
 * Carries a wallet account's amounts, withdraw limits, status, timestamps, last payment channel
 * and balance description lines, all as strings except the description array. It is filled from
 * JSON through Gson and can be passed between components as a Parcelable, where writeToParcel and
 * the Parcel constructor must list its 19 values in the same order.
 */
package com.evmebex.android.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayWalletEntity implements Parcelable {

    /**
     * Amounts arrive as text, so no arithmetic or rounding happens in this class; each *_amount
     * field has a *_str partner alongside it.
     */
    private String total_amount;

    private String total_amount_str;

    private String account_name;

    private String accoount_desc;

    private String withdraw_account;

    private String account_type;

    private String freeze_amount;

    private String freeze_amount_str;

    private String balance_amount;

    private String balance_amount_str;

    private String account_status;

    private String create_time;

    private String update_time;

    private String min_withdraw; //最少提现额

    private String max_withdraw; //最大提现额

    private String desc; //结算描述

    private String last_payment_type;//上次付款渠道type

    private String last_third_account_id;//上次付款渠道

    /**
     * The only field with an explicit JSON key, binding "balance_descs" to the camel-case name;
     * the others bind by their field names.
     */
    @SerializedName("balance_descs")
    private String[] balanceDescs;

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getWithdraw_account() {
        return withdraw_account;
    }

    public void setWithdraw_account(String withdraw_account) {
        this.withdraw_account = withdraw_account;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccoount_desc() {
        return accoount_desc;
    }

    public void setAccoount_desc(String accoount_desc) {
        this.accoount_desc = accoount_desc;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getFreeze_amount() {
        return freeze_amount;
    }

    public void setFreeze_amount(String freeze_amount) {
        this.freeze_amount = freeze_amount;
    }

    public String getBalance_amount() {
        return balance_amount;
    }

    public void setBalance_amount(String balance_amount) {
        this.balance_amount = balance_amount;
    }

    public String getAccount_status() {
        return account_status;
    }

    public void setAccount_status(String account_status) {
        this.account_status = account_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTotal_amount_str() {
        return total_amount_str;
    }

    public void setTotal_amount_str(String total_amount_str) {
        this.total_amount_str = total_amount_str;
    }

    public String getFreeze_amount_str() {
        return freeze_amount_str;
    }

    public void setFreeze_amount_str(String freeze_amount_str) {
        this.freeze_amount_str = freeze_amount_str;
    }

    public String getBalance_amount_str() {
        return balance_amount_str;
    }

    public void setBalance_amount_str(String balance_amount_str) {
        this.balance_amount_str = balance_amount_str;
    }

    public String getMin_withdraw() {
        return min_withdraw;
    }

    public void setMin_withdraw(String min_withdraw) {
        this.min_withdraw = min_withdraw;
    }

    public String getMax_withdraw() {
        return max_withdraw;
    }

    public void setMax_withdraw(String max_withdraw) {
        this.max_withdraw = max_withdraw;
    }

    public String getLast_payment_type() {
        return last_payment_type;
    }

    public void setLast_payment_type(String last_payment_type) {
        this.last_payment_type = last_payment_type;
    }

    public String getLast_third_account_id() {
        return last_third_account_id;
    }

    public void setLast_third_account_id(String last_third_account_id) {
        this.last_third_account_id = last_third_account_id;
    }

    public String[] getBalanceDescs() {
        return balanceDescs;
    }

    public void setBalanceDescs(String[] balanceDescs) {
        this.balanceDescs = balanceDescs;
    }

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public PayWalletEntity() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: 18 strings then the string array, and the Parcel
        // constructor must read them in exactly this sequence; adding a field in one place and not
        // the other shifts every later value.
        dest.writeString(this.total_amount);
        dest.writeString(this.total_amount_str);
        dest.writeString(this.account_name);
        dest.writeString(this.accoount_desc);
        dest.writeString(this.withdraw_account);
        dest.writeString(this.account_type);
        dest.writeString(this.freeze_amount);
        dest.writeString(this.freeze_amount_str);
        dest.writeString(this.balance_amount);
        dest.writeString(this.balance_amount_str);
        dest.writeString(this.account_status);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.min_withdraw);
        dest.writeString(this.max_withdraw);
        dest.writeString(this.desc);
        dest.writeString(this.last_payment_type);
        dest.writeString(this.last_third_account_id);
        // A null array is written as a length of -1, which createStringArray turns back into null.
        dest.writeStringArray(this.balanceDescs);
    }

    /**
     * Mirrors writeToParcel value by value; reading two strings in swapped order would, for
     * example, put total_amount_str's text into total_amount.
     */
    protected PayWalletEntity(Parcel in) {
        this.total_amount = in.readString();
        this.total_amount_str = in.readString();
        this.account_name = in.readString();
        this.accoount_desc = in.readString();
        this.withdraw_account = in.readString();
        this.account_type = in.readString();
        this.freeze_amount = in.readString();
        this.freeze_amount_str = in.readString();
        this.balance_amount = in.readString();
        this.balance_amount_str = in.readString();
        this.account_status = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.min_withdraw = in.readString();
        this.max_withdraw = in.readString();
        this.desc = in.readString();
        this.last_payment_type = in.readString();
        this.last_third_account_id = in.readString();
        this.balanceDescs = in.createStringArray();
    }

    /**
     * Android looks this static field up by name to rebuild instances; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<PayWalletEntity> CREATOR = new Creator<PayWalletEntity>() {
        @Override
        public PayWalletEntity createFromParcel(Parcel source) {
            return new PayWalletEntity(source);
        }

        @Override
        public PayWalletEntity[] newArray(int size) {
            return new PayWalletEntity[size];
        }
    };
}
