/*
 * Describes one conversation whose id has the form type:id1:id2. parse splits that id to set the
 * type and at most one derived id that fits it: system, public, group, or the friend in a private
 * chat. Only id, type and timestamp are table columns. The derived ids live in memory and are
 * rebuilt whenever setId or the static parse runs. Message queries are handed to MessageStore,
 * keyed by this id.
 */
package com.evmebex.im.sdk.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.List;

@Table("Conversation")
public class Conversation implements Parcelable {
    /**
     * Assigned by the caller rather than the ORM, and setId re-parses it.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;

    @Column("type")
    private int typeValue;

    private String timestamp;

    //以下为非DB字段，由id赋值
    @Ignore
    private long systemId;

    @Ignore
    private long publicId;

    @Ignore
    private long groupId;

    @Ignore
    private long friendId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;

        parse();
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public MessageType getType() {
        return MessageType.fromValue(typeValue);
    }

    /**
     * Stores the raw value of the given type, so the type must not be null.
     */
    public void setType(MessageType type) {
        this.typeValue = type.getValue();
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public long getSystemId() {
        return systemId;
    }

    public void setSystemId(long systemId) {
        this.systemId = systemId;
    }

    public long getPublicId() {
        return publicId;
    }

    public void setPublicId(long publicId) {
        this.publicId = publicId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public boolean isGroup() {
        return typeValue == MessageType.Group.getValue();
    }

    public void markAllMessagesAsRead() {
        MessageStore.markChatMessagesAsRead(id);
    }

    /**
     * Takes the first element of what MessageStore returns for this id with arguments null and 1,
     * or null when that list is null or empty.
     */
    public ChatContentMessage getLastMessage(Context context) {
        List<ChatContentMessage> datas = MessageStore.getChatMessages(id, null, 1);
        return (datas != null && !datas.isEmpty()) ? datas.get(0) : null;
    }

    /**
     * Asks the store for a count with the flag set to true; getCount passes false for the same id.
     */
    public long getUnreadCount(Context context) {
        return MessageStore.getChatMessageCount(id, true);
    }

    public long getCount(Context context) {
        return MessageStore.getChatMessageCount(id, false);
    }

    /**
     * Reads the current user id, then splits id on colons. A null id, fewer than three parts or a
     * non-numeric id1 throws inside the try and is caught. Whatever was parsed before the failure
     * is kept and the rest stays zero, so "3:5" gives type 3, id1 5 and id2 0. The type is set
     * first, then only the id that matches it.
     */
    public void parse() {
        long myId = IMUtil.parseLong(IMConfigToolkit.getUserId());
        int type = 0;
        long id1 = 0;
        long id2 = 0;
        try {
            String[] parts = id.split(":");
            type = IMUtil.parseInt(parts[0]);
            // Long.parseLong throws NumberFormatException on non-numeric text, which ends parsing
            // at this point.
            id1 = Long.parseLong(parts[1]);
            id2 = IMUtil.parseLong(parts[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageType mt = MessageType.fromValue(type);
        setType(mt);
        switch (mt) {
            case System:
                setSystemId(id1);
                break;
            case Public:
                setPublicId(id1);
                break;
            case Group:
                setGroupId(id1);
                break;
            // The friend is whichever part is not the current user: with user 7, both "t:7:12" and
            // "t:12:7" give friendId 12. With no positive user id, or when neither part matches,
            // friendId is left unchanged.
            case Private:
                if (myId > 0 && (id1 == myId || id2 == myId)) {
                    setFriendId((id1 == myId) ? id2 : id1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the field directly rather than through setId, so parse runs only once.
     */
    public static Conversation parse(String id) {
        Conversation conversation = new Conversation();
        conversation.id = id;
        conversation.parse();
        return conversation;
    }

    public Conversation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The derived ids are parceled as well, so the constructor below restores them without calling
     * parse; write and read order must stay identical.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.typeValue);
        dest.writeString(this.timestamp);
        dest.writeLong(this.systemId);
        dest.writeLong(this.publicId);
        dest.writeLong(this.groupId);
        dest.writeLong(this.friendId);
    }

    protected Conversation(Parcel in) {
        this.id = in.readString();
        this.typeValue = in.readInt();
        this.timestamp = in.readString();
        this.systemId = in.readLong();
        this.publicId = in.readLong();
        this.groupId = in.readLong();
        this.friendId = in.readLong();
    }

    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
}
