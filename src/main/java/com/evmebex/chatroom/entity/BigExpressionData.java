/*
 * Bundles a string v, a list of BigExpression items and a list of Integer values named mine, and
 * is Parcelable. The items go through BigExpression's own Parcel code, while mine uses the generic
 * writeList and readList pair, which tags each value with its type.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BigExpressionData implements Parcelable {
    private String v;
    private List<BigExpression> items;
    private List<Integer> mine;

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public List<BigExpression> getItems() {
        return items;
    }

    public void setItems(List<BigExpression> items) {
        this.items = items;
    }

    public List<Integer> getMine() {
        return mine;
    }

    public void setMine(List<Integer> mine) {
        this.mine = mine;
    }

    public BigExpressionData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.v);
        dest.writeTypedList(this.items);
        // writeList writes a type tag before each Integer, so the reader must supply a class
        // loader that can resolve Integer.
        dest.writeList(this.mine);
    }

    protected BigExpressionData(Parcel in) {
        this.v = in.readString();
        this.items = in.createTypedArrayList(BigExpression.CREATOR);
        // readList only appends into a list that already exists, so one is allocated here first;
        // the rebuilt object therefore always holds a list in mine, possibly an empty one.
        this.mine = new ArrayList<Integer>();
        in.readList(this.mine, Integer.class.getClassLoader());
    }

    public static final Creator<BigExpressionData> CREATOR = new Creator<BigExpressionData>() {
        @Override
        public BigExpressionData createFromParcel(Parcel source) {
            return new BigExpressionData(source);
        }

        @Override
        public BigExpressionData[] newArray(int size) {
            return new BigExpressionData[size];
        }
    };
}
