/*
 * Stores unsent draft text for one conversation, keyed by a composite id that starts with the
 * logged-in user's id, and passes it between components as a Parcel.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.app.AppMaster;

public class ChatDraftEntity implements Parcelable {
    private String compositeId;
    private String draft;

    public String getCompositeId() {
        return this.compositeId;
    }

    /**
     * The argument is the other user's id, not the composite. With current user "7" and userId
     * "42", the stored id becomes "7_42", the reverse order of BlankEntity's key.
     */
    public void setCompositeId(String userId) {
        this.compositeId = AppMaster.getInstance().getUserId() + "_" + userId;
    }

    public String getDraft() {
        return this.draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.compositeId);
        dest.writeString(this.draft);
    }

    public ChatDraftEntity() {
    }

    protected ChatDraftEntity(Parcel in) {
        this.compositeId = in.readString();
        this.draft = in.readString();
    }

    public static final Parcelable.Creator<ChatDraftEntity> CREATOR = new Parcelable.Creator<ChatDraftEntity>() {
        @Override
        public ChatDraftEntity createFromParcel(Parcel source) {
            return new ChatDraftEntity(source);
        }

        @Override
        public ChatDraftEntity[] newArray(int size) {
            return new ChatDraftEntity[size];
        }
    };

    /**
     * Stores compositeId exactly as given, unlike setCompositeId.
     */
    public ChatDraftEntity(String compositeId, String draft) {
        this.compositeId = compositeId;
        this.draft = draft;
    }
}
