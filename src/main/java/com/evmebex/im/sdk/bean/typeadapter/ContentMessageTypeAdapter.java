/*
 * Reads one ContentMessage from a JSON object with short keys, dispatching each name to its setter
 * and skipping unknown names with skipValue, which consumes nested values under them whole. The
 * uuid key here is "uuid", whereas the list adapter reads "U". INSTANCE's nullSafe wrapper maps a
 * JSON null to a null message.
 */
package com.evmebex.im.sdk.bean.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.evmebex.im.sdk.bean.ContentMessage;

import java.io.IOException;

public class ContentMessageTypeAdapter extends TypeAdapter<ContentMessage> {

	public static final TypeAdapter<ContentMessage> INSTANCE = new ContentMessageTypeAdapter().nullSafe();

    @Override
    public void write(JsonWriter out, ContentMessage value) throws IOException {}

    @Override
    public ContentMessage read(JsonReader in) throws IOException {
        // Keys absent from the input leave the new message's fields untouched, and a repeated key
        // overwrites the earlier value.
        ContentMessage message = new ContentMessage();
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "uuid":
                    message.setUuid(in.nextString());
                    break;
                case "ro":
                    message.setRole(in.nextString());
                    break;
                case "S":
                    // nextLong accepts a number or a quoted numeric string, so both 10 and "10"
                    // set senderId to 10.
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
                    // nextBoolean requires a JSON true or false; a string "true" throws
                    // IllegalStateException.
                    message.setOffline(in.nextBoolean());
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return message;
    }
    
}
