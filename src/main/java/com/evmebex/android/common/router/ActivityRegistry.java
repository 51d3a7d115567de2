/*
 * Maps string route keys to Activity classes through one static map, which gets five default
 * routes when the singleton is first built. getInstance lazily creates the instance, whose
 * constructor creates the map and registers the defaults. register adds or replaces a mapping, and
 * getTargets exposes the map for lookups.
 */
package com.evmebex.android.common.router;

import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.ShareSelectMemberActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.share.ShareActivity;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Packaging some of the methods of operation HashMap
 */

public class ActivityRegistry {

    @SuppressWarnings("rawtypes")
    private static ConcurrentHashMap<String, Class> targets;

    private static ActivityRegistry instance;

    @SuppressWarnings("rawtypes")
    public ConcurrentHashMap<String, Class> getTargets() {
        return targets;
    }

    @SuppressWarnings("unchecked")
    public void register(String target, Class cls) {
        ensureTargets().put(target, cls);
    }

    /** @return the targets */
    @SuppressWarnings("rawtypes")
    private ConcurrentHashMap<String, Class> ensureTargets() {
        if (targets == null) {
            targets = new ConcurrentHashMap<String, Class>(50);
        }
        return targets;
    }

    @SuppressWarnings("unchecked")
    private ActivityRegistry() {
        ensureTargets();
        register("TARGET_MAIN", MainActivity.class);
        register("TARGET_WEBVIEW", BaseGreenWebViewActivity.class);
        register("TARGET_REGISTER_AND_LOGIN",
                RegisterAndLoginActivity.class);
        register("TARGET_SHARE", ShareActivity.class);
        register("TARGET_SHARE_SELECT_MEMBER",
                ShareSelectMemberActivity.class);
    }


    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }
}
