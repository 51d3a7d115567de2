/*
 * Static string helpers for emptiness, phone and URL checks, dates, full-width text, file MD5 and
 * partly scaled text. The three patterns are compiled once and shared, and nothing else is kept
 * between calls.
 */
package com.evmebex.android.lib.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String checks and conversions shared by the whole app.
 */
public class StringUtils {

    private static final Pattern CHINA_MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern OTHER_MOBILE = Pattern.compile("^\\d{5,15}$");
    /**
     * Takes a scheme of http, https, ftp or file in any case, followed by at least one character
     * and no whitespace.
     */
    private static final Pattern URL = Pattern.compile("^(https?|ftp|file)://[^\\s]+$", Pattern.CASE_INSENSITIVE);

    /**
     * Null or zero length.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null, blank, or the text "null" as servers send it for a missing value.
     */
    public static boolean isEmptyOrNullStr(String str) {
        // Trimming first means " NULL " and "   " both count as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Null becomes "", any other value is returned as is.
     */
    public static String setNotNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * A number is legal for the country code when it has only digits: eleven starting with 1 for
     * China (+86), five to fifteen for any other code.
     */
    public static boolean isMobileNumLegalNew(String countryCode, String phone) {
        if (isEmpty(phone)) {
            return false;
        }
        // The code is trimmed and its plus sign dropped, so "+86", "86" and a missing code all use
        // the China rule. The phone itself is not trimmed, so spaces make it fail; code "1" with
        // "12345" passes.
        String code = countryCode == null ? "" : countryCode.trim().replace("+", "");
        if (isEmpty(code) || "86".equals(code)) {
            return CHINA_MOBILE.matcher(phone).matches();
        }
        return OTHER_MOBILE.matcher(phone).matches();
    }

    public static boolean isUrlLegal(String url) {
        return !isEmpty(url) && URL.matcher(url.trim()).matches();
    }

    /**
     * Formats a millisecond timestamp as MM-dd HH:mm.
     */
    public static String convertTimestampToMMDDHHmm(long timestamp) {
        // A new formatter is made on each call, in the default time zone, because a
        // SimpleDateFormat keeps state while formatting and cannot be shared between threads.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Full-width form: ASCII punctuation and letters become their full-width versions and spaces
     * become ideographic spaces, so mixed text wraps evenly.
     */
    public static String toDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                // 65248 is the distance from ASCII 33 to 126 to the full-width block, so 'A' (65)
                // becomes 65313, a full-width A.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * Hex MD5 of the file's bytes, or null when it cannot be read.
     */
    public static String getMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 8 KB chunks, so a large file is never held in memory at once.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff keeps negative bytes positive, so -1 prints as "ff" and every
                // byte takes two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any read or digest failure gives null; the stream is still closed below, and a
            // failing close is ignored.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Shows text in the view with the characters from start to end scaled by proportion.
     */
    public static void fontSmall(TextView view, String text, float proportion, int start, int end) {
        if (view == null || text == null) {
            return;
        }
        SpannableString span = new SpannableString(text);
        // end is cut to the text's length and a bad range sets no span, so "12.50" with start 2
        // and end 10 scales ".50".
        end = Math.min(end, text.length());
        if (start >= 0 && start < end) {
            span.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }
}
