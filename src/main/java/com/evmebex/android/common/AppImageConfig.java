/*
 * One object adapts ImageHelper and UserStore to both image-loader provider interfaces. formatUrl,
 * formatAlternateUrl, getFallbackUrl and lookupInt only forward to buildUrl, buildCacheUrl,
 * getBaseUrl and getPlaceholderRes, so both loaders get identical addresses and placeholders.
 */
package com.evmebex.android.common;

import com.evmebex.base.config.UserStore;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.image.ImageHelper;
import com.evmebex.image.glide.LygImage;

/**
 * How the image loaders (Glide through LygImage, Fresco through FrescoHelper) turn a user id and its
 * update time into an avatar address, and which default avatar stands in while it loads. The signed-in
 * user's own avatar is fetched fresh; everyone else's through the shared head host.
 */
public class AppImageConfig implements LygImage.ImageConfigProvider, FrescoHelper.ImageConfigProvider {

    @Override
    public int getPlaceholderRes(String sourceKey) {
        return ImageHelper.getInstance().getDefaultSmallAvatar(sourceKey);
    }

    @Override
    public String buildUrl(String sourceKey, long serviceTime) {
        // serviceTime is passed on as decimal text, for example 1700 becomes "1700".
        return ImageHelper.getInstance().getUserFilePath(sourceKey, String.valueOf(serviceTime));
    }

    @Override
    public String buildCacheUrl(String sourceKey, long serviceTime) {
        // Unlike buildUrl, this also passes the signed-in user's id. The id is read from UserStore
        // on each call, so it follows login and logout.
        return ImageHelper.getInstance().getUserImage(sourceKey, UserStore.getHxUserId(), String.valueOf(serviceTime));
    }

    @Override
    public String getBaseUrl() {
        // The base is the signed-in user's id, not an address, and it changes with the session.
        return UserStore.getHxUserId();
    }

    @Override
    public String formatUrl(String resName, long resId) {
        return buildUrl(resName, resId);
    }

    @Override
    public String formatAlternateUrl(String resName, long resId) {
        return buildCacheUrl(resName, resId);
    }

    @Override
    public String getFallbackUrl() {
        return getBaseUrl();
    }

    @Override
    public int lookupInt(String key) {
        return getPlaceholderRes(key);
    }
}
