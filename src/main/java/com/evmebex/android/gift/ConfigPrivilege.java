package com.evmebex.android.gift;

/**
 * Config of a gift reserved to a VIP level (action 8) or nobility (action 9): the level needed and
 * its description.
 */
public class ConfigPrivilege extends GiftConfigBase {

    private int lvId;
    private String desc;

    public int getLvId() {
        return lvId;
    }

    public String getDesc() {
        return desc;
    }
}
