/*
 * Parcelable comment entry for a feed: text, display time, ids for the comment and its user, the
 * comment it replies to, a reply-list id and int, and image URLs. writeToParcel and the Parcel
 * constructor must list the fields in the same order, and that order differs from the declaration
 * order: at_comment_id goes before at_comment_username, and the fields declared after the
 * accessors are parcelled too.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeedCommentInfoBean implements Parcelable {
    private String content;
    private String show_time;
    private String comment_id;
    private String user_id;
    private String at_comment_username;
    private String at_comment_id;
    /**
     * An int rather than a String, so it travels with writeInt and readInt; changing its type
     * means updating both parcel methods.
     */
    private int at_comment_user;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAt_comment_username() {
        return at_comment_username;
    }

    public void setAt_comment_username(String at_comment_username) {
        this.at_comment_username = at_comment_username;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    /**
     * Static accessor that returns the same Creator instance held in the CREATOR field.
     */
    public static Creator<FeedCommentInfoBean> getCREATOR() {
        return CREATOR;
    }

    public String getAt_comment_id() {
        return at_comment_id;
    }

    public void setAt_comment_id(String at_comment_id) {
        this.at_comment_id = at_comment_id;
    }

    public int getAt_comment_user() {
        return at_comment_user;
    }

    public void setAt_comment_user(int at_comment_user) {
        this.at_comment_user = at_comment_user;
    }

    public String getReply_list_id() {
        return reply_list_id;
    }

    public void setReply_list_id(String reply_list_id) {
        this.reply_list_id = reply_list_id;
    }

    public int getReply_list_user() {
        return reply_list_user;
    }

    public void setReply_list_user(int reply_list_user) {
        this.reply_list_user = reply_list_user;
    }

    /**
     * Declared after the accessors but still parcelled; in the stream, reply_list_id and
     * reply_list_user sit between at_comment_user and images.
     */
    private String reply_list_id;
    private int reply_list_user;
    /**
     * An ArrayList because createStringArrayList returns one; a null list is written as -1 and
     * comes back as null.
     */
    private ArrayList<String> images;

    public static final Creator<FeedCommentInfoBean> CREATOR = new Creator<FeedCommentInfoBean>() {
        @Override
        public FeedCommentInfoBean createFromParcel(Parcel in) {
            return new FeedCommentInfoBean(in);
        }

        @Override
        public FeedCommentInfoBean[] newArray(int size) {
            return new FeedCommentInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The stream is four strings, then at_comment_id, at_comment_username, an int, a string, an
     * int and finally the image list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.show_time);
        dest.writeString(this.comment_id);
        dest.writeString(this.user_id);
        dest.writeString(this.at_comment_id);
        dest.writeString(this.at_comment_username);
        dest.writeInt(this.at_comment_user);
        dest.writeString(this.reply_list_id);
        dest.writeInt(this.reply_list_user);
        dest.writeStringList(this.images);
    }

    /**
     * Leaves every string and the images list null and both ints 0.
     */
    public FeedCommentInfoBean() {
    }

    /**
     * Follows writeToParcel step by step; reading at_comment_username before at_comment_id would
     * swap the two values without any error.
     */
    protected FeedCommentInfoBean(Parcel in) {
        this.content = in.readString();
        this.show_time = in.readString();
        this.comment_id = in.readString();
        this.user_id = in.readString();
        this.at_comment_id = in.readString();
        this.at_comment_username = in.readString();
        this.at_comment_user = in.readInt();
        this.reply_list_id = in.readString();
        this.reply_list_user = in.readInt();
        this.images = in.createStringArrayList();
    }
}
