/*
 * Holds one agreement row, a selection flag, a label and an optional Content, and reports its item
 * type from whether Content is present. It can be passed between components as a Parcelable.
 */
package com.evmebex.android.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evmebex.android.replay.bean.Content;

public class AgreementBean implements Parcelable, MultiItemEntity {
    private boolean isSelect;//是否选择

    private String label;//文字描述

    private Content data;//内容

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }

    public static final int TYPE_LEFT_TEXT = 0x01;
    public static final int TYPE_RIGHT_AGREEMENT = 0x02;

    /**
     * Returns 1 (TYPE_LEFT_TEXT) when data is null and 2 (TYPE_RIGHT_AGREEMENT) otherwise; e.g. a
     * bean with only a label is type 1.
     */
    @Override
    public int getItemType() {
        //如果data不为空  展示agreement
        return data == null ? TYPE_LEFT_TEXT : TYPE_RIGHT_AGREEMENT;
    }

    public AgreementBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes as one byte, 1 or 0; the Parcel constructor reads the three values back
        // in this same order.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.label);
        // Content must be Parcelable; it is read back with Content's class loader.
        dest.writeParcelable(this.data, flags);
    }

    protected AgreementBean(Parcel in) {
        this.isSelect = in.readByte() != 0;
        this.label = in.readString();
        this.data = in.readParcelable(Content.class.getClassLoader());
    }

    public static final Parcelable.Creator<AgreementBean> CREATOR = new Parcelable.Creator<AgreementBean>() {
        @Override
        public AgreementBean createFromParcel(Parcel source) {
            return new AgreementBean(source);
        }

        @Override
        public AgreementBean[] newArray(int size) {
            return new AgreementBean[size];
        }
    };
}
