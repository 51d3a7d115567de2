/*
 * Holds a price reply made of a list of per-game entries, which Gson fills from the JSON key
 * items, plus a nested CallBean that carries one price string. The whole object can travel in a
 * Parcel: the list is written as typed UserPlayGameEntity records and CallBean as a
 * self-describing Parcelable. The Parcel constructor reads them back in that same order.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GodPlayPrice implements Parcelable {
    @SerializedName("items")
    private List<UserPlayGameEntity> userPlayGameEntityList;
    private CallBean call;

    public List<UserPlayGameEntity> getUserPlayGameEntityList() {
        return userPlayGameEntityList;
    }

    public void setUserPlayGameEntityList(List<UserPlayGameEntity> userPlayGameEntityList) {
        this.userPlayGameEntityList = userPlayGameEntityList;
    }

    public CallBean getCall() {
        return call;
    }

    public void setCall(CallBean call) {
        this.call = call;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the element count first, or -1 for a null list, and
        // createTypedArrayList below returns null for -1, so a null list comes back as null rather
        // than as an empty list.
        dest.writeTypedList(this.userPlayGameEntityList);
        dest.writeParcelable(this.call, flags);
    }

    public GodPlayPrice() {
    }

    protected GodPlayPrice(Parcel in) {
        this.userPlayGameEntityList = in.createTypedArrayList(UserPlayGameEntity.CREATOR);
        // readParcelable reads the class name that writeParcelable stored and resolves it with
        // CallBean's class loader; a null call was written as a null name and comes back as null.
        this.call = in.readParcelable(CallBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GodPlayPrice> CREATOR = new Parcelable.Creator<GodPlayPrice>() {
        @Override
        public GodPlayPrice createFromParcel(Parcel source) {
            return new GodPlayPrice(source);
        }

        @Override
        public GodPlayPrice[] newArray(int size) {
            return new GodPlayPrice[size];
        }
    };

    public static class CallBean implements Parcelable {
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.price);
        }

        public CallBean() {
        }

        protected CallBean(Parcel in) {
            this.price = in.readString();
        }

        public static final Parcelable.Creator<CallBean> CREATOR = new Parcelable.Creator<CallBean>() {
            @Override
            public CallBean createFromParcel(Parcel source) {
                return new CallBean(source);
            }

            @Override
            public CallBean[] newArray(int size) {
                return new CallBean[size];
            }
        };
    }
}
