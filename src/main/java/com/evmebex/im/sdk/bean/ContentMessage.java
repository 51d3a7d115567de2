/*
 * Holds one IM message in two shapes that are kept in step: a nested Payload, also held as JSON
 * text, and flat copies of its content, ext, content type and son type. Setting the payload or its
 * JSON copies it into the flat fields through fillFromPayload. That step also re-parses ext into
 * an ExtBean and drops the cached image and voice content. Reading the payload while none is held
 * rebuilds it from the flat fields. The class is stored as a LiteORM table, read and written with
 * Gson under short keys, and passed between components as a Parcelable.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.vip.AndroidResource;
import com.evmebex.android.vip.ChatRealBubble;
import com.evmebex.android.vip.deserializers.AndroidResourceDeserializer;
import com.evmebex.android.vip.deserializers.ChatRealBubbleDeserializer;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.constant.PayloadType;
import com.evmebex.im.sdk.util.IMUtil;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("ContentMessage")
public class ContentMessage implements Parcelable {
    /**
     * Row key assigned by the ORM on insert; it is also written to the parcel, so it survives
     * being passed between components.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    @SerializedName("U")
    private String uuid;

    @SerializedName("ro")
    private String role;

    @SerializedName("S")
    private long senderId;

    @SerializedName("R")
    private long receiverId;

    @SerializedName("T")
    private String conversationId;

    /**
     * Raw MessageType value stored under the column name messageType; getMessageType and
     * setMessageType convert it, and a null type is stored as Unknown.
     */
    @Column("messageType")
    @SerializedName("MT")
    private int messageTypeValue;

    /**
     * Defaults to the JSON payload type, and setPayloadType maps null back to that same default.
     */
    @Column("payloadType")
    @SerializedName("PT")
    private int payloadTypeValue = PayloadType.JSON.getValue();

    /**
     * The payload fields are kept out of the table, so only the flat fields are stored and the
     * payload is rebuilt from them on demand. Gson writes payloadStr directly without calling
     * setPayloadStr, so the payload and the flat fields stay unset until that setter runs.
     */
    @Ignore
    @SerializedName("P")
    private String payloadStr;

    @Ignore
    protected Payload payload;

    @Column("timestamp")
    @SerializedName("CT")
    private String timestampStr;

    /**
     * Kept in memory only and not stored; ContentMessageListBody sets it from its own offline
     * flag.
     */
    @Ignore
    private boolean offline;

    private int contentType;

    private String content; //从payload解析而来

    private String ext;//格式为json，用于自定义解析

    private String contentSonType;

    /**
     * Lazy caches parsed from content by their getters; fillFromPayload resets both to null, so
     * new content is parsed again.
     */
    @Ignore
    private ImageMessageContent imageMessageContent;

    @Ignore
    private VoiceMessageContent voiceMessageContent;

    /**
     * Parsed form of ext, refreshed by setExt and by fillFromPayload.
     */
    @Ignore
    private ExtBean extBean;

    /**
     * Never returns null. A missing ExtBean is first parsed from ext, and if Gson still yields
     * null, as it does for an empty ext string, a blank ExtBean is stored and returned.
     */
    public ExtBean getExtBean() {
        if (extBean == null) {
            parseExt();
        }

        if (extBean == null) {
            extBean = new ExtBean();
        }
        return extBean;
    }

    public void setExtBean(ExtBean extBean) {
        this.extBean = extBean;
    }

    public ContentMessage() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Normalizes three-part ids of the form type:systemId:fromId. When the type equals the Public
     * value P and fromId is not zero, the sender part becomes 0, so "P:5:9" is stored as "P:5:0"
     * and every sender shares one public conversation. Null, empty and any id with another number
     * of parts are stored unchanged.
     */
    public void setConversationId(String conversationId) {
        if (conversationId != null && !conversationId.isEmpty()) {
            String[] parts = conversationId.split(":");
            if (parts.length == 3) {
                int type = IMUtil.parseInt(parts[0]);
                long systemId = IMUtil.parseLong(parts[1]);
                long fromId = IMUtil.parseLong(parts[2]);
                if (type == MessageType.Public.getValue() && fromId != 0) {
                    conversationId = type + ":" + systemId + ":0";
                }
            }
        }

        this.conversationId = conversationId;
    }

    public int getMessageTypeValue() {
        return messageTypeValue;
    }

    public void setMessageTypeValue(int messageTypeValue) {
        this.messageTypeValue = messageTypeValue;
    }

    public MessageType getMessageType() {
        return MessageType.fromValue(messageTypeValue);
    }

    public void setMessageType(MessageType messageType) {
        this.messageTypeValue = (messageType == null) ? MessageType.Unknown.getValue() : messageType.getValue();
    }

    public int getPayloadTypeValue() {
        return payloadTypeValue;
    }

    public void setPayloadTypeValue(int payloadTypeValue) {
        this.payloadTypeValue = payloadTypeValue;
    }

    public PayloadType getPayloadType() {
        return PayloadType.fromValue(payloadTypeValue);
    }

    public void setPayloadType(PayloadType payloadType) {
        this.payloadTypeValue = (payloadType == null) ? PayloadType.JSON.getValue() : payloadType.getValue();
    }

    /**
     * Rebuilds from the flat fields only when no payload object is held. Otherwise it returns the
     * JSON last stored by a setter, which lags behind a payload edited in place until
     * afterPayloadChanged runs.
     */
    public String getPayloadStr() {
        if (payload == null) {
            buildPayload();
        }
        return payloadStr;
    }

    /**
     * Keeps the raw string even when it fails to parse. In that case, or for a null string, the
     * payload is null and the finally block clears the flat fields, so content, ext and the types
     * always match what was parsed.
     */
    public void setPayloadStr(String payloadStr) {
        this.payloadStr = payloadStr;
        try {
            payload = new Gson().fromJson(payloadStr, Payload.class);
        } catch (Exception e) {
            payload = null;
            e.printStackTrace();
        } finally {
            fillFromPayload();
        }
    }

    /**
     * Lazily rebuilds from the flat fields, so it returns null when contentType is 0 or less or
     * content is null.
     */
    public Payload getPayload() {
        if (payload == null) {
            buildPayload();
        }
        return payload;
    }

    /**
     * A null payload clears the flat fields but leaves payloadStr as it was. The next
     * getPayloadStr then finds no payload and rebuilds it, which sets payloadStr to null because
     * contentType is now 0.
     */
    public void setPayload(Payload payload) {
        this.payload = payload;
        if (payload != null) {
            payloadStr = new Gson().toJson(payload);
        }
        fillFromPayload();
    }

    public String getTimestampStr() {
        return timestampStr;
    }

    public void setTimestampStr(String timestampStr) {
        this.timestampStr = timestampStr;
    }

    /**
     * Null or empty text reads as 0; any other text is parsed by IMUtil.
     */
    public long getTimestamp() {
        return (timestampStr != null && !timestampStr.isEmpty()) ? IMUtil.parseLong(timestampStr) : 0;
    }

    public void setTimestamp(long timestamp) {
        this.timestampStr = String.valueOf(timestamp);
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentSonType() {
        return contentSonType;
    }

    public void setContentSonType(String contentSonType) {
        this.contentSonType = contentSonType;
    }

    /**
     * Parses content as image JSON on the first call and caches the result until the next
     * fillFromPayload. Gson returns null for null content, so this can return null and will try
     * again on the next call.
     */
    public ImageMessageContent getImageMessageContent() {
        if (imageMessageContent == null) {
            imageMessageContent = new Gson().fromJson(content, ImageMessageContent.class);
        }
        return imageMessageContent;
    }

    public void setImageMessageContent(ImageMessageContent imageMessageContent) {
        this.imageMessageContent = imageMessageContent;
    }

    /**
     * Same lazy parse and reset rule as the image content, applied to voice JSON.
     */
    public VoiceMessageContent getVoiceMessageContent() {
        if (voiceMessageContent == null) {
            voiceMessageContent = new Gson().fromJson(content, VoiceMessageContent.class);
        }
        return voiceMessageContent;
    }

    public void setVoiceMessageContent(VoiceMessageContent voiceMessageContent) {
        this.voiceMessageContent = voiceMessageContent;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Re-parses at once so that extBean always matches the new string.
     */
    public void setExt(String ext) {
        this.ext = ext;
        parseExt();
    }

    /**
     * Uses a Gson with custom deserializers for AndroidResource and ChatRealBubble, so those
     * nested types inside ExtBean are built by their own adapters. A null ext or any parse failure
     * leaves a blank ExtBean rather than null.
     */
    private void parseExt() {
        if (ext == null) {
            extBean = new ExtBean();
            return;
        }

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(AndroidResource.class, new AndroidResourceDeserializer());
        builder.registerTypeAdapter(ChatRealBubble.class, new ChatRealBubbleDeserializer());

        Gson gson = builder.create();

        try {
            extBean = gson.fromJson(ext, ExtBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            extBean = new ExtBean();
        }

    }

    /**
     * Copies the payload into the flat fields, or resets them to null and 0 when there is none.
     * Any change to the payload must end here so the cached image and voice content are dropped
     * and extBean is re-parsed from the new ext.
     */
    protected void fillFromPayload() {
        if (payload == null) {
            content = null;
            ext = null;
            contentType = 0;
            contentSonType = null;
        } else {
            content = payload.getContent();
            ext = payload.getExt();
            contentType = payload.getContentType();
            contentSonType = payload.getContentSonType();
        }
        imageMessageContent = null;
        voiceMessageContent = null;

        parseExt();
    }

    /**
     * Inverse of fillFromPayload. A contentType of 0 or less, or null content, means there is no
     * payload, and both the payload and its JSON become null. Otherwise the JSON is produced
     * through the GSON helper rather than the plain Gson used in the setters.
     */
    private void buildPayload() {
        if (contentType <= 0 || content == null) {
            payload = null;
            payloadStr = null;
        } else {
            payload = new Payload();
            payload.setContent(content);
            payload.setExt(ext);
            payload.setContentSonType(contentSonType);
            payload.setContentType(contentType);
            payloadStr = GSON.create().json(payload);
        }
    }

    /**
     * For callers that edited the Payload object in place: it re-serializes the payload and pushes
     * its values down into the flat fields.
     */
    public void afterPayloadChanged() {
        if (payload != null) {
            payloadStr = new Gson().toJson(payload);
        }
        fillFromPayload();
    }

    /**
     * Serializes every non-transient field with a plain Gson, including the nested payload, the
     * caches and the ExtBean, under their SerializedName keys where one is given.
     */
    public String string() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, because values are read back by
     * position. A new field has to be added at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.uuid);
        dest.writeString(this.role);
        dest.writeLong(this.senderId);
        dest.writeLong(this.receiverId);
        dest.writeString(this.conversationId);
        dest.writeInt(this.messageTypeValue);
        dest.writeInt(this.payloadTypeValue);
        dest.writeString(this.payloadStr);
        dest.writeParcelable(this.payload, flags);
        dest.writeString(this.timestampStr);
        dest.writeByte(this.offline ? (byte) 1 : (byte) 0);
        dest.writeInt(this.contentType);
        dest.writeString(this.content);
        dest.writeString(this.ext);
        dest.writeString(this.contentSonType);
        dest.writeParcelable(this.imageMessageContent, flags);
        dest.writeParcelable(this.voiceMessageContent, flags);
        dest.writeParcelable(this.extBean, flags);
    }

    /**
     * Restores every field, caches included, straight from the parcel without going through the
     * setters. The conversationId is therefore not normalized again and ext is not re-parsed.
     */
    protected ContentMessage(Parcel in) {
        this.id = in.readLong();
        this.uuid = in.readString();
        this.role = in.readString();
        this.senderId = in.readLong();
        this.receiverId = in.readLong();
        this.conversationId = in.readString();
        this.messageTypeValue = in.readInt();
        this.payloadTypeValue = in.readInt();
        this.payloadStr = in.readString();
        this.payload = in.readParcelable(Payload.class.getClassLoader());
        this.timestampStr = in.readString();
        this.offline = in.readByte() != 0;
        this.contentType = in.readInt();
        this.content = in.readString();
        this.ext = in.readString();
        this.contentSonType = in.readString();
        this.imageMessageContent = in.readParcelable(ImageMessageContent.class.getClassLoader());
        this.voiceMessageContent = in.readParcelable(VoiceMessageContent.class.getClassLoader());
        this.extBean = in.readParcelable(ExtBean.class.getClassLoader());
    }

    public static final Creator<ContentMessage> CREATOR = new Creator<ContentMessage>() {
        @Override
        public ContentMessage createFromParcel(Parcel source) {
            return new ContentMessage(source);
        }

        @Override
        public ContentMessage[] newArray(int size) {
            return new ContentMessage[size];
        }
    };

    /**
     * This base type answers false.
     */
    public boolean isChatMessage() {
        return false;
    }

    /**
     * JSON body of a message, carried as text in payloadStr; its fields mirror the flat fields of
     * ContentMessage.
     */
    public static class Payload implements Parcelable {
        @SerializedName("CTT")
        private int contentType;

        @SerializedName("M")
        private String content;

        /**
         * Has no SerializedName, so Gson uses the field name contentForSend. It is written to the
         * parcel but never copied into ContentMessage.
         */
        private String contentForSend; //用来发消息的content

        @SerializedName("EXT")
        private String ext;//格式为json，用于自定义解析

        @SerializedName("ST")
        private String contentSonType;

        public String getContentSonType() {
            return contentSonType;
        }

        public void setContentSonType(String contentSonType) {
            this.contentSonType = contentSonType;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Falls back to content when no separate send text has been set.
         */
        public String getContentForSend() {
            return contentForSend == null ? content : contentForSend;
        }

        public void setContentForSend(String contentForSend) {
            this.contentForSend = contentForSend;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public Payload() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order must match the Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.contentType);
            dest.writeString(this.content);
            dest.writeString(this.contentForSend);
            dest.writeString(this.ext);
            dest.writeString(this.contentSonType);
        }

        protected Payload(Parcel in) {
            this.contentType = in.readInt();
            this.content = in.readString();
            this.contentForSend = in.readString();
            this.ext = in.readString();
            this.contentSonType = in.readString();
        }

        public static final Creator<Payload> CREATOR = new Creator<Payload>() {
            @Override
            public Payload createFromParcel(Parcel source) {
                return new Payload(source);
            }

            @Override
            public Payload[] newArray(int size) {
                return new Payload[size];
            }
        };
    }
}
