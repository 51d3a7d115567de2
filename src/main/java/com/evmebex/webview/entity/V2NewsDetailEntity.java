/*
 * Holds one news detail record (body, share link, view and comment counts, image URLs and marquee
 * comments) as a plain bean. It can also be sent between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel is read back strictly in the order it was written.
 */
package com.evmebex.webview.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class V2NewsDetailEntity implements Parcelable{
    private String id;
    private String shareurl;
    private String pv;
    private String comments_total;
    private String body;
    /**
     * Each element is parceled through V2NewsCommentMarqueeEntity.CREATOR as a typed list, so that
     * class must stay Parcelable for this entity to parcel at all.
     */
    private ArrayList<V2NewsCommentMarqueeEntity> comment_list;

    private String comments_total_count;
    /**
     * Image URLs that CommonWebView opens in the photo preview when a page asks to browse photos;
     * a null or empty list makes that request do nothing.
     */
    private ArrayList<String> images;

    public String getComments_total_count() {
        return comments_total_count;
    }

    public void setComments_total_count(String comments_total_count) {
        this.comments_total_count = comments_total_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getComments_total() {
        return comments_total;
    }

    public void setComments_total(String comments_total) {
        this.comments_total = comments_total;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public ArrayList<V2NewsCommentMarqueeEntity> getComment_list() {
        return comment_list;
    }

    public void setComment_list(ArrayList<V2NewsCommentMarqueeEntity> comment_list) {
        this.comment_list = comment_list;
    }


    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public V2NewsDetailEntity() {
        // Required empty bean constructor
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is id, pv, comments_total, body, shareurl, comments_total_count, images,
     * comment_list, which differs from the declaration order. A new field must go at the same
     * position here and in the Parcel constructor, or every later read gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.pv);
        dest.writeString(this.comments_total);
        dest.writeString(this.body);
        dest.writeString(this.shareurl);
        dest.writeString(this.comments_total_count);
        dest.writeStringList(this.images);
        dest.writeTypedList(this.comment_list);
    }

    /**
     * Reads back in exactly the sequence writeToParcel used; a list written as null comes back as
     * null, not as an empty list.
     */
    protected V2NewsDetailEntity(Parcel in) {
        this.id = in.readString();
        this.pv = in.readString();
        this.comments_total = in.readString();
        this.body = in.readString();
        this.shareurl = in.readString();
        this.comments_total_count = in.readString();
        this.images = in.createStringArrayList();
        this.comment_list = in.createTypedArrayList(V2NewsCommentMarqueeEntity.CREATOR);
    }

    /**
     * Parcelable requires this static CREATOR; newArray only allocates an array and leaves every
     * slot null.
     */
    public static final Parcelable.Creator<V2NewsDetailEntity> CREATOR = new Parcelable.Creator<V2NewsDetailEntity>() {
        @Override
        public V2NewsDetailEntity createFromParcel(Parcel source) {
            return new V2NewsDetailEntity(source);
        }

        @Override
        public V2NewsDetailEntity[] newArray(int size) {
            return new V2NewsDetailEntity[size];
        }
    };
}
