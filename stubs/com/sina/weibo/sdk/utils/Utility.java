// Stand-in for the Weibo SDK's Utility: the one helper the app calls (not served by any reachable registry).
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    /** A new unique id for a shared object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
