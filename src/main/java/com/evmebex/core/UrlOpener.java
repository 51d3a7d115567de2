package com.evmebex.core;

import android.content.Context;

/**
 * 链接打开基类
 */

public abstract class UrlOpener {
    /**
     * Subclasses decide how each url is handled.
     */
    public UrlOpener() {
    }

    /**
     * 统一处理需要打开的链接
     * @param context
     * @param url
     */
    public abstract void openUrl(Context context, String url);
}
