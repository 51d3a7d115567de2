/*
 * Extends HighlightClickTextEntity with a question id and a reply id, and keeps its own d value,
 * overriding getD and setD to use it. writeToParcel lets the superclass write its state first and
 * then appends qid, rid and d. The Parcel constructor calls super(in) before reading those three,
 * so the subclass data follows the parent's in the parcel.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SelfieHighlightClickTextEntity extends HighlightClickTextEntity implements Parcelable {
    /**
     * 问题id
     */
    private String qid;
    /**
     * 回复id
     */
    private String rid;
    /**
     * Declared here, so getD and setD below use this field instead of the superclass
     * implementations.
     */
    private String d;

    public SelfieHighlightClickTextEntity() {
    }

    /**
     * Takes the description first and stores it in d, so the argument order differs from the qid,
     * rid, d order used in the parcel.
     */
    public SelfieHighlightClickTextEntity(String description, String questionId, String replyId) {
        this.d = description;
        this.qid = questionId;
        this.rid = replyId;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    @Override
    public String getD() {
        return this.d;
    }

    @Override
    public void setD(String d) {
        this.d = d;
    }

    @Override
    public String getT() {
        return t;
    }

    @Override
    public void setT(String t) {
        this.t = t;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.qid);
        dest.writeString(this.rid);
        dest.writeString(this.d);
    }

    protected SelfieHighlightClickTextEntity(Parcel in) {
        super(in);
        this.qid = in.readString();
        this.rid = in.readString();
        this.d = in.readString();
    }

    public static final Creator<SelfieHighlightClickTextEntity> CREATOR = new Creator<SelfieHighlightClickTextEntity>() {
        @Override
        public SelfieHighlightClickTextEntity createFromParcel(Parcel source) {
            return new SelfieHighlightClickTextEntity(source);
        }

        @Override
        public SelfieHighlightClickTextEntity[] newArray(int size) {
            return new SelfieHighlightClickTextEntity[size];
        }
    };
}
