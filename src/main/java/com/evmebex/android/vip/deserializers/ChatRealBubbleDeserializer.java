/*
 * Builds a ChatRealBubble from JSON by reading the "left", "right" and "room" members of an object
 * as AndroidResource backgrounds through AndroidResourceDeserializer. When the value is a string
 * instead, that string's contents are parsed as a whole bubble with a plain Gson.
 */
package com.evmebex.android.vip.deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.evmebex.android.vip.AndroidResource;
import com.evmebex.android.vip.ChatRealBubble;

import java.lang.reflect.Type;

public class ChatRealBubbleDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return deserializeBubble(jsonElement, type, jsonDeserializationContext);
    }

    public ChatRealBubble deserializeBubble(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        ChatRealBubble bubble = new ChatRealBubble();

        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            JsonElement left = jsonObject.get("left");
            JsonElement right = jsonObject.get("right");
            JsonElement room = jsonObject.get("room");

            // Registering the resource deserializer lets each of the three members be either a
            // 1x/2x/3x object or a JSON-encoded string.
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(AndroidResource.class, new AndroidResourceDeserializer());

            Gson gson = builder.create();

            // toString re-serializes each member to JSON text, which the Gson above parses again;
            // all three members must be present, since get returns null for an absent one.
            bubble.setLeftBackground(gson.fromJson(left.toString(), AndroidResource.class));
            bubble.setRightBackground(gson.fromJson(right.toString(), AndroidResource.class));
            bubble.setRoomBackground(gson.fromJson(room.toString(), AndroidResource.class));
        } else {
            String bubbleJson = jsonElement.getAsString();
            // This Gson has no adapters registered, unlike the one used in the object branch.
            Gson gson = new Gson();
            bubble = gson.fromJson(bubbleJson, ChatRealBubble.class);
        }

        return bubble;
    }
}
