/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, both keyed by keyOf, so the
 * same key text must be used in both directions. Cipher text travels as single-line Base64.
 */
package com.evmebex.android.lib.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key made from any text (its MD5), the cipher text as Base64. A value that cannot be
 * converted comes back unchanged.
 */
public class EncryptUtils {

    public static String encrypt(String text, String key) {
        if (text == null || key == null) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.showException(e);
            return text;
        }
    }

    public static String decrypt(String text, String key) {
        if (text == null || key == null) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            // Invalid Base64 or a failing doFinal returns the input itself, so the result alone
            // does not show whether decryption happened.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            LogUtils.showException(e);
            return text;
        }
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        // MD5 always yields 16 bytes, so any key text becomes a 128-bit AES key.
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
    }
}
