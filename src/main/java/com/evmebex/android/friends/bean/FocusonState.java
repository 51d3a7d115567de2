/*
 * Carries a followers value, a state, a relation code and an optional following value and user
 * record for a follow action, and supports Parcelable. FocusonHandler builds one from error
 * payload data so that it can read the relation. The parcel methods carry three of the five
 * fields, and their write and read order must match.
 */
package com.evmebex.android.friends.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.greendao.model.UserInfoBean;

public class FocusonState implements Parcelable {

    private String followers;
    private String state;
    private String relation;

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    /**
     * following and user have setters, but writeToParcel does not write them, so an instance
     * rebuilt from a parcel has both set to null.
     */
    private String following;
    private UserInfoBean user;

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public FocusonState() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // followers, state and relation are written in this order, and the Parcel constructor
        // reads the same three fields back in the same order.
        dest.writeString(this.followers);
        dest.writeString(this.state);
        dest.writeString(this.relation);
    }

    protected FocusonState(Parcel in) {
        this.followers = in.readString();
        this.state = in.readString();
        this.relation = in.readString();
    }

    public static final Parcelable.Creator<FocusonState> CREATOR = new Parcelable.Creator<FocusonState>() {
        @Override
        public FocusonState createFromParcel(Parcel source) {
            return new FocusonState(source);
        }

        @Override
        public FocusonState[] newArray(int size) {
            return new FocusonState[size];
        }
    };
}
