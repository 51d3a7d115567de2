/*
 * Read-only bean filled by GSON in GiftActionConfig.prase from a gift's ext entry; either list is
 * null when its key is absent.
 */
package com.evmebex.android.gift;

import java.util.List;

/**
 * Config of a gift limited to some rooms and room owners (action 11).
 */
public class ConfigLimit extends GiftConfigBase {

    private List<Long> roomIds;
    private List<Long> userIds;

    public List<Long> getRoomIds() {
        return roomIds;
    }

    public List<Long> getUserIds() {
        return userIds;
    }
}
