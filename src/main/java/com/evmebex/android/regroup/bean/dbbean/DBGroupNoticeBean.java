/*
 * Holds one group notice (text, date, poster id, name and card, status) and moves it between
 * Android components through a Parcel. The key field joins a group id with the signed-in user id
 * when set through its setter, but the full constructor stores whatever key it receives.
 * writeToParcel and the Parcel constructor must agree on field order, and CREATOR is what Android
 * calls to rebuild single instances and arrays.
 */
package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.app.AppMaster;

public class DBGroupNoticeBean implements Parcelable {

    /**
     * 组id_用户id
     */
    private String groupIdParentId;
    private String content;
    private String date;
    private String user_id;
    private String username;
    private String group_card;
    private int status;

    public String getGroupIdParentId() {
        return groupIdParentId;
    }

    /**
     * Stores the argument plus "_" plus the current user id read from AppMaster at call time, so
     * group "42" with user "7" gives "42_7"; getGroupIdParentId then returns the composed key, not
     * the raw group id.
     */
    public void setGroupIdParentId(String groupId) {
        this.groupIdParentId = groupId + "_" + AppMaster.getInstance().getUserId();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGroup_card() {
        return group_card;
    }

    public void setGroup_card(String group_card) {
        this.group_card = group_card;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DBGroupNoticeBean() {
    }

    /**
     * Unlike setGroupIdParentId, this stores the key exactly as passed, so callers must supply the
     * already composed group and user form themselves.
     */
    public DBGroupNoticeBean(String groupIdParentId, String content, String date, String user_id, String username, String group_card, int status) {
        this.groupIdParentId = groupIdParentId;
        this.content = content;
        this.date = date;
        this.user_id = user_id;
        this.username = username;
        this.group_card = group_card;
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the Parcel layout; the Parcel constructor reads the same seven values in
        // the same order, so a new field must be added at the same place in both.
        dest.writeString(this.groupIdParentId);
        dest.writeString(this.content);
        dest.writeString(this.date);
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.group_card);
        dest.writeInt(this.status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected DBGroupNoticeBean(Parcel in) {
        this.groupIdParentId = in.readString();
        this.content = in.readString();
        this.date = in.readString();
        this.user_id = in.readString();
        this.username = in.readString();
        this.group_card = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<DBGroupNoticeBean> CREATOR = new Parcelable.Creator<DBGroupNoticeBean>() {
        @Override
        public DBGroupNoticeBean createFromParcel(Parcel source) {
            return new DBGroupNoticeBean(source);
        }

        @Override
        public DBGroupNoticeBean[] newArray(int size) {
            return new DBGroupNoticeBean[size];
        }
    };
}
