/*
 * Stores a content message together with whether it was sent or received and its delivery state,
 * both as a database row and as a Parcelable. fromContentMessage turns a plain ContentMessage into
 * this type. writeToParcel and the Parcel constructor must stay in step so the two extra fields
 * survive a round trip after the superclass fields.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

/**
 * 聊天消息: 内容消息加上收发方向和状态
 */
@Table("ChatContentMessage")
public class ChatContentMessage extends ContentMessage {

    /**
     * 消息方向
     */
    public enum ChatMessageDirect {
        Send,
        Receive
    }

    /**
     * 消息状态
     */
    public enum ChatMessageStatus {
        Sending,
        SendSuccess,
        SendFail,
        Unacked,
        Acked
    }

    /**
     * Null until it is set; fromContentMessage never fills it.
     */
    @Column("direct")
    private ChatMessageDirect direct;

    @Column("status")
    private ChatMessageStatus status;

    public ChatContentMessage() {
    }

    /**
     * 复制内容消息的字段 (负载由 payloadStr 重新解析)
     */
    public static ChatContentMessage fromContentMessage(ContentMessage message) {
        // An object that already is a chat message is returned as is, not copied, so changes to
        // the result also change the argument.
        if (message instanceof ChatContentMessage) {
            return (ChatContentMessage) message;
        }
        // Only the listed ContentMessage fields are copied; direct and status stay null until the
        // caller sets them.
        ChatContentMessage chat = new ChatContentMessage();
        chat.setId(message.getId());
        chat.setUuid(message.getUuid());
        chat.setRole(message.getRole());
        chat.setSenderId(message.getSenderId());
        chat.setReceiverId(message.getReceiverId());
        chat.setConversationId(message.getConversationId());
        chat.setMessageTypeValue(message.getMessageTypeValue());
        chat.setPayloadTypeValue(message.getPayloadTypeValue());
        chat.setPayloadStr(message.getPayloadStr());
        chat.setTimestampStr(message.getTimestampStr());
        chat.setOffline(message.isOffline());
        return chat;
    }

    public ChatMessageDirect getDirect() {
        return direct;
    }

    public void setDirect(ChatMessageDirect direct) {
        this.direct = direct;
    }

    public ChatMessageStatus getStatus() {
        return status;
    }

    public void setStatus(ChatMessageStatus status) {
        this.status = status;
    }

    @Override
    public boolean isChatMessage() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each enum is written as its ordinal, with -1 standing for null, so reordering or
        // inserting enum constants changes what stored parcels decode to.
        dest.writeInt(this.direct == null ? -1 : this.direct.ordinal());
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
    }

    protected ChatContentMessage(Parcel in) {
        super(in);
        // Reads must follow the same order as writeToParcel: superclass fields first, then direct,
        // then status.
        int tmpDirect = in.readInt();
        this.direct = tmpDirect == -1 ? null : ChatMessageDirect.values()[tmpDirect];
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : ChatMessageStatus.values()[tmpStatus];
    }

    public static final Parcelable.Creator<ChatContentMessage> CREATOR = new Parcelable.Creator<ChatContentMessage>() {
        @Override
        public ChatContentMessage createFromParcel(Parcel source) {
            return new ChatContentMessage(source);
        }

        @Override
        public ChatContentMessage[] newArray(int size) {
            return new ChatContentMessage[size];
        }
    };
}
