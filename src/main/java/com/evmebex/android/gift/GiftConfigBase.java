package com.evmebex.android.gift;

/**
 * Base of the typed configs a gift's "ext" entries carry (free, privilege, limit).
 */
public class GiftConfigBase {
}
