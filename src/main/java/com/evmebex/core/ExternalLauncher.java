/*
 * Abstract hook whose subclasses launch another app by package name, given a context and URL.
 */
package com.evmebex.core;

import android.content.Context;

public abstract class ExternalLauncher {
    public ExternalLauncher() {
    }

    /**
     * @param context
     * @param packageName app的包名
     */
    public abstract void launchApp(Context context, String packageName, String url);
}
