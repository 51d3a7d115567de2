/*
 * Static entry point holding one global ImageConfigProvider. loadResource and loadUrl throw
 * UnsupportedOperationException until setProvider has supplied a non-null provider, then return a
 * new LygImageBuilder seeded with the source.
 */
package com.evmebex.image.glide;

import com.evmebex.android.lib.framework.SourceWapper;

public final class LygImage {

    private static ImageConfigProvider provider;

    public static void setProvider(ImageConfigProvider provider) {
        LygImage.provider = provider;
    }

    public static LygImageBuilder loadResource(int resId) {
        checkInitialized();
        return LygImageBuilder.create()
                .withUrl(SourceWapper.res(resId));
    }

    public static LygImageBuilder loadUrl(String url) {
        checkInitialized();
        return LygImageBuilder.create()
                .withUrl(url);
    }

    private static void checkInitialized(){
        if (provider == null) {
            throw new UnsupportedOperationException("before use LYGImage, u should call LYGImage.init().");
        }
    }
    public static ImageConfigProvider getProvider(){
        return provider;
    }

    /**
     * Supplies placeholder ids and URLs. LygImageBuilder calls buildCacheUrl when the key equals
     * getBaseUrl, else buildUrl, passing its stored time.
     */
    public interface ImageConfigProvider {
        int getPlaceholderRes(String sourceKey);
        String buildUrl(String sourceKey, long serviceTime);
        String buildCacheUrl(String sourceKey, long serviceTime);
        String getBaseUrl();
    }
}
