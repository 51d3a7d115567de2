/*
 * Encrypts text with DES in ECB mode with PKCS5 padding, keyed on the UTF-8 bytes of the key, and
 * returns single-line Base64.
 */
package com.evmebex.android.lib.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES with the first eight bytes of the key, the cipher text as Base64.
 */
public class DESUtils {

    /**
     * The encoded text, or null when there is nothing to encode or it fails.
     */
    public static String encode(String key, String data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            // DESKeySpec throws when the key is shorter than eight UTF-8 bytes; that error, like
            // any other, ends in null.
            DESKeySpec spec = new DESKeySpec(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.showException(e);
            return null;
        }
    }
}
