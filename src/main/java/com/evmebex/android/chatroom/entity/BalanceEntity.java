/*
 * Carries an account's balance figures and holder details between Android components as a
 * Parcelable. The balance, gou_liang and nobility_gl values each appear twice, as a String and as
 * a long count. Alongside them sit favor, name, account and idcard strings and an int state.
 * writeToParcel flattens all eleven fields in a fixed order, and the protected Parcel constructor
 * reads them back in that same order. CREATOR calls that constructor when the framework rebuilds
 * an instance.
 */
package com.evmebex.android.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceEntity implements Parcelable {
    private String balance;
    private String gou_liang;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGou_liang() {
        return gou_liang;
    }

    public void setGou_liang(String gou_liang) {
        this.gou_liang = gou_liang;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    private String favor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    private String account;

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    private String idcard;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private int state;

    public long getBalance_num() {
        return balance_num;
    }

    public void setBalance_num(long balance_num) {
        this.balance_num = balance_num;
    }

    public long getGou_liang_num() {
        return gou_liang_num;
    }

    public void setGou_liang_num(long gou_liang_num) {
        this.gou_liang_num = gou_liang_num;
    }

    public long getNobility_gl_num() {
        return nobility_gl_num;
    }

    public void setNobility_gl_num(long nobility_gl_num) {
        this.nobility_gl_num = nobility_gl_num;
    }

    public String getNobility_gl() {
        return nobility_gl;
    }

    public void setNobility_gl(String nobility_gl) {
        this.nobility_gl = nobility_gl;
    }

    private String nobility_gl;//贵族够粮

    private long nobility_gl_num;//贵族够粮num

    private long balance_num;//余额数值

    private long gou_liang_num;//够粮数值


    /**
     * Leaves every String null and every number 0 until the setters fill them; the framework needs
     * no-arg creation separately from the Parcel path.
     */
    public BalanceEntity() {
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the framework the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format; the Parcel constructor must read the same types in the
        // same order. For example, nobility_gl_num is a long sent before the int state, so moving
        // it on one side only would shift every later read onto the wrong bytes.
        dest.writeString(this.balance);
        dest.writeString(this.gou_liang);
        dest.writeString(this.favor);
        dest.writeString(this.name);
        dest.writeString(this.account);
        dest.writeString(this.idcard);
        dest.writeLong(this.nobility_gl_num);
        dest.writeInt(this.state);
        dest.writeString(this.nobility_gl);
        dest.writeLong(this.balance_num);
        dest.writeLong(this.gou_liang_num);
    }

    /**
     * Mirrors writeToParcel step for step, so any field added there must be read here at the
     * matching position; a null String written there comes back as null.
     */
    protected BalanceEntity(Parcel in) {
        this.balance = in.readString();
        this.gou_liang = in.readString();
        this.favor = in.readString();
        this.name = in.readString();
        this.account = in.readString();
        this.idcard = in.readString();
        this.nobility_gl_num = in.readLong();
        this.state = in.readInt();
        this.nobility_gl = in.readString();
        this.balance_num = in.readLong();
        this.gou_liang_num = in.readLong();
    }

    /**
     * The framework finds this static field by name when unparcelling; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<BalanceEntity> CREATOR = new Parcelable.Creator<BalanceEntity>() {
        @Override
        public BalanceEntity createFromParcel(Parcel source) {
            return new BalanceEntity(source);
        }

        @Override
        public BalanceEntity[] newArray(int size) {
            return new BalanceEntity[size];
        }
    };
}
