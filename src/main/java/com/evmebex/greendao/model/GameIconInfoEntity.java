/*
 * Bundles four nested entities (profile query, profile bind list, check update and friend list)
 * into one Parcelable holder so they can pass together between Android components. Plain getters
 * and setters hold the references. writeToParcel writes the four children with writeParcelable in
 * a fixed order, and the Parcel constructor reads them back in that same order. CREATOR is what
 * the platform calls to rebuild an instance from a Parcel.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameIconInfoEntity implements Parcelable {

    private GameIconProfileQueryEntity profile_query;
    private GameIconProfileBindListEntity profile_bindlist;
    private GameIconCheckUpdateEntity five_checkUpdate;
    private GameIconFriendListEntity friend_list;

    public GameIconProfileQueryEntity getProfile_query() {
        return profile_query;
    }

    public void setProfile_query(GameIconProfileQueryEntity profile_query) {
        this.profile_query = profile_query;
    }

    public GameIconProfileBindListEntity getProfile_bindlist() {
        return profile_bindlist;
    }

    public void setProfile_bindlist(GameIconProfileBindListEntity profile_bindlist) {
        this.profile_bindlist = profile_bindlist;
    }

    public GameIconCheckUpdateEntity getFive_checkUpdate() {
        return five_checkUpdate;
    }

    public void setFive_checkUpdate(GameIconCheckUpdateEntity five_checkUpdate) {
        this.five_checkUpdate = five_checkUpdate;
    }

    public GameIconFriendListEntity getFriend_list() {
        return friend_list;
    }

    public void setFriend_list(GameIconFriendListEntity friend_list) {
        this.friend_list = friend_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these four writes must match the reads in the Parcel constructor, or each
        // child's bytes would be read by the wrong class. A null child is written as a null marker
        // and comes back as null.
        dest.writeParcelable(this.profile_query, flags);
        dest.writeParcelable(this.profile_bindlist, flags);
        dest.writeParcelable(this.five_checkUpdate, flags);
        dest.writeParcelable(this.friend_list, flags);
    }

    public GameIconInfoEntity() {
    }

    protected GameIconInfoEntity(Parcel in) {
        // Each child's class loader is passed so its CREATOR can be found. Each child decides what
        // it carries: the query child writes only its hash, so its _id and icon list come back
        // null.
        this.profile_query = in.readParcelable(GameIconProfileQueryEntity.class.getClassLoader());
        this.profile_bindlist = in.readParcelable(GameIconProfileBindListEntity.class.getClassLoader());
        this.five_checkUpdate = in.readParcelable(GameIconCheckUpdateEntity.class.getClassLoader());
        this.friend_list = in.readParcelable(GameIconFriendListEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<GameIconInfoEntity> CREATOR = new Parcelable.Creator<GameIconInfoEntity>() {
        @Override
        public GameIconInfoEntity createFromParcel(Parcel source) {
            return new GameIconInfoEntity(source);
        }

        @Override
        public GameIconInfoEntity[] newArray(int size) {
            return new GameIconInfoEntity[size];
        }
    };
}
