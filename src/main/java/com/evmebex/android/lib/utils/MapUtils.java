/*
 * Removes one entry from a map, following the order of its key set.
 */
package com.evmebex.android.lib.utils;

import java.util.Iterator;
import java.util.Map;

/**
 * Map helpers.
 */
public class MapUtils {

    /**
     * Removes the entry the map's iterator gives first.
     */
    public static void removeFirst(Map<?, ?> map) {
        if (map == null) {
            return;
        }
        Iterator<?> iterator = map.keySet().iterator();
        // Removing through the key-set iterator removes the entry from the map; for a HashMap the
        // first entry follows hash order.
        if (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }
}
