// Stand-in for the rooms' sound effect list (GET /chatroom/v1/sounds on the gift host, see
// com.evmebex.chatroom.service.WeeklyStarApi.getSoundEffects), which can't be had: the effects seeded here (SoundEffectData:
// id, name, icon, click_icon, file), the same for every room; the client downloads an effect's file when it is tapped.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Answers with a deep copy of the seeded list, taken under the instance lock; click_icon always
 * repeats icon.
 */
public class SoundEffectHandlers {

    private final JsonArray effects = new JsonArray();

    private SoundEffectHandlers() {
    }

    /** Adds the endpoint. */
    public static SoundEffectHandlers register(HttpStubServer http) {
        SoundEffectHandlers h = new SoundEffectHandlers();
        http.route("/chatroom/v1/sounds", h::sounds);
        return h;
    }

    /** A sound effect: its name, icon (also when tapped) and sound file. */
    public synchronized void seedEffect(long id, String name, String icon, String file) {
        JsonObject effect = new JsonObject();
        effect.addProperty("id", id);
        effect.addProperty("name", name);
        effect.addProperty("icon", icon);
        effect.addProperty("click_icon", icon);
        effect.addProperty("file", file);
        effects.add(effect);
    }

    private synchronized Object sounds(Request r) {
        return effects.deepCopy();
    }
}
