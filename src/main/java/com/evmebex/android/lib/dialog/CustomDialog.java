/*
 * A dialog that sets one layout under the given theme style and sizes its window to the given
 * width and height, which may be pixel values or LayoutParams constants such as MATCH_PARENT.
 */
package com.evmebex.android.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing one layout at the given window size.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            // The attributes are changed after setContentView and written back through
            // setAttributes so that the new size takes effect.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
    }
}
