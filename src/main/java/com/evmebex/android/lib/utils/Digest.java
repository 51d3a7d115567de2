/*
 * Hashes the UTF-8 bytes of a string with any MessageDigest algorithm and renders the result as
 * lower-case hex. A null text gives null, and so does an unknown algorithm name, after logging.
 */
package com.evmebex.android.lib.utils;

import java.io.File;
import java.security.MessageDigest;

/**
 * Message digests as lower-case hex.
 */
public class Digest {

    /**
     * The digest of the text with the named algorithm, such as "MD5" or "SHA1".
     */
    public static String compute(String text, String algorithm) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            LogUtils.showException(e);
            return null;
        }
    }

    public static String computeMD5(String text) {
        return compute(text, "MD5");
    }

    public static String computeMD5(File file) {
        return StringUtils.getMD5(file);
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking to 0..255 makes every byte exactly two digits, so 0x0a becomes "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
