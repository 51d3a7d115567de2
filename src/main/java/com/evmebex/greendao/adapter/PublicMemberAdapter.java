/*
 * Gson type adapter that builds a PublicMember from a JSON object, keeping update_time, pubid and
 * username and skipping every other key.
 */
package com.evmebex.greendao.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.evmebex.android.news.entity.PublicMember;

import java.io.IOException;

public class PublicMemberAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
            writePublicMember(out, (PublicMember) value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return  readPublicMember(in);
    }

    public void writePublicMember(JsonWriter out, PublicMember member) throws IOException {

    }

    public PublicMember readPublicMember(JsonReader in) throws IOException {
        PublicMember publicMember = new PublicMember();
        // No nullSafe wrapper is applied in this file, so reading a JSON null here makes
        // beginObject throw IllegalStateException.
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {
                case "update_time":
                    // nextString accepts numbers too, so an update_time of 17 is stored as "17"; a
                    // JSON null here throws IllegalStateException.
                    publicMember.setUpdate_time(in.nextString());
                    break;
                case "pubid":
                    publicMember.setPubid(in.nextString());
                    break;
                case "username":
                    publicMember.setUsername(in.nextString());
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return publicMember;
    }
}
