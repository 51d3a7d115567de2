/*
 * Loads game tags from a JSON file stored as a raw resource. readRawFile looks up the resource id
 * by name and reads the file as UTF-8 text. loadBindGameTags then has Gson parse that text into a
 * list of BindGameTag.
 */
package com.evmebex.android.rebindgames.tags;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.lib.utils.ResourcesId;
import com.evmebex.android.rebindgames.entity.BindGameTag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class TagLoader {

    /**
     * Returns the empty list made up front when reading fails with an IOException; otherwise it
     * returns whatever Gson produced.
     */
    public static ArrayList<BindGameTag> loadBindGameTags(Context context, String bindGameTagJsonPath) {
        ArrayList<BindGameTag> bindList = new ArrayList<>();

        try {
            String jsonInfo = readRawFile(context, bindGameTagJsonPath);
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds BindGameTag
            // elements instead of plain maps.
            Type listType = new TypeToken<ArrayList<BindGameTag>>() {
            }.getType();
            bindList = new Gson().fromJson(jsonInfo, listType);

        } catch (IOException e) {
        }

        return bindList;
    }

    /**
     * path is a resource name of type "raw", not a file path. Lines are joined without their line
     * breaks, so the returned text has no newlines.
     */
    public static String readRawFile(Context context, String path) throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStream inputStream;
        int id = ResourcesId.getResourcesId(context, "raw", path);

        inputStream = context.getResources().openRawResource(id);

        InputStreamReader inputreader = null;
        BufferedReader buffreader = null;

        try {
            inputreader = new InputStreamReader(inputStream, "UTF-8");
            buffreader = new BufferedReader(inputreader);

            String line;
            while ((line = buffreader.readLine()) != null) {
                sb.append(line);
            }
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        } finally {

            if (inputreader != null)
                inputreader.close();
            if (buffreader != null)
                buffreader.close();
            if (inputStream != null)
                inputStream.close();
        }

        return sb.toString();
    }
}
