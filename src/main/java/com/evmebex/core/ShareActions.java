/*
 * Abstract share hooks: a default share, sharing with a context or text, and two cancels.
 */
package com.evmebex.core;

import android.content.Context;

public abstract class ShareActions {

    public abstract void shareDefault();

    public abstract void shareTo(Context context);

    public abstract void shareWithText(Context context, String text);

    public abstract void cancelShare();

    public abstract void cancelShareTo(Context context);
}
