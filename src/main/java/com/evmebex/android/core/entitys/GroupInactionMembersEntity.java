/*
 * A titled list of group member records that can be passed as one Parcelable. The title is written
 * before the typed member list, and the Parcel constructor reads them back in that same order.
 */
package com.evmebex.android.core.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;

import java.util.List;

public class GroupInactionMembersEntity implements Parcelable {
    private String title;
    private List<V2GroupMemberInfo> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<V2GroupMemberInfo> getItems() {
        return items;
    }

    public void setItems(List<V2GroupMemberInfo> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // The list is written with writeTypedList, so each V2GroupMemberInfo is flattened through
        // its own Parcelable code and a null list reads back as null.
        dest.writeTypedList(this.items);
    }

    public GroupInactionMembersEntity() {
    }

    protected GroupInactionMembersEntity(Parcel in) {
        this.title = in.readString();
        // Rebuilds the elements with V2GroupMemberInfo.CREATOR; this must stay in step with the
        // writeTypedList call above.
        this.items = in.createTypedArrayList(V2GroupMemberInfo.CREATOR);
    }

    public static final Creator<GroupInactionMembersEntity> CREATOR = new Creator<GroupInactionMembersEntity>() {
        @Override
        public GroupInactionMembersEntity createFromParcel(Parcel source) {
            return new GroupInactionMembersEntity(source);
        }

        @Override
        public GroupInactionMembersEntity[] newArray(int size) {
            return new GroupInactionMembersEntity[size];
        }
    };
}
