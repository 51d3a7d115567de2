/*
 * Computes a lowercase hex MD5 of a byte array, narrows a long to an int by parsing its decimal
 * text, and maps message-type codes to display labels. The hex methods chain: md5Hex digests the
 * input, the whole-array toHex hands the full range to the ranged toHex, and that method indexes
 * HEX_DIGITS once per half-byte. The constant digit table is the only shared state.
 */
package com.liulishuo.filedownloader.d;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers: MD5 hex digest, a long-to-int conversion and labels for message types.
 */
public class CommonUtils {
    // lowercase hex digits
    protected static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    // MD5 digest of the data as a lowercase hex string, "" if MD5 is unavailable
    public static String md5Hex(byte[] data) {
        // Stays "" when MD5 is unavailable, so callers have to handle an empty key.
        String cacheKey = "";

        // A new MessageDigest is made on every call, so no digest state carries over between
        // calls; the 16-byte MD5 result becomes a 32-character string.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            cacheKey = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return cacheKey;
    }

    // whole array as hex
    private static String toHex(byte[] bytes) {
        // Passes offset 0 and the full length, so an empty array gives an empty string.
        return toHex(bytes, 0, bytes.length);
    }

    // hex of bytes[offset .. offset + length)
    private static String toHex(byte[] bytes, int offset, int length) {
        // Each byte becomes exactly two hex characters, so this capacity is never exceeded.
        StringBuffer buffer = new StringBuffer(length * 2);
        // end is exclusive, and the range must lie inside the array: an index past its end throws
        // ArrayIndexOutOfBoundsException.
        int end = offset + length;

        for (int index = offset; index < end; ++index) {
            // Masking with 240 before the shift drops sign extension. For example, byte 0xAB (-85)
            // gives 0xA0 >> 4 = 10, which is 'a', and 15 & 0xAB = 11, which is 'b'.
            buffer.append(HEX_DIGITS[(240 & bytes[index]) >> 4]).append(HEX_DIGITS[15 & bytes[index]]);
        }

        return buffer.toString();
    }

    // long to int via its decimal text, 0 if it is out of int range
    public static int longToInt(long value) {
        int result = 0;

        // In-range values come back unchanged; for example, -42 becomes "-42" and parses back to
        // -42.
        try {
            // Values outside the int range fail to parse and leave 0. For example, 3000000000
            // returns 0, not a wrapped negative number.
            result = Integer.parseInt(value + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    // display name of a message type
    public static String messageTypeLabel(int type) {
        // Only 2, 3, 4 and 100 have labels of their own; 1 or 5, for example, fall out of the
        // switch to the default after it.
        switch (type) {
            case 2:
                return "表情";
            case 3:
                return "图片";
            case 4:
                return "语音";
            case 100:
                return "送礼";
        }
        // Any type not listed here, including negatives, gets the text label.
        return "文字";
    }
}
