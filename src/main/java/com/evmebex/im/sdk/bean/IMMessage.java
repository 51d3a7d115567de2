/*
 * Holds one packet: a PacketType, a PacketFormat (Plain unless changed) and a MessageBody. build()
 * turns the body into JSON with the project GSON helper and caches both the text bytes and an
 * encoded length. toBytes() then frames them as length, type value, format value, IMConst.LINE_SEP
 * and body, and refuses to run until a build has succeeded. The content-message helpers look at
 * the body only when the type is ContentMessageList and the body is a ContentMessageListBody.
 * Instances can be parceled, refilled with readFromParcel, and reused through a pool of up to ten
 * via obtain, recycle and clear.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pools;
import android.util.Log;

import com.evmebex.android.lib.utils.GSON;
import com.evmebex.im.sdk.constant.PacketFormat;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.util.IMConst;
import com.evmebex.im.sdk.util.IMUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class IMMessage implements Parcelable
{

    private static final String TAG = IMMessage.class.getSimpleName();

    /**
     * These four fields are build outputs; changing the body afterwards does not update them until
     * build() runs again.
     */
    private String packetData;
    private byte[] packetLength;
    private byte[] packetBytes;
    private boolean hadBuilt;
    private PacketFormat packetFormat = PacketFormat.Plain; // 数据包格式
    private PacketType packetType; // 数据包类型
    private MessageBody body; // 数据包body

    public IMMessage()
    {
    }

    /**
     * 生成消息bean
     */
    public void build()
    {
        // Clearing the old outputs first means a failed build cannot leave bytes from an earlier
        // build behind, and hadBuilt stays false.
        hadBuilt = false;
        this.packetData = null;
        this.packetLength = null;
        this.packetBytes = null;
        try
        {
            if (body == null)
            {
                throw new IllegalArgumentException("No packet body.");
            }
            this.packetData = (GSON.create().json(this.body));

            // A null or empty JSON result is treated as a failed build.
            if ((this.packetData == null) || (this.packetData.isEmpty()))
            {
                throw new IllegalArgumentException("Packet body incorrect.");
            }
            // The length is taken from the encoded byte count of the JSON text, so it matches
            // packetBytes even for non-ASCII text.
            this.packetBytes = this.packetData.getBytes();
            this.packetLength = IMUtil.buildPacketLength(this.packetBytes.length);
            // Set only after the text, bytes and length all exist, so toBytes never sees a
            // half-built packet.
            hadBuilt = true;
        }
        catch (Exception e)
        {
            // The error is only logged. Callers learn of a failed build when toBytes throws
            // IllegalStateException or when getPacketData returns null.
            Log.e(TAG, "Build json string error.", e);
        }
    }

    public String getPacketData()
    {
        return packetData;
    }

    private byte[] getPacketLength()
    {
        return packetLength;
    }

    /**
     * 转换为字节
     */
    public byte[] toBytes()
    {
        // The packet type is not checked here, only the build flag; it must be set before calling.
        if (!hadBuilt)
        {
            throw new IllegalStateException("Must call build() frist.");
        }
        byte[] bytes = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try
        {
            // Frame order is length, type, format, separator and then JSON bytes; a reader must
            // take them in this order.
            stream.write(getPacketLength());
            // Throws NullPointerException if packetType or packetFormat is null; that case ends
            // in the catch and returns null.
            stream.write(getPacketType().getValue());
            stream.write(getPacketFormat().getValue());
            stream.write(IMConst.LINE_SEP);
            stream.write(this.packetBytes);
            bytes = stream.toByteArray();
        }
        catch (Exception e)
        {
            Log.e(TAG, "Write bytes error.", e);
        }
        // Null when any write failed.
        return bytes;
    }

    public PacketFormat getPacketFormat()
    {
        return packetFormat;
    }

    public void setPacketFormat(PacketFormat packetFormat)
    {
        this.packetFormat = packetFormat;
    }

    public PacketType getPacketType()
    {
        return packetType;
    }

    public void setPacketType(PacketType packetType)
    {
        this.packetType = packetType;
    }

    public MessageBody getBody()
    {
        return this.body;
    }

    public void setBody(MessageBody body)
    {
        this.body = body;
    }

    /**
     * 是否是内容消息
     */
    public boolean isContentMessage()
    {
        // Compares against a single constant, so a null packet type gives false.
        return getPacketType() == PacketType.ContentMessageList;
    }

    /**
     * 是否是命令消息
     */
    public boolean isCMDMessage()
    {
        return getPacketType() == PacketType.SysCMD;
    }

    /**
     * 是否是离线消息
     */
    public boolean isOfflineMessage()
    {
        // True only for a ContentMessageList packet whose ContentMessageListBody reports offline
        // equal to 1. Any other offline value, body type or packet type gives false.
        boolean sos = false;
        if (isContentMessage())
        {
            if ((this.body != null) && ((this.body instanceof ContentMessageListBody)))
            {
                sos = ((ContentMessageListBody) this.body).getOffline() == 1;
            }
        }
        return sos;
    }

    /**
     * 获取内容消息
     */
    public List<ContentMessage> getContentMessages()
    {
        // A new list every call, so adding or removing entries does not change the body's list,
        // although the ContentMessage objects themselves are shared.
        List<ContentMessage> messages = new ArrayList<>();
        if (isContentMessage())
        {
            if ((this.body != null) && ((this.body instanceof ContentMessageListBody)))
            {
                messages.addAll(((ContentMessageListBody) this.body).getMessages());
            }
        }
        return messages;
    }

    /**
     * 重置消息内容
     */
    public void resetContentMessages(List<ContentMessage> messages)
    {
        if (isContentMessage())
        {
            if ((this.body != null) && ((this.body instanceof ContentMessageListBody)))
            {
                // A null or empty list is ignored, so this method can replace the messages but
                // never clear them.
                if ((messages != null) && (!messages.isEmpty()))
                {
                    ((ContentMessageListBody) this.body).setMessages(messages);
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Keep this order in step with both readFromParcel and the Parcel constructor: string, two
        // byte arrays, the flag byte, two enum ordinals, then the body.
        dest.writeString(this.packetData);
        dest.writeByteArray(this.packetLength);
        dest.writeByteArray(this.packetBytes);
        dest.writeByte((byte) (this.hadBuilt ? 1 : 0));
        // Enums go out as ordinals, with -1 standing for null. Reordering PacketFormat or
        // PacketType constants changes which constant values()[i] gives back.
        dest.writeInt(this.packetFormat == null ? -1 : this.packetFormat.ordinal());
        dest.writeInt(this.packetType == null ? -1 : this.packetType.ordinal());
        // writeParcelable stores the body's concrete class name, so the matching read can rebuild
        // the right MessageBody subclass.
        dest.writeParcelable(this.body, flags);
    }

    /**
     * Does the same reads as the Parcel constructor, but into an existing instance such as one
     * taken from the pool.
     */
    public void readFromParcel(Parcel source)
    {
        this.packetData = source.readString();
        this.packetLength = source.createByteArray();
        this.packetBytes = source.createByteArray();
        this.hadBuilt = (source.readByte() != 0);
        int tmpPacketFormat = source.readInt();
        this.packetFormat = (tmpPacketFormat == -1 ? null : PacketFormat.values()[tmpPacketFormat]);
        int tmpPacketType = source.readInt();
        this.packetType = (tmpPacketType == -1 ? null : PacketType.values()[tmpPacketType]);
        this.body = source.readParcelable(MessageBody.class.getClassLoader());
    }

    protected IMMessage(Parcel in)
    {
        this.packetData = in.readString();
        this.packetLength = in.createByteArray();
        this.packetBytes = in.createByteArray();
        this.hadBuilt = (in.readByte() != 0);
        int tmpPacketFormat = in.readInt();
        this.packetFormat = (tmpPacketFormat == -1 ? null : PacketFormat.values()[tmpPacketFormat]);
        int tmpPacketType = in.readInt();
        this.packetType = (tmpPacketType == -1 ? null : PacketType.values()[tmpPacketType]);
        this.body = in.readParcelable(MessageBody.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>()
    {
        @Override
        public IMMessage createFromParcel(Parcel source)
        {
            return new IMMessage(source);
        }

        @Override
        public IMMessage[] newArray(int size)
        {
            return new IMMessage[size];
        }
    };

    /**
     * A shared pool holding at most 10 instances; its synchronized acquire and release can be
     * called from several threads.
     */
    private static final Pools.SynchronizedPool<IMMessage> sPool = new Pools.SynchronizedPool<>(10);

    public static IMMessage obtain()
    {
        IMMessage instance = sPool.acquire();
        // Falls back to a new instance when the pool is empty. A pooled instance keeps whatever
        // state it had when recycled until clear() is called.
        return instance == null ? new IMMessage() : instance;
    }

    public void recycle()
    {
        // release returns false and drops the instance when the pool already holds 10. Releasing
        // an instance that is already pooled throws IllegalStateException.
        sPool.release(this);
    }

    public void clear()
    {
        this.packetData = null;
        this.packetLength = null;
        this.packetBytes = null;
        this.hadBuilt = false;
        this.packetType = null;
        this.body = null;
        // Like a fresh instance, the format starts as Plain again.
        this.packetFormat = PacketFormat.Plain;
    }
}
