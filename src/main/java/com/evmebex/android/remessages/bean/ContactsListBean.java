/*
 * Parcelable holder for a list of strings, tagged with a source label. The label defaults to
 * "CONTACT" for objects built from a list, and both fields travel through a Parcel in a fixed
 * order: source, then items.
 */
package com.evmebex.android.remessages.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContactsListBean implements Parcelable {
    /**
     * The default holds only for the list constructor, because the Parcel constructor overwrites
     * it with whatever string was written.
     */
    String source = "CONTACT";
    List<String> items;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.source);
        dest.writeStringList(this.items);
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them, so changing one method
     * requires changing the other to match.
     */
    protected ContactsListBean(Parcel in) {
        this.source = in.readString();
        this.items = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ContactsListBean> CREATOR = new Parcelable.Creator<ContactsListBean>() {
        @Override
        public ContactsListBean createFromParcel(Parcel source) {
            return new ContactsListBean(source);
        }

        @Override
        public ContactsListBean[] newArray(int size) {
            return new ContactsListBean[size];
        }
    };

    /**
     * Only items is assigned here, so source keeps its "CONTACT" default.
     */
    public ContactsListBean(List<String> items) {

        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
