/*
 * Callback contract through which a View type applies attributes read from a styled TypedArray.
 */
package com.evmebex.widgets.pullToZoom;

import android.content.res.TypedArray;
import android.view.View;

public interface StyledAttributeHandler<T extends View> {
    void handleStyledAttributes(TypedArray typedArray);
}
