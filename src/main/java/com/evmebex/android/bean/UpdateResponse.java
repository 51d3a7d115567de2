/*
 * Read-only result of the update check. There are no setters and no constructor besides the
 * default one, so the private fields can only be filled by reflection-based deserialization;
 * otherwise they stay null or 0.
 */
package com.evmebex.android.bean;

import android.text.TextUtils;

/**
 * Answer of the update check (upgrade/androidUpdateTip): empty when the installed build is the newest.
 */
public class UpdateResponse {
    private long version_code;
    private String new_version;
    private int force_update;
    private String update_log;
    private String update_title;
    private String target_size;
    private String apk_url;

    /** True when the answer names a newer version and where to get it. */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so new_version "2.1" with apk_url null or ""
        // is invalid. version_code and force_update are not checked here.
        return !TextUtils.isEmpty(new_version) && !TextUtils.isEmpty(apk_url);
    }

    public long getVersion_code() {
        return version_code;
    }

    public String getNew_version() {
        return new_version;
    }

    public int getForce_update() {
        return force_update;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public String getUpdate_title() {
        return update_title;
    }

    public String getTarget_size() {
        return target_size;
    }

    public String getApk_url() {
        return apk_url;
    }
}
