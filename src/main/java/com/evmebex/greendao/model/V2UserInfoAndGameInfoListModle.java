/*
 * Holds user info, images, tags, groups, medals, feed items, a cp entry and a guest entry with
 * counts. Gson fills it through @SerializedName keys or matching field names, and it moves between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor form a pair that
 * writes and reads fields in one shared sequence. CREATOR is how the framework rebuilds an
 * instance, and GuestBean is parcelled as a child through its own CREATOR.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;
import java.util.List;

public class V2UserInfoAndGameInfoListModle implements Parcelable {

    /**
     * GuestBean is a static nested class, so instances do not need an enclosing
     * V2UserInfoAndGameInfoListModle.
     */
    public static class GuestBean implements Parcelable {
        /**
         * Gson reads these three counts from skill_count, tie_count and feed_count; a missing key
         * leaves the int at 0.
         */
        @SerializedName("skill_count")
        public int skillCount;
        @SerializedName("tie_count")
        public int tieCount;
        @SerializedName("feed_count")
        public int feedCount ;
        /**
         * Filled from JSON key chatroom and parcelled with writeParcelable, so its class name
         * travels with it and a null stays null.
         */
        @SerializedName("chatroom")
        public ChatRoomBean chatRoomBean;

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors; the outer class returns the same.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.skillCount);
            dest.writeInt(this.tieCount);
            dest.writeInt(this.feedCount);
            dest.writeParcelable(this.chatRoomBean, flags);
        }

        public GuestBean() {
        }

        protected GuestBean(Parcel in) {
            // Reads three ints and then the chat room bean, in exactly the sequence writeToParcel
            // used.
            this.skillCount = in.readInt();
            this.tieCount = in.readInt();
            this.feedCount = in.readInt();
            this.chatRoomBean = in.readParcelable(ChatRoomBean.class.getClassLoader());
        }

        /**
         * This CREATOR is static, so Android's reflective lookup of a static CREATOR finds it;
         * writeParcelable/readParcelable on GuestBean depend on that lookup.
         */
        public static final Parcelable.Creator<GuestBean> CREATOR = new Parcelable.Creator<GuestBean>() {


            @Override
            public GuestBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null.
                return new GuestBean[size];
            }

            @Override
            public GuestBean createFromParcel(Parcel source) {
                return new GuestBean(source);
            }
        };
    }

    /**
     * JSON key cp, not the field name, fills this field; it is public and also reachable through
     * getCpBean/setCpBean.
     */
    @SerializedName("cp")
    public CPBean cpBean;

    @SerializedName("guest")
    public GuestBean guestBean;

    public UserInfoBean userinfo;

    public List<UserInfoFeedImage> imagelist;

    public List<V2TagsModel> taglist;

    public List<V2QueryUserGroupDetailModel> grouplist;

    /**
     * These start at 0 and stay 0 when the JSON lacks the key, because Gson builds the object
     * through the no-argument constructor.
     */
    private int group_more = 0;
    private int tag_more = 0;

    private String account_status;
    public List<V2MedalModel> medallist;

    /**
     * Declared as ArrayList, matching the type createTypedArrayList returns in the Parcel
     * constructor.
     */
    private ArrayList<YardItemBean> feed_list;

    private int feed_more;

    public V2UserInfoAndGameInfoListModle() {
    }

    public CPBean getCpBean() {
        return cpBean;
    }

    public void setCpBean(CPBean cpBean) {
        this.cpBean = cpBean;
    }

    public int getFeed_more() {
        return feed_more;
    }

    public void setFeed_more(int feed_more) {
        this.feed_more = feed_more;
    }

    /**
     * Getters return the stored list itself, so changes made through the result show up in this
     * object.
     */
    public ArrayList<YardItemBean> getFeed_list() {
        return feed_list;
    }

    public void setFeed_list(ArrayList<YardItemBean> feed_list) {
        this.feed_list = feed_list;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public List<UserInfoFeedImage> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<UserInfoFeedImage> imagelist) {
        this.imagelist = imagelist;
    }

    public List<V2TagsModel> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<V2TagsModel> taglist) {
        this.taglist = taglist;
    }

    public List<V2QueryUserGroupDetailModel> getGrouplist() {
        return grouplist;
    }

    public void setGrouplist(List<V2QueryUserGroupDetailModel> grouplist) {
        this.grouplist = grouplist;
    }

    public int getGroup_more() {
        return group_more;
    }

    public void setGroup_more(int group_more) {
        this.group_more = group_more;
    }

    public int getTag_more() {
        return tag_more;
    }

    public void setTag_more(int tag_more) {
        this.tag_more = tag_more;
    }

    public String getAccount_status() {
        return account_status;
    }

    public void setAccount_status(String account_status) {
        this.account_status = account_status;
    }

    public List<V2MedalModel> getMedallist() {
        return medallist;
    }

    public void setMedallist(List<V2MedalModel> medallist) {
        this.medallist = medallist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor below must read back in
     * exactly the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null userinfo, and readParcelable gives it back as null.
        dest.writeParcelable(this.userinfo, flags);
        // writeTypedList writes each element without its class name, so the reader must name each
        // element type's CREATOR; a null list is written as a marker and comes back null.
        dest.writeTypedList(this.imagelist);
        dest.writeTypedList(this.taglist);
        dest.writeTypedList(this.grouplist);
        // If group_more were written before grouplist but still read after it, the reader would
        // take that int as the list's size and misread every field that follows.
        dest.writeInt(this.group_more);
        dest.writeInt(this.tag_more);
        dest.writeString(this.account_status);
        dest.writeTypedList(this.medallist);
        dest.writeTypedList(this.feed_list);
        dest.writeInt(this.feed_more);
        dest.writeParcelable(this.cpBean, flags);
        // To add a field, write it after this line and read it after the last read in the Parcel
        // constructor, so that both sides keep the same order.
        dest.writeParcelable(this.guestBean, flags);
    }

    protected V2UserInfoAndGameInfoListModle(Parcel in) {
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        // Each list is rebuilt with the element type's CREATOR, which must match the type
        // writeTypedList wrote at the same position.
        this.imagelist = in.createTypedArrayList(UserInfoFeedImage.CREATOR);
        this.taglist = in.createTypedArrayList(V2TagsModel.CREATOR);
        this.grouplist = in.createTypedArrayList(V2QueryUserGroupDetailModel.CREATOR);
        this.group_more = in.readInt();
        this.tag_more = in.readInt();
        this.account_status = in.readString();
        this.medallist = in.createTypedArrayList(V2MedalModel.CREATOR);
        this.feed_list = in.createTypedArrayList(YardItemBean.CREATOR);
        this.feed_more = in.readInt();
        // cpBean and guestBean use class-loader lookups, unlike the lists, because readParcelable
        // reads the class name stored in the parcel.
        this.cpBean = in.readParcelable(CPBean.class.getClassLoader());
        this.guestBean = in.readParcelable(GuestBean.class.getClassLoader());
    }

    public static final Creator<V2UserInfoAndGameInfoListModle> CREATOR = new Creator<V2UserInfoAndGameInfoListModle>() {
        @Override
        public V2UserInfoAndGameInfoListModle[] newArray(int size) {
            return new V2UserInfoAndGameInfoListModle[size];
        }

        @Override
        public V2UserInfoAndGameInfoListModle createFromParcel(Parcel source) {
            // Called by the framework with the parcel positioned at the data that writeToParcel
            // wrote.
            return new V2UserInfoAndGameInfoListModle(source);
        }
    };
}
