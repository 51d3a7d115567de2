// Stand-in for FloatWindow (the app's fork of com.yhao.floatwindow): builds floating windows and keeps
// them by tag (not served by any reachable registry).
package com.yhao.floatwindow;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FloatWindow {
    static final int MOVE_FIXED = 0;
    private static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, FloatWindowImpl> windows = new HashMap<>();

    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static void destroy(String tag) {
        FloatWindowImpl window = windows.remove(tag);
        if (window != null) window.dismiss();
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Told when the window is hidden, shown or removed. */
    public interface ViewStateListener {
        void onHide(View view);

        void onShow(View view);

        void onDismiss(View view);
    }

    /** Asked before the window is shown over an activity. */
    public interface ShowCondition {
        boolean canShow();
    }

    public interface OnCloseListener {
        void onClose(View view);
    }

    public static class Builder {
        final Context context;
        View view;
        String tag = DEFAULT_TAG;
        int width = -2;
        int height = -2;
        int x;
        int y;
        int moveType = MOVE_FIXED;
        boolean desktopShow = true;
        boolean filterShow = false;
        final Set<String> filterActivities = new HashSet<>();
        ShowCondition showCondition;
        OnCloseListener onCloseListener;
        ViewStateListener viewStateListener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** show false: the window is hidden over the named activities; true: shown only over them. */
        public Builder setFilter(boolean show, String... activityClassNames) {
            this.filterShow = show;
            this.filterActivities.addAll(Arrays.asList(activityClassNames));
            return this;
        }

        public Builder setShowCondition(ShowCondition showCondition) {
            this.showCondition = showCondition;
            return this;
        }

        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener onCloseListener) {
            this.onCloseListener = onCloseListener;
            return this;
        }

        public Builder setViewStateListener(ViewStateListener viewStateListener) {
            this.viewStateListener = viewStateListener;
            return this;
        }

        /** Adds the window to the WindowManager under its tag (once per tag). */
        public void build() {
            if (view == null) throw new IllegalArgumentException("View has not been set!");
            if (windows.containsKey(tag)) return;
            FloatWindowImpl window = new FloatWindowImpl(this);
            windows.put(tag, window);
            window.attach();
        }
    }
}
