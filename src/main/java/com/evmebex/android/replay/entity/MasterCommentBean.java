/*
 * Groups a comment count, a float score and two nested lists, comments and tags, and parcels them
 * together with their elements. writeToParcel writes the count, the comment list, the score and
 * the tag list in that order. The Parcel constructor reads the same sequence and rebuilds each
 * list element through that element class's CREATOR.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MasterCommentBean implements Parcelable {
    /**
     * comment_num : 225
     * score : 224
     * tags : [{"name":"技术很好,很厉害","num":14},{"name":"服务很好,很热情","num":45}]
     */

    private int comment_num;
    private List<MasterCommentInfo> comments;
    private float score;
    private List<MasterCommentTag> tags;

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<MasterCommentInfo> getComments() {
        return comments;
    }

    public void setComments(List<MasterCommentInfo> comments) {
        this.comments = comments;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<MasterCommentTag> getTags() {
        return tags;
    }

    public void setTags(List<MasterCommentTag> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_num);
        // writeTypedList writes the list size and then each element's own writeToParcel output, or
        // -1 for a null list. createTypedArrayList reads the same layout and returns null for -1,
        // and null elements come back as null.
        dest.writeTypedList(this.comments);
        dest.writeFloat(this.score);
        dest.writeTypedList(this.tags);
    }

    public MasterCommentBean() {
    }

    protected MasterCommentBean(Parcel in) {
        this.comment_num = in.readInt();
        // Relies on MasterCommentInfo.CREATOR to read each element. That class's write and read
        // order must stay matched, or the score and tags read after it will be misaligned.
        this.comments = in.createTypedArrayList(MasterCommentInfo.CREATOR);
        this.score = in.readFloat();
        this.tags = in.createTypedArrayList(MasterCommentTag.CREATOR);
    }

    public static final Creator<MasterCommentBean> CREATOR = new Creator<MasterCommentBean>() {
        @Override
        public MasterCommentBean createFromParcel(Parcel source) {
            return new MasterCommentBean(source);
        }

        @Override
        public MasterCommentBean[] newArray(int size) {
            return new MasterCommentBean[size];
        }
    };
}
