/*
 * Describes one big expression entry with an id, a name, an slt string, a list of zt strings and
 * three flags; Gson fills it from JSON, and it is Parcelable. Two fields take JSON keys that
 * differ from their Java names, while the rest are matched by field name. All seven fields go into
 * the Parcel, including isChecked.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BigExpression implements Parcelable {
    private int id;
    private String name;
    private String slt;
    /**
     * Gson maps the JSON key zt2 onto this field, so a JSON key named zt is not read into it.
     */
    @SerializedName("zt2")
    private List<String> zt;
    private boolean isUnlock;
    /**
     * The JSON key st holds a boolean that Gson stores here, and isType returns it.
     */
    @SerializedName("st")
    private boolean type;

    /**
     * This field has no annotation, so Gson matches it only by the name isChecked; it is still
     * written to and read from the Parcel.
     */
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlt() {
        return slt;
    }

    public void setSlt(String slt) {
        this.slt = slt;
    }

    public List<String> getZt() {
        return zt;
    }

    public void setZt(List<String> zt) {
        this.zt = zt;
    }

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean unlock) {
        isUnlock = unlock;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public BigExpression() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.slt);
        // writeStringList pairs with createStringArrayList in the constructor, and a null list is
        // written as a marker that comes back as null.
        dest.writeStringList(this.zt);
        // The three flags are written as bytes in the order isUnlock, isChecked, type, which
        // differs from the declaration order. The constructor reads them in that same order and
        // treats any nonzero byte as true.
        dest.writeByte(this.isUnlock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.type ? (byte) 1 : (byte) 0);
    }

    protected BigExpression(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.slt = in.readString();
        this.zt = in.createStringArrayList();
        this.isUnlock = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
        this.type = in.readByte() != 0;
    }

    public static final Creator<BigExpression> CREATOR = new Creator<BigExpression>() {
        @Override
        public BigExpression createFromParcel(Parcel source) {
            return new BigExpression(source);
        }

        @Override
        public BigExpression[] newArray(int size) {
            return new BigExpression[size];
        }
    };
}
