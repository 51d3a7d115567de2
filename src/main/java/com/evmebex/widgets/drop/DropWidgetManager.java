/*
 * A process-wide singleton holding widget views in one list. release detaches each view from its
 * parent ViewGroup and empties the list, and it is synchronized so concurrent calls don't
 * interleave.
 */
package com.evmebex.widgets.drop;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the drop widgets (the dragged bubbles laid over a screen) that are showing, so that the
 * main screen can take them all away when it goes (release).
 */
public class DropWidgetManager {

    private static final DropWidgetManager instance = new DropWidgetManager();

    private final List<View> widgets = new ArrayList<>();

    private DropWidgetManager() {
    }

    public static DropWidgetManager getInstance() {
        return instance;
    }

    /** Removes every showing widget from its parent and forgets it. */
    public synchronized void release() {
        for (View widget : widgets) {
            // Views with no parent, or a parent that is not a ViewGroup, are skipped here but
            // still forgotten by clear.
            if (widget.getParent() instanceof ViewGroup) {
                ((ViewGroup) widget.getParent()).removeView(widget);
            }
        }
        widgets.clear();
    }
}
