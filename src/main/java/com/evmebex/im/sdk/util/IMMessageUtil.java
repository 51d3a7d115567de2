/*
 * Turns a received packet into an IMMessage. fromBytes reads the header, checks the declared body
 * length against the bytes left, inflates a GZip body, and passes the body to parseMessage.
 * parseMessage picks a body class from the packet type and reads the body text as JSON with Gson,
 * using ContentMessageListTypeAdapter for content lists. A read failure is logged and gives null,
 * as does a packet type with no mapped class. A JSON failure still gives a message, but its body
 * is left unset.
 */
package com.evmebex.im.sdk.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.im.sdk.bean.CMDMessageBody;
import com.evmebex.im.sdk.bean.ContentMessageListBody;
import com.evmebex.im.sdk.bean.HeartbeatMessageBody;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.MessageBody;
import com.evmebex.im.sdk.bean.ResponseMessageBody;
import com.evmebex.im.sdk.bean.typeadapter.ContentMessageListTypeAdapter;
import com.evmebex.im.sdk.constant.PacketFormat;
import com.evmebex.im.sdk.constant.PacketType;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Type;

public class IMMessageUtil {
    private static final String TAG = IMMessageUtil.class.getSimpleName();

    /**
     * 字节数据转为消息
     *
     * @param bytes 字节数据
     * @return 消息
     */
    public static IMMessage fromBytes(byte[] bytes) {
        // Null or empty input is treated as a caller error and throws. Malformed content, by
        // contrast, only returns null.
        if (bytes == null || bytes.length == 0) {
            throw new IllegalArgumentException("No message bytes.");
        }
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
        IMMessage result = null;
        try {
            byte[] head = new byte[4];
            dis.readFully(head);// 读消息长度
            // readByte is signed, so raw values 128–255 come back negative. For example, 0x90
            // reads as -112 and is rejected by the same range check that rejects values above 8.
            int packetTypeInt = dis.readByte();// 报文类型标识
            if (packetTypeInt < 0 || packetTypeInt > 8) {
                throw new IOException("Unsupported packet type " + packetTypeInt + ".");
            }
            int packetFormat = dis.readByte();// 报文格式
            // Must run before the body is read. With a well-formed header it consumes exactly the
            // two separator bytes, leaving the stream at the first body byte.
            skipToLineFeed(dis);// 跳过包头末尾的换行符

            // The length comes from the four head bytes. Comparing it with available() means a
            // header claiming 100 body bytes when only 40 remain throws here, before a 100-byte
            // buffer is allocated.
            int bodyLength = IMUtil.parsePacketLength(head);
            if (bodyLength < 0 || bodyLength > dis.available()) {
                throw new IOException("Invalid packet length " + bodyLength + ".");
            }
            byte[] body = new byte[bodyLength];
            dis.readFully(body);
            // Only the GZip format is inflated; other formats are parsed as received. If the body
            // is null after this step, result stays null and null is returned.
            if (packetFormat == PacketFormat.GZip.getValue()) {
                body = IMUtil.unGZip(body);
            }
            if (body != null) {
                result = parseMessage(packetTypeInt, packetFormat, body);
            }
        } catch (Exception e) {
            Log.e(TAG, "Read bytes error.", e);
        } finally {
            try {
                dis.close();
            } catch (Exception e) {
                Log.e(TAG, "Close stream error.", e);
            }
        }
        return result;
    }

    /**
     * 跳过到换行符之后的内容，从输入字节流中读取字节进行比较是否有回车换行符，没有找到就继续往下读。
     *
     * @param dis 输入字节流
     * @throws IOException IOException
     */
    private static void skipToLineFeed(DataInputStream dis) throws IOException {
        // The && stops early: when the first byte is not '\r', the second byte is not read. A miss
        // recurses to try again from the next byte. If no CR LF is found, the stream runs out and
        // EOFException reaches the catch in fromBytes.
        if (!(dis.readByte() == '\r' && dis.readByte() == '\n')) {
            skipToLineFeed(dis);
        }
    }

    private static IMMessage parseMessage(int typeInt, int formatInt,
                                          byte[] body) {
        // A null type, or one not handled by the switch, leaves clasz null, so the method returns
        // null without reading the body.
        PacketType type = PacketType.fromValue(typeInt);
        Class<?> clasz = null;
        if (type != null) {
            switch (type) {
                case ContentMessageList:
                    clasz = ContentMessageListBody.class;
                    break;
                case Response://接收结果信息
                    clasz = ResponseMessageBody.class;
                    break;
                case HeartbeatReq:
                case HeartbeatResp:
                    clasz = HeartbeatMessageBody.class;
                    break;
                case SysCMD://SysCMD
                    clasz = CMDMessageBody.class;
                    break;
                default:
                    break;
            }

        }
        IMMessage message = null;
        if (clasz != null) {
            message = new IMMessage();
            message.setPacketType(type);
            // new String(body) decodes with the platform default charset.
            String json = new String(body);
            PacketFormat format = PacketFormat.fromValue(formatInt);
            // An unrecognised format value is recorded as Plain. Any GZip body was already
            // inflated in fromBytes, so the format here only labels the message.
            message.setPacketFormat(format != null ? format
                    : PacketFormat.Plain);
            try {
                // Content lists need the custom adapter registered on a new Gson. The other body
                // types are read with Gson's default reflection on clasz.
                if (ContentMessageListBody.class == clasz) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(ContentMessageListBody.class, new ContentMessageListTypeAdapter());
                    Gson gson = gsonBuilder.create();
                    Type _type = new TypeToken<ContentMessageListBody>() {
                    }.getType();
                    message.setBody((MessageBody) gson.fromJson(json, _type));
                } else {
                    message.setBody((MessageBody) new Gson().fromJson(json, clasz));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return message;
    }
}
