/*
 * Null-tolerant list helpers; subList always returns a new ArrayList, so the result can be changed
 * without touching the source.
 */
package com.evmebex.android.lib.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers that accept null lists and out-of-range bounds.
 */
public class ListUtils {

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * A new list of the items from start up to end, with the bounds cut to the list's size.
     */
    public static <T> List<T> subList(List<T> list, int start, int end) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // Bounds are clamped: a list of 5 with start -2 and end 10 gives items 0 to 4, and a start
        // at or past end gives an empty list.
        int from = Math.max(0, start);
        int to = Math.min(list.size(), end);
        if (from < to) {
            result.addAll(list.subList(from, to));
        }
        return result;
    }
}
