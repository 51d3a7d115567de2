package com.evmebex.android.lib.framework;

import java.io.File;

/**
 * Wraps where an image, animation or sound comes from into one string: "res://id",
 * "asset://name", "file://path", or a plain http(s) address.
 */
public class SourceWapper {

    private static final String SEPARATOR = "://";

    public static String res(int resId) {
        // The id is written in decimal, so get returns a string that the caller parses back to an
        // int.
        return "res" + SEPARATOR + resId;
    }

    public static String assets(String name) {
        return "asset" + SEPARATOR + name;
    }

    public static String file(String path) {
        return "file" + SEPARATOR + path;
    }

    /** Null when there is no file (a gift not unpacked yet), so the image shows its failure placeholder. */
    public static String file(File file) {
        return file == null ? null : file(file.getPath());
    }

    /**
     * "res", "asset", "file" or "http" (for http and https), "" for anything else.
     */
    public static String getType(String source) {
        if (source == null) {
            return "";
        }
        int index = source.indexOf(SEPARATOR);
        // An index of 0 means the string starts with the separator and has no type, so "://x"
        // gives "".
        if (index <= 0) {
            return "";
        }
        String type = source.substring(0, index).toLowerCase();
        return "https".equals(type) ? "http" : type;
    }

    /**
     * What follows the type: the resource id, asset name or file path. A string without a type is
     * returned as is.
     */
    public static String get(String source) {
        if (source == null) {
            return null;
        }
        int index = source.indexOf(SEPARATOR);
        return index < 0 ? source : source.substring(index + SEPARATOR.length());
    }
}
