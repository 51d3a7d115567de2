/*
 * Deserializes a short-keyed JSON object into a ContentMessageListBody: "OFF" and "I" become the
 * offline and sequence integers, and each object in the "M" array is parsed inline into a
 * ContentMessage using the same keys as ContentMessageTypeAdapter, except that the uuid key is
 * "U". Unknown keys are skipped at both levels, and a repeated key lets its last value win.
 * INSTANCE is the nullSafe wrapper, so a JSON null yields a null body without reaching read.
 */
package com.evmebex.im.sdk.bean.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.ContentMessageListBody;

import java.io.IOException;
import java.util.ArrayList;

public class ContentMessageListTypeAdapter extends TypeAdapter<ContentMessageListBody> {

	public static final TypeAdapter<ContentMessageListBody> INSTANCE = new ContentMessageListTypeAdapter().nullSafe();

    @Override
    public void write(JsonWriter out, ContentMessageListBody value) throws IOException {}

    @Override
    public ContentMessageListBody read(JsonReader in) throws IOException {
        // For example {"OFF":2,"I":7,"M":[{"U":"a","S":10}]} gives offline 2, seq 7 and one
        // message with uuid "a" and senderId 10; fields absent from the JSON are left unset on the
        // new objects.
        final ContentMessageListBody body = new ContentMessageListBody();
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "OFF":
                    // nextInt also takes a numeric string such as "2" but throws
                    // NumberFormatException for a value like 2.5.
                    body.setOffline(in.nextInt());
                    break;
                case "I":
                    body.setSeq(in.nextInt());
                    break;
                case "M":
                    // The list is built fresh for each "M" key, so an empty array yields an empty
                    // list, while a missing "M" means setMessages is never called.
                    ArrayList<ContentMessage> messageList = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        // Each array element must be an object; a null or string element makes
                        // beginObject throw IllegalStateException.
                        in.beginObject();
                        ContentMessage message = new ContentMessage();
                        while (in.hasNext()) {
                            switch (in.nextName()) {
                                case "U":
                                    message.setUuid(in.nextString());
                                    break;
                                case "ro":
                                    message.setRole(in.nextString());
                                    break;
                                case "S":
                                    message.setSenderId(in.nextLong());
                                    break;
                                case "R":
                                    message.setReceiverId(in.nextLong());
                                    break;
                                case "T":
                                    message.setConversationId(in.nextString());
                                    break;
                                case "MT":
                                    message.setMessageTypeValue(in.nextInt());
                                    break;
                                case "PT":
                                    message.setPayloadTypeValue(in.nextInt());
                                    break;
                                case "P":
                                    message.setPayloadStr(in.nextString());
                                    break;
                                case "CT":
                                    message.setTimestampStr(in.nextString());
                                    break;
                                case "offline":
                                    message.setOffline(in.nextBoolean());
                                    break;
                                default:
                                    in.skipValue();
                                    break;
                            }
                        }
                        messageList.add(message);
                        in.endObject();
                    }
                    body.setMessages(messageList);
                    in.endArray();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return body;
    }
}
