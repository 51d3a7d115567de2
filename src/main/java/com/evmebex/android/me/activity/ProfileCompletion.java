/*
 * Tracks how complete a user profile is and whether its listed content has changed. Callers
 * register KeyValueView rows with addKeyValueView, set the user info (which derives avatarUrl),
 * then call updateHasAvatar so getCompletionPercent can count the avatar. Change detection
 * compares an MD5 of a string list's toString against the hash stored by updateHash. The modified
 * and loaded flags are set from outside and combined in isChanged.
 */
package com.evmebex.android.me.activity;

import android.text.TextUtils;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.view.KeyValueView;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.image.ImageLoader3;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

final class ProfileCompletion {

    boolean modified = false;
    /**
     * An empty hash means none has been stored yet, and hasContentChanged handles that case
     * separately.
     */
    String contentHash = "";
    /**
     * Rows are held only through soft references.
     */
    private List<SoftReference<KeyValueView>> keyValueViews;
    boolean loaded = false;
    boolean hasAvatar = false;
    String avatarUrl = "";
    UserInfoBean userInfo;
    int score = 0;

    public void updateHash(List<String> stringList) {
        if (stringList != null) {
            contentHash = MD5Util.getMD5String(stringList.toString());
        }
    }

    public void setUserInfo(UserInfoBean userInfo) {
        // A null argument is replaced by an empty bean, so the avatar lookup below always has an
        // object to read from.
        this.userInfo = userInfo != null ? userInfo : new UserInfoBean();
        this.avatarUrl = ImageLoader3.getInstance().getAvatarUrl(this.userInfo.getUser_id(),
                UserStore.getHxUserId(),
                this.userInfo.getUpdate_time());
    }

    public boolean isChanged() {
        return modified || loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean hasContentChanged(List<String> stringList) {
        if (stringList != null && !"".equals(contentHash)) {
            // With a stored hash and a list, the result depends only on whether the MD5 of the
            // list's toString differs from the stored hash.
            return !contentHash.equals(MD5Util.getMD5String(stringList.toString()));
        }
        // Without a stored hash, a non-empty list counts as changed and an empty list does not.
        return !"".equals(contentHash) || !stringList.isEmpty();
    }

    public void updateHasAvatar() {
        // Reads avatarUrl, so it must run after setUserInfo to reflect the current user.
        hasAvatar = !TextUtils.isEmpty(avatarUrl);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void addKeyValueView(KeyValueView keyValueView) {
        if (keyValueViews == null) {
            keyValueViews = new ArrayList<>();
        }
        keyValueViews.add(new SoftReference<>(keyValueView));
    }

    // Weighted share of filled-in fields; the avatar counts as one extra point.
    public int getCompletionPercent() {
        if (keyValueViews != null && keyValueViews.size() > 0) {
            int completed = 0;
            // Starts at 1 to reserve the avatar's point. Example: rows weighing 2 and 3, only the
            // first filled, avatar present gives completed 2+1=3, total 6, result 3*100/6=50.
            int totalWeight = 1;
            for (SoftReference keyValueViewSoftReference : keyValueViews) {
                KeyValueView keyValueView = (KeyValueView) keyValueViewSoftReference.get();
                totalWeight += keyValueView.getWeight();
                String value = keyValueView.getText().toString();
                // A row counts only when its text is neither empty nor the "unfilled" placeholder
                // string.
                if (keyValueView != null && !ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.profile_unfilled).equals(value) && !TextUtils.isEmpty(value)) {
                    completed += keyValueView.getWeight();
                }
            }
            if (hasAvatar) {
                completed++;
            }
            // Integer division truncates, so 2 of 3 gives 66, not 67.
            return completed * 100 / totalWeight;
        } else {
            return 0;
        }
    }

}
