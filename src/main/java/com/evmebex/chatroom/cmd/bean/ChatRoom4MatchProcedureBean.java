/*
 * Chat-room command payload that adds two ints, template and procedure, to ChatRoomCMDBean and
 * parcels them after the parent's fields.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoom4MatchProcedureBean extends ChatRoomCMDBean implements Parcelable {
    /**
     * The annotation repeats the field name, so it only keeps the JSON key fixed if the field is
     * renamed.
     */
    @SerializedName("template")
    private int template;
    /**
     * Has no annotation, so Gson reads the key "procedure".
     */
    private int procedure;

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getProcedure() {
        return procedure;
    }

    public void setProcedure(int procedure) {
        this.procedure = procedure;
    }

    public ChatRoom4MatchProcedureBean() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.template);
        dest.writeInt(this.procedure);
    }

    /**
     * super(in) must run first because writeToParcel wrote the parent's fields before template and
     * procedure; the two ints are then read in the order they were written.
     */
    protected ChatRoom4MatchProcedureBean(Parcel in) {
        super(in);
        this.template = in.readInt();
        this.procedure = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChatRoom4MatchProcedureBean> CREATOR = new Parcelable.Creator<ChatRoom4MatchProcedureBean>() {
        @Override
        public ChatRoom4MatchProcedureBean createFromParcel(Parcel source) {
            return new ChatRoom4MatchProcedureBean(source);
        }

        @Override
        public ChatRoom4MatchProcedureBean[] newArray(int size) {
            return new ChatRoom4MatchProcedureBean[size];
        }
    };
}
