/*
 * Describes one recharge option, its config id, quantity, recharge id and fee, and moves it across
 * Parcels. The only declared constructor reads from a Parcel, so instances are built through
 * CREATOR.
 */
package com.evmebex.android.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RcListBean implements Parcelable{

    /**
     * pt_id	String	是	102	平台充值配置ID
     * gou_liang	String	是	6	溜溜数量
     * r_id	int	是	6	充值ID
     * cash	String	是	600	充值费用(分)
     */


    private String pt_id;
    private String gou_liang;
    /**
     * The sole int field, 0 until set.
     */
    private int r_id;
    /**
     * Kept as text, so any conversion from its fee unit is left to callers.
     */
    private String cash;

    /**
     * Reads in the order writeToParcel writes: pt_id, gou_liang, r_id, cash; the int is read with
     * readInt to match writeInt.
     */
    protected RcListBean(Parcel in) {
        pt_id = in.readString();
        gou_liang = in.readString();
        r_id = in.readInt();
        cash = in.readString();
    }


    public static final Creator<RcListBean> CREATOR = new Creator<RcListBean>() {
        @Override
        public RcListBean createFromParcel(Parcel in) {
            return new RcListBean(in);
        }

        @Override
        public RcListBean[] newArray(int size) {
            return new RcListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pt_id);
        dest.writeString(gou_liang);
        dest.writeInt(r_id);
        dest.writeString(cash);
    }

    public void setPt_id(String pt_id) {
        this.pt_id = pt_id;
    }

    public void setGou_liang(String gou_liang) {
        this.gou_liang = gou_liang;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getPt_id() {
        return pt_id;
    }

    public String getGou_liang() {
        return gou_liang;
    }

    public int getR_id() {
        return r_id;
    }

    public String getCash() {
        return cash;
    }
}
