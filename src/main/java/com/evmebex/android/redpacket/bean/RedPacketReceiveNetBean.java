/*
 * Bundles a description, a list of RedPacketReceiveItemBean and one RedPacketInfoBean. The list
 * holds the item type that RedPacketDetailsListAdapter binds. writeToParcel writes desc, the typed
 * list and the nested bean in that order, and the Parcel constructor reads them in the same order.
 * A null list or a null nested bean comes back as null.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.redpacket.RedPacketInfoBean;

import java.util.List;

public class RedPacketReceiveNetBean implements Parcelable {
    private String desc;
    private List<RedPacketReceiveItemBean> receive_list;
    private RedPacketInfoBean red_package;

    public RedPacketReceiveNetBean() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<RedPacketReceiveItemBean> getReceive_list() {
        return receive_list;
    }

    public void setReceive_list(List<RedPacketReceiveItemBean> receive_list) {
        this.receive_list = receive_list;
    }

    public RedPacketInfoBean getRed_package() {
        return red_package;
    }

    public void setRed_package(RedPacketInfoBean red_package) {
        this.red_package = red_package;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        // The typed list writes each item through RedPacketReceiveItemBean.writeToParcel, so the
        // read side must use that class's CREATOR.
        dest.writeTypedList(this.receive_list);
        dest.writeParcelable(this.red_package, flags);
    }

    protected RedPacketReceiveNetBean(Parcel in) {
        this.desc = in.readString();
        // Rebuilds the list as a new ArrayList through the item CREATOR, in the order written.
        this.receive_list = in.createTypedArrayList(RedPacketReceiveItemBean.CREATOR);
        // RedPacketInfoBean's loader resolves the nested type named in the parcel.
        this.red_package = in.readParcelable(RedPacketInfoBean.class.getClassLoader());
    }

    public static final Creator<RedPacketReceiveNetBean> CREATOR = new Creator<RedPacketReceiveNetBean>() {
        @Override
        public RedPacketReceiveNetBean createFromParcel(Parcel source) {
            return new RedPacketReceiveNetBean(source);
        }

        @Override
        public RedPacketReceiveNetBean[] newArray(int size) {
            return new RedPacketReceiveNetBean[size];
        }
    };
}
