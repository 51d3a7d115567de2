/*
 * Gson type adapter that fills a FriendsEntity from one JSON object. It reads the same keys as the
 * blank entity adapter plus user_v_icon and skips keys it does not know. FRIENDS_ENTITY_ADAPTER is
 * the nullSafe wrapper, so a JSON null reads as null.
 */
package com.evmebex.greendao.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.greendao.model.GameIconsString;

import java.io.IOException;
import java.util.ArrayList;

public class FriendsEntityAdapter extends TypeAdapter {
    public static final TypeAdapter<FriendsEntity> FRIENDS_ENTITY_ADAPTER = new FriendsEntityAdapter().nullSafe();

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeFriendsEntity(out, (FriendsEntity) value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readFriendsEntity(in);
    }

    public void writeFriendsEntity(JsonWriter out, FriendsEntity entity) throws IOException {

    }

    /**
     * A JSON null in a string field makes nextString throw IllegalStateException; numbers are
     * accepted there and kept as their text.
     */
    public FriendsEntity readFriendsEntity(JsonReader in) throws IOException {
        FriendsEntity friendsEntity = new FriendsEntity();
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "user_id":
                    friendsEntity.setUser_id(in.nextString());
                    break;
                case "username":
                    friendsEntity.setUsername(in.nextString());
                    break;
                case "avatar":
                    friendsEntity.setAvatar(in.nextString());
                    break;
                case "gouhao":
                    friendsEntity.setGouhao(in.nextString());
                    break;
                case "gender":
                    friendsEntity.setGender(in.nextInt());
                    break;
                case "update_time":
                    friendsEntity.setUpdate_time(in.nextString());
                    break;
                case "user_v_icon":
                    friendsEntity.setUser_v_icon(in.nextString());
                    break;
                case "game_ids":
                    ArrayList<GameIconsString> game_ids = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()){
                        // A null element in game_ids is consumed and skipped.
                        if(in.peek() == JsonToken.NULL){
                            in.nextNull();
                            continue;
                        }
                        GameIconsString string = new GameIconsString();
                        // Ids are read as ints and stored as decimal text: [3, "12", null] gives
                        // "3" and "12". A fractional or non-numeric element such as 1.5 throws
                        // NumberFormatException.
                        string.setVal(""+in.nextInt());
                        // getCompositeKeys is taken per element during parsing, so fields that
                        // follow game_ids in the JSON are not yet set on the entity at that point.
                        string.setValid(friendsEntity.getCompositeKeys());
                        game_ids.add(string);
                    }
                    friendsEntity.setGame_ids(game_ids);
                    in.endArray();
                    break;
                default:
                    // skipValue discards a whole nested object or array, so an unknown key never
                    // leaves the reader in the middle of a value.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return friendsEntity;
    }
}
