/*
 * Read-only bean filled by GSON in GiftActionConfig.prase. The same class serves both action 8 and
 * action 9, so the entry's action number tells which kind of level lvId refers to.
 */
package com.evmebex.android.gift;

/**
 * Config of a gift reserved to a VIP level (action 8) or nobility (action 9): the level needed and
 * its description.
 */
public class ConfigPrivilege extends GiftConfigBase {

    private int lvId;
    private String desc;
    /** Label background colour when the gift can be sent, and when it cannot. */
    private String bgColor;
    private String dbgColor;

    public int getLvId() {
        return lvId;
    }

    public String getDesc() {
        return desc;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getDbgColor() {
        return dbgColor;
    }
}
