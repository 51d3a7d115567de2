/*
 * Holds a titled list of UserInfoBean records and moves it through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, title and
 * then the list, because a Parcel is read back strictly in sequence.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.greendao.model.UserInfoBean;

import java.util.List;

public class SearchLocalUserResultModel implements Parcelable {

    private String title;
    private List<UserInfoBean> localList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<UserInfoBean> getLocalList() {
        return localList;
    }

    public void setLocalList(List<UserInfoBean> localList) {
        this.localList = localList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.localList);
    }

    public SearchLocalUserResultModel() {
    }

    protected SearchLocalUserResultModel(Parcel in) {
        this.title = in.readString();
        // createTypedArrayList rebuilds each element through UserInfoBean.CREATOR. A list that
        // writeTypedList wrote as null comes back as null, and an empty list comes back empty.
        this.localList = in.createTypedArrayList(UserInfoBean.CREATOR);
    }

    public final static Parcelable.Creator<SearchLocalUserResultModel> CREATOR = new Parcelable.Creator<SearchLocalUserResultModel>() {
        @Override
        public SearchLocalUserResultModel createFromParcel(Parcel source) {
            return new SearchLocalUserResultModel(source);
        }

        @Override
        public SearchLocalUserResultModel[] newArray(int size) {
            return new SearchLocalUserResultModel[size];
        }
    };
}
