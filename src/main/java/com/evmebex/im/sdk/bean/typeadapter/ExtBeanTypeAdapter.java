/*
 * Builds an ExtBean from a JSON object whose keys map one-to-one onto setters, reading most values
 * with nextString and a few with nextInt or nextBoolean, and skipping unrecognised keys. The
 * reader is switched to lenient mode before anything is read. Three keys carry string arrays that
 * are collected into new ArrayLists with null elements dropped, while the "bubble_android" branch
 * calls no setter on the bean. Repeated keys let the last value win.
 */
package com.evmebex.im.sdk.bean.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.im.sdk.bean.ExtBean;

import java.io.IOException;
import java.util.ArrayList;

public class ExtBeanTypeAdapter extends TypeAdapter<ExtBean> {

	/**
	 * nullSafe makes a JSON null for the whole object return null without calling read, and writes
	 * a null bean as JSON null.
	 */
	public static final TypeAdapter<ExtBean> INSTANCE = new ExtBeanTypeAdapter().nullSafe();

    @Override
    public void write(JsonWriter out, ExtBean value) throws IOException {

    }

    @Override
    public ExtBean read(JsonReader in) throws IOException {
        // Lenient mode lets the reader accept input such as unquoted names or single-quoted
        // strings; it is set on the caller's reader and stays on after read returns.
        in.setLenient(true);
        ExtBean bean = new ExtBean();
        in.beginObject();
        while (in.hasNext()) {
            // Names are matched exactly and case-sensitively, so "Username" falls through to
            // skipValue.
            String next = in.nextName();
            switch (next) {
                case "username":
                    // nextString also returns numbers in text form, so 5 and "5" both give "5",
                    // but a JSON null or nested object here throws IllegalStateException.
                    bean.setUsername(in.nextString());
                    break;
                case "avatar":
                    bean.setAvatar(in.nextString());
                    break;
                case "tag":
                    bean.setTag(in.nextString());
                    break;
                case "gouhao":
                    bean.setGouhao(in.nextString());
                    break;
                case "game_icons":
                    bean.setGame_icons(in.nextString());
                    break;
                case "share_ext":
                    bean.setShare_ext(in.nextString());
                    break;
                case "card_type":
                    bean.setCard_type(in.nextString());
                    break;
                case "user_id":
                    bean.setUser_id(in.nextString());
                    break;
                case "user_avatar":
                    bean.setUser_avatar(in.nextString());
                    break;
                case "p_c_nick_name":
                    bean.setP_c_nick_name(in.nextString());
                    break;
                case "p_c_location":
                    bean.setP_c_location(in.nextString());
                    break;
                case "ut":
                    bean.setUt(in.nextString());
                    break;
                case "game_id":
                    bean.setGame_id(in.nextString());
                    break;
                case "pTag":
                    bean.setpTag(in.nextString());
                    break;
                case "p_c_gender":
                    bean.setP_c_gender(in.nextString());
                    break;
                case "click_type":
                    // nextInt accepts 3 or "3" but throws NumberFormatException for 3.5 or
                    // non-numeric text.
                    bean.setClick_type(in.nextInt());
                    break;
                case "group_tips":
                    bean.setGroup_tips(in.nextInt());
                    break;
                case "friends_tips":
                    bean.setFriends_tips(in.nextInt());
                    break;
                case "isGif":
                    // The JSON key is "isGif" while the setter is setGif; nextBoolean rejects a
                    // quoted "true".
                    bean.setGif(in.nextBoolean());
                    break;
                case "p_c_game_star":
                    bean.setP_c_game_star(in.nextString());
                    break;
                case "personal_card_flag":
                    bean.setPersonal_card_flag(in.nextString());
                    break;
                case "p_c_gou_id":
                    bean.setP_c_gou_id(in.nextString());
                    break;
                case "p_c_game_icons":
                    // A null element in this array is consumed and skipped.
                    ArrayList<String> list = new ArrayList<>();
                    // For example ["a",null,"b"] yields the two-element list ["a","b"]; an object
                    // or array element makes nextString throw.
                    in.beginArray();
                    while (in.hasNext()) {
                        // 此处判断数组中的值是否为Object类型的 NULL
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            continue;
                        }
                        // 获取数组中的String
                        list.add(in.nextString());
                    }
                    in.endArray();
                    // The list is created per occurrence, so a present but empty array still sets
                    // an empty list, and a repeated key replaces the earlier list rather than
                    // appending.
                    bean.setP_c_game_icons(list);
                    break;
                case "url":
                    bean.setUrl(in.nextString());
                    break;
                case "rid":
                    bean.setRid(in.nextString());
                    break;
                case "rn":
                    bean.setRn(in.nextString());
                    break;
                case "bubble_android":
                    // No setter is called for this key, so the bean carries no field from it.
                    in.beginObject();
                    while (in.hasNext()) {
                        // 此处判断对象中的值是否为Object类型的 NULL
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            // Unlike the arrays, a null value abandons the whole bean and returns
                            // null.
                            return null;
                        }
                        // 获取对象中的String
                        String bubblein = in.nextString();
                        LogUtils.d(() -> "sssssss:" + bubblein);
                    }
                    in.endObject();
                    break;
                case "share_title":
                    bean.setShare_title(in.nextString());
                    break;
                case "share_content":
                    bean.setShare_content(in.nextString());
                    break;
                case "share_imageurl":
                    bean.setShare_imageurl(in.nextString());
                    break;
                case "highlight_click_text":
                    bean.setHighlight_click_text(in.nextString());
                    break;
                case "hl_click":
                    bean.setHl_click(in.nextString());
                    break;
                case "hl":
                    bean.setHl(in.nextString());
                    break;
                case "sa":
                    bean.setSa(in.nextString());
                    break;
                case "gid":
                    bean.setGid(in.nextString());
                    break;
                case "sn":
                    bean.setSn(in.nextString());
                    break;
                case "marks":
                    // Same null rule as "p_c_game_icons": a null element is consumed and
                    // skipped.
                    ArrayList<String> marksList = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        // 此处判断数组中的值是否为Object类型的 NULL
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            continue;
                        }
                        // 获取数组中的String
                        marksList.add(in.nextString());
                    }
                    in.endArray();
                    bean.setMarks(marksList);
                    break;
                // Same null-skipping loop as "marks"; an empty array yields an empty list rather
                // than leaving game_ids unset.
                case "game_ids":
                    ArrayList<String> game_ids = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        // 此处判断数组中的值是否为Object类型的 NULL
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            continue;
                        }
                        // 获取数组中的String
                        game_ids.add(in.nextString());
                    }
                    bean.setGame_ids(game_ids);
                    in.endArray();
                    break;
                default:
                    // skipValue consumes the entire value, including nested objects or arrays, so
                    // the reader stays positioned at the next name.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        // Any key not present leaves its bean field untouched, so an absent key and one never sent
        // look the same to callers.
        return bean;
    }
}
