/*
 * Holds one action number and its untyped config as read from JSON. prase converts the config into
 * a typed GiftConfigBase, which getConfigBase then returns.
 */
package com.evmebex.android.gift;

import com.evmebex.android.lib.utils.GSON;

/**
 * One entry of a gift's "ext" list: the action it configures and that action's config, read into
 * its typed form by prase.
 */
public class GiftActionConfig {

    private int action;
    private Object config;
    /**
     * transient keeps this typed copy out of serialization; it stays null until prase runs for a
     * known action.
     */
    private transient GiftConfigBase configBase;

    /** Reads config into the type its action names; other actions keep no typed config. */
    public void prase() {
        Class<? extends GiftConfigBase> type = null;
        if (action == 7) {
            type = ConfigFree.class;
        } else if (action == 8 || action == 9) {
            type = ConfigPrivilege.class;
        } else if (action == 11) {
            type = ConfigLimit.class;
        }
        if (type != null && config != null) {
            // config is serialized back to JSON and parsed again as the chosen type. For example,
            // action 8 gives a ConfigPrivilege, while action 10 picks no type and leaves
            // configBase unchanged.
            configBase = GSON.create().data(GSON.create().json(config)).getSync(type);
        }
    }

    public int getAction() {
        return action;
    }

    public GiftConfigBase getConfigBase() {
        return configBase;
    }
}
