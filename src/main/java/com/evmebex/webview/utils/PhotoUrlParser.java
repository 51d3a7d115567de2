package com.evmebex.webview.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.webview.entity.BrowsePhotoEntity;
import com.evmebex.webview.entity.ChatEntity;
import com.evmebex.webview.entity.GoBackEntity;
import com.evmebex.webview.entity.OpenNewWebEntity;
import com.evmebex.webview.entity.RightButtonEntity;
import com.evmebex.webview.entity.SavePhotoEntity;
import com.evmebex.webview.entity.WebScriptButtonEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the bridge URLs sent by web pages into entities.
 * Payloads follow "result=" (7 characters) or are "&&"-separated key=value pairs after "?".
 */
public class PhotoUrlParser {
    /**
     * Decoding happens before the prefix check, so an encoded scheme still matches. Any decoding
     * failure, including a null url, is caught here, leaves decodeUrl null and makes the method
     * return null.
     */
    public static synchronized SavePhotoEntity parseSavePhoto(String url) {
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (decodeUrl == null || !decodeUrl.startsWith("evmebex://savePhoto")) {
            return null;
        }

        try {
            int startLoc = decodeUrl.lastIndexOf("result=") + 7;
            String jsonStr = decodeUrl.substring(startLoc);
            return JSON.parseObject(jsonStr, SavePhotoEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On a decode failure, a wrong prefix or a parse exception, returns a fresh default entity
     * (success 0, totals 0, empty strings) instead of null.
     */
    public static synchronized BrowsePhotoEntity parseBrowsePhotos(String url) {
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl == null || !decodeUrl.startsWith("evmebex://browsePhotos")) {
            return new BrowsePhotoEntity();
        }
        try {
            String jsonStr = decodeUrl.substring(decodeUrl.lastIndexOf("result=") + 7);
            return JSON.parseObject(jsonStr, BrowsePhotoEntity.class);
        } catch (Exception e) {
            return new BrowsePhotoEntity();
        }
    }

    public synchronized static RightButtonEntity parseFeedback(String url) {
        RightButtonEntity entity = new RightButtonEntity();
        String decodeUrl = null;
        // A url that StringUtils.isEmpty rejects skips decoding, so decodeUrl stays null and the
        // default entity comes back.
        if (!StringUtils.isEmpty(url)) {
            try {
                decodeUrl = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (decodeUrl == null || !decodeUrl.startsWith("evmebex://showFeedback")) {
            return entity;
        }

        // indexOf returns -1 when there is no "?", so adding 1 takes the whole decoded URL as the
        // parameter string. Pairs are then split on "&&", so a single "&" stays inside a value.
        String params = decodeUrl.substring(decodeUrl.indexOf("?") + 1);
        if (params == null || "".equalsIgnoreCase(params)) {
            return entity;
        }

        String[] paramArray = params.split("&&");
        if (paramArray == null || paramArray.length <= 0) {
            return entity;
        }

        String tmp;
        for (int i = 0; i < paramArray.length; i++) {
            tmp = paramArray[i];
            if (tmp == null || "".equalsIgnoreCase(tmp)) {
                continue;
            }
            // Only a key starting with "result" is read. Its value is parsed as a JSON object and
            // only its "url" field is copied, leaving the other fields at their defaults. If
            // several such pairs appear, the last one that parses wins.
            if (tmp.startsWith("result")) {
                // An empty or malformed JSON value yields the default entity, as in the "result="
                // parsers.
                try {
                    entity.setUrl(JSONObject.parseObject(tmp.substring(tmp.indexOf("=") + 1)).getString("url"));
                } catch (Exception e) {
                    return entity;
                }
            }
        }
        return entity;
    }

    /**
     * Expects a JSON array after "result=" and maps each element to WebScriptButtonEntity. A wrong
     * prefix, a decode failure or a parse exception gives a new empty ArrayList.
     */
    public static synchronized List<WebScriptButtonEntity> parseRegisterButtons(String url) {
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl == null || !decodeUrl.startsWith("evmebex://registerButton")) {
            return new ArrayList<WebScriptButtonEntity>();
        }
        try {
            String jsonStr = decodeUrl.substring(decodeUrl.lastIndexOf("result=") + 7);
            return JSON.parseArray(jsonStr, WebScriptButtonEntity.class);
        } catch (Exception e) {
            return new ArrayList<WebScriptButtonEntity>();
        }
    }

    public synchronized static RightButtonEntity parseRightButton(String url) {
        RightButtonEntity entity = new RightButtonEntity();

        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Two prefixes are accepted, so rightButtonEvent and multiButtonEvent URLs produce the
        // same kind of entity.
        if (decodeUrl == null || (!decodeUrl.startsWith("evmebex://rightButtonEvent") && !decodeUrl.startsWith("evmebex://multiButtonEvent"))) {
            return entity;
        }

        String params = decodeUrl.substring(decodeUrl.indexOf("?") + 1);
        if (params == null || "".equalsIgnoreCase(params)) {
            return entity;
        }

        String[] paramArray = params.split("&&");
        if (paramArray == null || paramArray.length <= 0) {
            return entity;
        }

        String tmp;
        for (int i = 0; i < paramArray.length; i++) {
            tmp = paramArray[i];
            if (tmp == null || "".equalsIgnoreCase(tmp)) {
                continue;
            }
            // Keys are matched by prefix. "title=Help&&buttonTitle=Go" sets title to "Help" and
            // buttonTitle to "Go", because "buttonTitle" does not start with "title". The first
            // four checks are independent ifs and the last three form one else-if chain. A
            // repeated key overwrites the earlier value.
            if (tmp.startsWith("title")) {
                entity.setTitle(tmp.substring(tmp.indexOf("=") + 1));
            }
            if (tmp.startsWith("buttonTitle")) {
                entity.setButtonTitle(tmp.substring(tmp.indexOf("=") + 1));
            }
            if (tmp.startsWith("showIcon")) {
                entity.setShowIcon(tmp.substring(tmp.indexOf("=") + 1));
            }
            if(tmp.startsWith("buttonImageUrl")){
                entity.setButtonImageUrl(tmp.substring(tmp.indexOf("=") + 1));
            }
            if (tmp.startsWith("loadCurrentWindow")) {
                entity.setLoadCurrentWindow(tmp.substring(tmp.indexOf("=") + 1));
            } else if (tmp.startsWith("url")) {
                entity.setUrl(tmp.substring(tmp.indexOf("=") + 1));
            } else if (tmp.startsWith("ext")) {
                entity.setExt(tmp.substring(tmp.indexOf("=") + 1));
            }
        }
        return entity;
    }

    public static synchronized String parseUploadImage(String url) {
        // falls back to the raw url if decoding fails
        String decodeUrl = url;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl == null || !decodeUrl.startsWith("evmebex://uploadImage")) {
            return "";
        }
        try {
            String imagePath = decodeUrl.substring(decodeUrl.lastIndexOf("result=") + 7);
            return imagePath;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the value of the last "refresh_js" pair, so "?refresh_js=reload()" gives "reload()".
     * It returns an empty string when the prefix differs, when there are no pairs, or when no pair
     * carries that key.
     */
    public static synchronized String parseRefreshRole(String url) {
        String refreshJs = "";
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl == null) {
            return refreshJs;
        }
        if (decodeUrl.startsWith("evmebex://refreshrole")) {
            String params = decodeUrl.substring(decodeUrl.indexOf("?") + 1);
            if (params == null || "".equalsIgnoreCase(params)) {
                return refreshJs;
            }

            String[] paramArray = params.split("&&");
            if (paramArray == null || paramArray.length <= 0) {
                return refreshJs;
            }

            for (int i = 0; i < paramArray.length; i++) {
                String tmp = paramArray[i];
                if (tmp == null || "".equalsIgnoreCase(tmp)) {
                    continue;
                }

                if (tmp.startsWith("refresh_js")) {
                    refreshJs = tmp.substring(tmp.indexOf("=") + 1);
                }
            }
        }
        return refreshJs;
    }

    /**
     * Builds an OpenNewWebEntity from title, url, ext and type pairs. The url value is appended to
     * baseUrl, so "url=/p/1" with baseUrl "B" gives "B/p/1".
     */
    public synchronized static OpenNewWebEntity parseEnterH5(String url, String baseUrl) {
        OpenNewWebEntity entity = new OpenNewWebEntity();
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl == null || !decodeUrl.startsWith("evmebex://enterH5")) {
            return entity;
        }

        String params = decodeUrl.substring(decodeUrl.indexOf("?") + 1);
        if (params == null || "".equalsIgnoreCase(params)) {
            return entity;
        }

        String[] paramArray = params.split("&&");
        if (paramArray == null || paramArray.length <= 0) {
            return entity;
        }

        String tmp;
        for (int i = 0; i < paramArray.length; i++) {
            tmp = paramArray[i];
            if (tmp == null || "".equalsIgnoreCase(tmp)) {
                continue;
            }
            if (tmp.startsWith("title")) {
                entity.setTitle(tmp.substring(tmp.indexOf("=") + 1));
            } else if (tmp.startsWith("url")) {
                entity.setUrl(baseUrl + tmp.substring(tmp.indexOf("=") + 1));
            } else if (tmp.startsWith("ext")) {
                entity.setExt(tmp.substring(tmp.indexOf("=") + 1));
            } else if (tmp.startsWith("type")) {
                entity.setType(tmp.substring(tmp.indexOf("=") + 1));
            }
        }
        return entity;
    }

    /**
     * Uses the same pair parsing as parseEnterH5 but reads only title, url and ext, and keeps url
     * as given with no base prepended.
     */
    public synchronized static GoBackEntity parseGoBack(String url) {
        GoBackEntity entity = new GoBackEntity();

        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl == null || !decodeUrl.startsWith("evmebex://goBackEvent")) {
            return entity;
        }

        String params = decodeUrl.substring(decodeUrl.indexOf("?") + 1);
        if (params == null || "".equalsIgnoreCase(params)) {
            return entity;
        }

        String[] paramArray = params.split("&&");
        if (paramArray == null || paramArray.length <= 0) {
            return entity;
        }

        String tmp;
        for (int i = 0; i < paramArray.length; i++) {
            tmp = paramArray[i];
            if (tmp == null || "".equalsIgnoreCase(tmp)) {
                continue;
            }
            if (tmp.startsWith("title")) {
                entity.setTitle(tmp.substring(tmp.indexOf("=") + 1));
            } else if (tmp.startsWith("url")) {
                entity.setUrl(tmp.substring(tmp.indexOf("=") + 1));
            } else if (tmp.startsWith("ext")) {
                entity.setExt(tmp.substring(tmp.indexOf("=") + 1));
            }
        }
        return entity;
    }

    /**
     * Parses the payload as a JSON object and serializes it again, so the caller gets normalized
     * JSON text. Any exception, including a payload that is not an object, gives an empty string.
     */
    public static synchronized String parseImmersive(String url) {
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl == null || !decodeUrl.startsWith("evmebex://immersive")) {
            return "";
        }

        try {
            String immersiveStr = decodeUrl.substring(decodeUrl.lastIndexOf("result=") + 7);
            return JSON.parseObject(immersiveStr).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public synchronized static ChatEntity parsePrivateChat(String url) {
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl == null || !decodeUrl.startsWith("evmebex://privateChat")) {
            return null;
        }

        try {
            String immersiveStr = decodeUrl.substring(decodeUrl.lastIndexOf("result=") + 7);
            Gson gson = new Gson();
            return gson.fromJson(immersiveStr, ChatEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

}
