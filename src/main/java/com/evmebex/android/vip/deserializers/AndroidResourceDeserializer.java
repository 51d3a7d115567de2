/*
 * Builds an AndroidResource from a JSON value in one of two shapes: an object whose "1x", "2x" and
 * "3x" members are read as strings, or a string whose contents are themselves JSON and are parsed
 * with a plain Gson.
 */
package com.evmebex.android.vip.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.evmebex.android.vip.AndroidResource;

import java.lang.reflect.Type;

public class AndroidResourceDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return deserializeResource(jsonElement, type, jsonDeserializationContext);
    }

    public AndroidResource deserializeResource(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        AndroidResource resource = new AndroidResource();

        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            // All three keys are expected, since JsonObject.get returns null for an absent key,
            // and each value must be a JSON primitive for getAsString.
            JsonElement oneXElement = jsonObject.get("1x");
            JsonElement twoXElement = jsonObject.get("2x");
            JsonElement threeXElement = jsonObject.get("3x");

            resource.setOneX(oneXElement.getAsString());
            resource.setTwoX(twoXElement.getAsString());
            resource.setThreeX(threeXElement.getAsString());
        } else {
            // The string is parsed again as JSON, so here the outer value is a quoted JSON
            // document rather than an object.
            String resJson = jsonElement.getAsString();
            Gson gson = new Gson();
            resource = gson.fromJson(resJson, AndroidResource.class);
        }

        return resource;
    }
}
