/*
 * Holds an account's wallet figures: integer amounts with separate string forms, withdrawal
 * limits, a double favor value, a list of description strings and timestamps kept as strings, each
 * with a plain setter and getter. No field has @SerializedName, so a Gson mapping would match JSON
 * keys to these field names exactly as spelled, including accoount_desc. writeToParcel and the
 * Parcel constructor move all twenty-two fields in one fixed sequence that both sides must keep.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WalletInfoEntity implements Parcelable {
    /**
     * String companion of total_amount; nothing in this class keeps the two in step, so each one
     * has to be set on its own.
     */
    private String total_amount_str;
    private int account_type;
    /**
     * Integer amount paired with freeze_amount_str; each setter updates only its own half of the
     * pair.
     */
    private int freeze_amount;
    private String favor_str;
    private String freeze_amount_str;
    private String create_time;
    private String id_card;
    private String balance_amount_str;
    private int account_status;
    private int gou_hao;
    private String min_withdraw;
    private String withdraw_account;
    private String update_time;
    /**
     * Parcelled with writeStringList, so a null list comes back as null and a non-null list comes
     * back as an ArrayList.
     */
    private List<String> descs;
    private String favor_desc;
    private int total_amount;
    /**
     * The only double field; it is written with writeDouble and read with readDouble in the same
     * slot, between total_amount and accoount_desc.
     */
    private double favor;

    /**
     * This spelling is also used in the public getter and setter names, so renaming the field
     * changes the accessors callers use.
     */
    private String accoount_desc;

    public void setAccoount_desc(String accoount_desc) {
        this.accoount_desc = accoount_desc;
    }

    private String account_name;
    /**
     * Integer balance paired with balance_amount_str; setting one leaves the other unchanged.
     */
    private int balance_amount;
    private String max_withdraw;
    private String desc;

    public void setTotal_amount_str(String total_amount_str) {
        this.total_amount_str = total_amount_str;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setFreeze_amount(int freeze_amount) {
        this.freeze_amount = freeze_amount;
    }

    public void setFavor_str(String favor_str) {
        this.favor_str = favor_str;
    }

    public void setFreeze_amount_str(String freeze_amount_str) {
        this.freeze_amount_str = freeze_amount_str;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setBalance_amount_str(String balance_amount_str) {
        this.balance_amount_str = balance_amount_str;
    }

    public void setAccount_status(int account_status) {
        this.account_status = account_status;
    }

    public void setGou_hao(int gou_hao) {
        this.gou_hao = gou_hao;
    }

    public void setMin_withdraw(String min_withdraw) {
        this.min_withdraw = min_withdraw;
    }

    public void setWithdraw_account(String withdraw_account) {
        this.withdraw_account = withdraw_account;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setDescs(List<String> descs) {
        this.descs = descs;
    }

    public void setFavor_desc(String favor_desc) {
        this.favor_desc = favor_desc;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    public void setFavor(double favor) {
        this.favor = favor;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setBalance_amount(int balance_amount) {
        this.balance_amount = balance_amount;
    }

    public void setMax_withdraw(String max_withdraw) {
        this.max_withdraw = max_withdraw;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTotal_amount_str() {
        return total_amount_str;
    }

    public int getAccount_type() {
        return account_type;
    }

    public int getFreeze_amount() {
        return freeze_amount;
    }

    public String getFavor_str() {
        return favor_str;
    }

    public String getFreeze_amount_str() {
        return freeze_amount_str;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId_card() {
        return id_card;
    }

    public String getBalance_amount_str() {
        return balance_amount_str;
    }

    public int getAccount_status() {
        return account_status;
    }

    public int getGou_hao() {
        return gou_hao;
    }

    public String getMin_withdraw() {
        return min_withdraw;
    }

    public String getWithdraw_account() {
        return withdraw_account;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public List<String> getDescs() {
        return descs;
    }

    public String getFavor_desc() {
        return favor_desc;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    public double getFavor() {
        return favor;
    }

    public String getAccoount_desc() {
        return accoount_desc;
    }

    public String getAccount_name() {
        return account_name;
    }

    public int getBalance_amount() {
        return balance_amount;
    }

    public String getMax_withdraw() {
        return max_withdraw;
    }

    public String getDesc() {
        return desc;
    }

    public static final Creator<WalletInfoEntity> CREATOR = new Creator<WalletInfoEntity>() {
        @Override
        public WalletInfoEntity createFromParcel(Parcel in) {
            return new WalletInfoEntity(in);
        }

        @Override
        public WalletInfoEntity[] newArray(int size) {
            return new WalletInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor reads the same types in the
        // same sequence, so inserting or moving a line here without the same change there shifts
        // every later value, for example reading an int slot as a string.
        dest.writeString(this.total_amount_str);
        dest.writeInt(this.account_type);
        dest.writeInt(this.freeze_amount);
        dest.writeString(this.favor_str);
        dest.writeString(this.freeze_amount_str);
        dest.writeString(this.create_time);
        dest.writeString(this.id_card);
        dest.writeString(this.balance_amount_str);
        dest.writeInt(this.account_status);
        dest.writeInt(this.gou_hao);
        dest.writeString(this.min_withdraw);
        dest.writeString(this.withdraw_account);
        dest.writeString(this.update_time);
        // writeStringList writes a count, or -1 for null, followed by each string;
        // createStringArrayList in the constructor consumes exactly that layout.
        dest.writeStringList(this.descs);
        dest.writeString(this.favor_desc);
        dest.writeInt(this.total_amount);
        dest.writeDouble(this.favor);
        dest.writeString(this.accoount_desc);
        dest.writeString(this.account_name);
        dest.writeInt(this.balance_amount);
        dest.writeString(this.max_withdraw);
        dest.writeString(this.desc);
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel. Each read must match the write in
     * the same position: counting from one, the fourteenth value is the string list and the
     * seventeenth is the double.
     */
    protected WalletInfoEntity(Parcel in) {
        this.total_amount_str = in.readString();
        this.account_type = in.readInt();
        this.freeze_amount = in.readInt();
        this.favor_str = in.readString();
        this.freeze_amount_str = in.readString();
        this.create_time = in.readString();
        this.id_card = in.readString();
        this.balance_amount_str = in.readString();
        this.account_status = in.readInt();
        this.gou_hao = in.readInt();
        this.min_withdraw = in.readString();
        this.withdraw_account = in.readString();
        this.update_time = in.readString();

        // Reads the list written by writeStringList, returning null if a null list was written.
        this.descs = in.createStringArrayList();
        this.favor_desc = in.readString();
        this.total_amount = in.readInt();
        this.favor = in.readDouble();
        this.accoount_desc = in.readString();
        this.account_name = in.readString();
        this.balance_amount = in.readInt();
        this.max_withdraw = in.readString();
        this.desc = in.readString();
    }
}
