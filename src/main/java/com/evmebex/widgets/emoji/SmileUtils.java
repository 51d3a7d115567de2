/*
 * Builds the emoji list once, lazily, from two fixed code-point ranges. It also scans text code
 * point by code point, attaching an EmojiImageSpan wherever a drawable named after the code point
 * in lowercase hex exists. getEmojiCache is synchronized and returns the same shared list on every
 * call.
 */
package com.evmebex.widgets.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * The classic emoji: the list the emoji panel offers (one Unicode emoji per entry) and the
 * drawing of an emoji as its picture where the app has one (drawable "emoji_<hex code point>").
 * Emoji without a picture stay text.
 */
public class SmileUtils {

    /**
     * The bounds are inclusive, giving 80 + 32 = 112 entries in total.
     */
    private static final int[][] EMOJI_RANGES = {{0x1F600, 0x1F64F}, {0x1F910, 0x1F92F}};

    private static List<String> emojiCache;

    /** Every classic emoji, in panel order. */
    public static synchronized List<String> getEmojiCache() {
        if (emojiCache == null) {
            emojiCache = new ArrayList<>();
            for (int[] range : EMOJI_RANGES) {
                for (int codePoint = range[0]; codePoint <= range[1]; codePoint++) {
                    emojiCache.add(new String(Character.toChars(codePoint)));
                }
            }
        }
        return emojiCache;
    }

    /** The picture of an emoji, 0 when the app has none. */
    public static int getEmojiResource(Context context, int codePoint) {
        // getIdentifier looks the name up at run time and yields 0 when no drawable matches; for
        // example, 0x1F600 looks for emoji_1f600.
        return context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint), "drawable", context.getPackageName());
    }

    /** Whether the text is one classic emoji. */
    public static boolean containsKey(String key) {
        // contains compares whole strings, so text with anything before or after the emoji gives
        // false.
        return key != null && getEmojiCache().contains(key);
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = new SpannableString(text == null ? "" : text);
        addEmojiSmiles(context, spannable);
        return spannable;
    }

    /** Puts the picture over every emoji of the text that has one. */
    public static boolean addEmojiSmiles(Context context, Spannable spannable) {
        boolean changed = false;
        int i = 0;
        while (i < spannable.length()) {
            int codePoint = Character.codePointAt(spannable, i);
            int length = Character.charCount(codePoint);
            // Only supplementary code points (two chars) are tried, which covers both ranges, and
            // single-char symbols are never replaced.
            if (length > 1) {
                int resId = getEmojiResource(context, codePoint);
                // Skipping ranges that already carry an EmojiImageSpan means repeated calls on the
                // same text add no duplicate spans.
                if (resId != 0 && spannable.getSpans(i, i + length, EmojiImageSpan.class).length == 0) {
                    spannable.setSpan(new EmojiImageSpan(context, resId), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    changed = true;
                }
            }
            // Advancing by charCount keeps i on code-point starts, and an unpaired surrogate
            // counts as one char.
            i += length;
        }
        return changed;
    }
}
