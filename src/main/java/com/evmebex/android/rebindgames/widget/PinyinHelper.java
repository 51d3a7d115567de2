/*
 * Wraps one lazily built ICU Transliterator that runs Han-Latin and then Latin-ASCII; the ASCII
 * step strips the tone marks. A null input returns null. android.icu.text requires API level 24 or
 * later.
 */
package com.evmebex.android.rebindgames.widget;

import android.icu.text.Transliterator;

/**
 * Spells Chinese text in pinyin without tone marks (e.g. "张三" gives "zhang san"); other text
 * comes back as Latin letters. Used to sort and index names by their first letter.
 */
public class PinyinHelper {

    private static Transliterator transliterator;

    /**
     * synchronized guards both the lazy creation and the transliterate call, so the single shared
     * instance is only ever used by one thread at a time.
     */
    public static synchronized String toPinyin(String text) {
        if (text == null) {
            return null;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }
}
