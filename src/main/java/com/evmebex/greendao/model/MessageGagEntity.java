/*
 * Holds a gag target, a user id or group, as a Parcelable scoped to the current signed-in user.
 * setMGagUserIdOrGroup prefixes the value with AppMaster's current user id and stores that id as
 * parentId. The two-argument constructor stores both values exactly as given. The Parcel form
 * carries the two strings in order.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.app.AppMaster;

public class MessageGagEntity implements Parcelable {

    private String mGagUserIdOrGroup;
    private String parentId;


    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * This getter and the two below all return the same stored, possibly prefixed, value.
     */
    public String getGagUserIdOrGroup() {
        return mGagUserIdOrGroup;
    }

    public String getmGagUserIdOrGroup() {
        return mGagUserIdOrGroup;
    }

    public MessageGagEntity() {
    }

    protected MessageGagEntity(Parcel in) {
        mGagUserIdOrGroup = in.readString();
        parentId = in.readString();
    }

    public static final Parcelable.Creator<MessageGagEntity> CREATOR = new Parcelable.Creator<MessageGagEntity>() {
        @Override
        public MessageGagEntity createFromParcel(Parcel source) {
            return new MessageGagEntity(source);
        }

        @Override
        public MessageGagEntity[] newArray(int size) {
            return new MessageGagEntity[size];
        }
    };

    public String getMGagUserIdOrGroup() {
        return mGagUserIdOrGroup;
    }

    public void setMGagUserIdOrGroup(String mGagUserIdOrGroup) {
        // Builds "<currentUserId>_<value>". For example, current user "u1" and group "g9" give
        // "u1_g9" with parentId "u1". Passing back a value read from a getter adds a second
        // prefix, giving "u1_u1_g9".
        this.mGagUserIdOrGroup = AppMaster.getInstance().getUserId()+"_"+mGagUserIdOrGroup;
        this.parentId = AppMaster.getInstance().getUserId();
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Unlike the setter, this constructor applies no prefix, so the stored id is scoped only if
     * the caller passes it already prefixed.
     */
    public MessageGagEntity(String mGagUserIdOrGroup, String parentId) {
        this.mGagUserIdOrGroup = mGagUserIdOrGroup;
        this.parentId = parentId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mGagUserIdOrGroup);
        dest.writeString(this.parentId);
    }
}
