/*
 * Gson type adapter that builds a BlankEntity from one JSON object field by field, skipping keys
 * it does not know. Reading goes through readBlankEntity. The shared BLANK_ENTITY_ADAPTER wraps
 * this adapter with nullSafe, so a JSON null yields null instead of an entity.
 */
package com.evmebex.greendao.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.evmebex.greendao.model.BlankEntity;
import com.evmebex.greendao.model.val.StringBlackUserGameIcon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BlankEntityAdapter extends TypeAdapter{
    public static final TypeAdapter<BlankEntity> BLANK_ENTITY_ADAPTER = new BlankEntityAdapter().nullSafe();

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeBlankEntity(out, (BlankEntity) value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readBlankEntity(in);
    }

    public void writeBlankEntity(JsonWriter out, BlankEntity entity) throws IOException {

    }

    /**
     * String fields use nextString, which also accepts a JSON number and returns its text; a JSON
     * null in one of them makes nextString throw IllegalStateException.
     */
    public BlankEntity readBlankEntity(JsonReader in) throws IOException {
        BlankEntity blankEntity = new BlankEntity();
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "user_id":
                    blankEntity.setUser_id(in.nextString());
                    break;
                case "username":
                    blankEntity.setUsername(in.nextString());
                    break;
                case "avatar":
                    blankEntity.setAvatar(in.nextString());
                    break;
                case "gouhao":
                    blankEntity.setGouhao(in.nextString());
                    break;
                case "gender":
                    // nextInt accepts 1 or "1" but throws NumberFormatException for non-numeric
                    // text.
                    blankEntity.setGender(in.nextInt());
                    break;
                case "update_time":
                    blankEntity.setUpdate_time(in.nextString());
                    break;
                case "game_ids":
                    List<StringBlackUserGameIcon> game_ids = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()){
                        // A null element in game_ids is consumed and skipped.
                        if(in.peek() == JsonToken.NULL){
                            in.nextNull();
                            continue;
                        }
                        StringBlackUserGameIcon string = new StringBlackUserGameIcon();
                        // Each element is kept as text: ["12", null, 7] gives two entries, "12"
                        // and "7".
                        string.setVal(in.nextString());
                        // getCompositeKeys is read while the array is parsed, so if it draws on
                        // the entity's fields, only the fields that came before game_ids in the
                        // JSON are set at that point.
                        string.setValid(blankEntity.getCompositeKeys());
                        game_ids.add(string);
                    }
                    blankEntity.setGame_ids(game_ids);
                    in.endArray();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return blankEntity;
    }
}
