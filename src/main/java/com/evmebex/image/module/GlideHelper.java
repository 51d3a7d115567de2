/*
 * Static shortcuts that cast Glide's request managers to GlideRequests, the type Glide's
 * annotation processor generates for this app.
 */
package com.evmebex.image.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideHelper {
	
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
    
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
