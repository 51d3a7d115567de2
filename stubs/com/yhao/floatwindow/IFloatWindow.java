// Stand-in for FloatWindow's IFloatWindow (the app's fork of com.yhao.floatwindow): one floating
// window (not served by any reachable registry).
package com.yhao.floatwindow;

import android.app.Activity;
import android.view.View;

public abstract class IFloatWindow {
    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract int getX();

    public abstract int getY();

    public abstract View getView();

    /** Whether the window belongs on top of this activity (its filter and show condition). */
    public abstract boolean needShow(Activity activity);
}
