/*
 * Hashes text from its UTF-8 bytes, so the result does not depend on the device charset; files are
 * hashed by StringUtils.
 */
package com.evmebex.android.lib.utils;

import java.io.File;
import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of text or of a file.
 */
public class MD5Util {

    public static String getMD5String(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return Digest.toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // Any digest or encoding failure gives null, as null text does.
            return null;
        }
    }

    public static String getMD5(File file) {
        return StringUtils.getMD5(file);
    }
}
