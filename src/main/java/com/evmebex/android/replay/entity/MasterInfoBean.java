/*
 * Carries a summary record (a status flag, a link, accept and comment counts, tip and description
 * texts, a nested income object and a list of order settings) between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep one shared field order. Nested
 * data goes through the nested types' own parcelling: income with writeParcelable and
 * readParcelable, order_settings with writeTypedList and OrderSettingBean.CREATOR.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Nothing here checks that the fields marked required are set; a fresh instance has zero counts
 * and null references.
 */
public class MasterInfoBean implements Parcelable {


    private int status;//	（必填）Int	陪玩状态（0关闭，1开启）
    private String level_jump;//:	（必填）String	陪玩等级页面跳转url
    private MasterBaseInfoBean income;//:	（必填）Object	陪玩等级基础信息
    private int accept_num;//:	（必填）Int	接单数量
    private int comment_num;//:	（必填）Int	评价数量
    private String tip;//: 	（必填）String	小贴士
    private String desc;//: 	（必填）String	自我简介
    private ArrayList<OrderSettingBean> order_settings;//: 	（必填）Array	权益设置（可能为空数组）

    public MasterInfoBean() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLevel_jump() {
        return level_jump;
    }

    public void setLevel_jump(String level_jump) {
        this.level_jump = level_jump;
    }

    public MasterBaseInfoBean getIncome() {
        return income;
    }

    public void setIncome(MasterBaseInfoBean income) {
        this.income = income;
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

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public ArrayList<OrderSettingBean> getOrder_settings() {
        return order_settings;
    }

    public void setOrder_settings(ArrayList<OrderSettingBean> order_settings) {
        this.order_settings = order_settings;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    // * * * * * * * * * * * * * * * * * * * * * Parcelable implementation * * * * * * * * * * * * * * * * * *
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the layout the Parcel constructor reads back; both must change together.
        dest.writeInt(this.status);
        dest.writeString(this.level_jump);
        // writeParcelable stores the object's class name before its contents, which is why the
        // reader supplies a class loader; a null income is written as such and read back as null.
        dest.writeParcelable(this.income, flags);
        dest.writeInt(this.accept_num);
        dest.writeInt(this.comment_num);
        dest.writeString(this.tip);
        dest.writeString(this.desc);
        // An empty order_settings list, which the field notes allow, reads back as an empty list,
        // and only a null list reads back as null.
        dest.writeTypedList(this.order_settings);
    }

    // Parcelling constructor
    protected MasterInfoBean(Parcel in) {
        // Reads in writeToParcel's order; any mismatch would assign later values to the wrong
        // fields.
        this.status = in.readInt();
        this.level_jump = in.readString();
        // The class loader of MasterBaseInfoBean is used to resolve the stored class name when
        // rebuilding income.
        this.income = in.readParcelable(MasterBaseInfoBean.class.getClassLoader());
        this.accept_num = in.readInt();
        this.comment_num = in.readInt();
        this.tip = in.readString();
        this.desc = in.readString();
        // OrderSettingBean.CREATOR builds each element, matching the writeTypedList call above.
        this.order_settings = in.createTypedArrayList(OrderSettingBean.CREATOR);
    }

    // Creator
    public static final Creator<MasterInfoBean> CREATOR = new Creator<MasterInfoBean>() {
        @Override
        public MasterInfoBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, the only path that restores the
            // parcelled state.
            return new MasterInfoBean(source);
        }

        @Override
        public MasterInfoBean[] newArray(int size) {
            return new MasterInfoBean[size];
        }
    };


}
