/*
 * Holds a description string and a list of RedPacketInfoBean, and parcels both. The list is
 * written with writeTypedList and rebuilt with createTypedArrayList through RedPacketInfoBean's
 * CREATOR, so a null list comes back null and an empty list comes back empty.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.redpacket.RedPacketInfoBean;

import java.util.List;

/**
 * Description:红包列表数据
 */

public class RedPacketListItemBean implements Parcelable {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this bean.
     */
    public List<RedPacketInfoBean> getList() {
        return list;
    }

    public void setList(List<RedPacketInfoBean> list) {
        this.list = list;
    }

    private List<RedPacketInfoBean> list;


    public RedPacketListItemBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        // Each element is written through its own writeToParcel; the read side must use the
        // element's CREATOR.
        dest.writeTypedList(this.list);
    }

    protected RedPacketListItemBean(Parcel in) {
        this.desc = in.readString();
        // Builds a new ArrayList, or null when the written list was null.
        this.list = in.createTypedArrayList(RedPacketInfoBean.CREATOR);
    }

    public static final Creator<RedPacketListItemBean> CREATOR = new Creator<RedPacketListItemBean>() {
        @Override
        public RedPacketListItemBean createFromParcel(Parcel source) {
            return new RedPacketListItemBean(source);
        }

        @Override
        public RedPacketListItemBean[] newArray(int size) {
            return new RedPacketListItemBean[size];
        }
    };
}
