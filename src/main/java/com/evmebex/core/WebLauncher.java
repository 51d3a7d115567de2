package com.evmebex.core;

import android.content.Context;

public abstract class WebLauncher {

    /**
     * Subclasses supply how the web page is shown.
     */
    public WebLauncher() {
    }

    /**
     * 打开统一显示的Web
     * @param context
     * @param url
     */
    public abstract void openWeb(Context context, String url);
}
