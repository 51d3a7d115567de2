/*
 * Declares callbacks that create and bind an item view and react to its press, release and drag.
 */
package com.evmebex.widgets;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public interface ItemViewProvider {

    @NonNull View createView(ViewGroup parent);

    void onDrag(float x, float y, View itemView);

    void bindView(int pos, View itemView);

    void onPressed(View itemView);

    void onReleased(View itemView);

}
