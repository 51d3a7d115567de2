/*
 * Read-only config bean filled by GSON in GiftActionConfig.prase; cd and limit stay 0 when their
 * keys are absent.
 */
package com.evmebex.android.gift;

/**
 * Config of a free gift (action 7): the cooldown in seconds and how many may be sent.
 */
public class ConfigFree extends GiftConfigBase {

    private int cd;
    private int limit;

    public int getCd() {
        return cd;
    }

    public int getLimit() {
        return limit;
    }
}
