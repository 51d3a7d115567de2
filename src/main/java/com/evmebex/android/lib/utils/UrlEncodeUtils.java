/*
 * Percent-encodes strings with Android's Uri.encode plus extra escapes, and tests whether a
 * string's first escape looks like a three-byte UTF-8 sequence.
 */
package com.evmebex.android.lib.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlEncodeUtils {
    /**
     * 对URL进行编码，空结果返回空字符串
     */
    public synchronized static String encode(String url) {
        String encodeUrl = Uri.encode(url, "utf-8");
        if (!TextUtils.isEmpty(encodeUrl)) {
            // Uri.encode leaves ! ' ( ) * unescaped, so they are replaced here; for example "it's
            // (1)" becomes "it%27s%20%281%29".
            encodeUrl = encodeUrl.replace(" ", "%20").
                    replace("!", "%21").
                    replace("'", "%27").
                    replace("(", "%28").
                    replace(")", "%29").
                    replace("*", "%2A");
            encodeUrl = encodeUrl.replace("+", "%2B");
            return encodeUrl;
        } else {
            return "";
        }


    }

    // Collects the positions after each '%' followed by -1; a UTF-8 encoded char gives "147-1"
    private static boolean Utf8codeCheck(String sign) {
        String sign1 = "";
        if (sign.startsWith("%e")) {
            int i = 0;
            while (i != -1) {
                i = sign.indexOf("%", i);
                if (i != -1) {
                    i++;
                }
                sign1 += i;
            }
        }
        return sign1.equals("147-1");
    }

    public static boolean isUtf8Url(String url) {
        url = url.toLowerCase();
        int pos = url.indexOf("%");
        // When more than nine characters follow the first '%', only those nine are checked, so
        // "x%E4%B8%AD%E6" becomes "%e4%b8%ad"; otherwise the whole string is checked and must
        // itself start with "%e".
        if ((pos != -1) && (url.length() - pos > 9)) {
            url = url.substring(pos, pos + 9);
        }
        return Utf8codeCheck(url);
    }

}
