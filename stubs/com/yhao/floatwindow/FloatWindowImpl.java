// Stand-in for FloatWindow's window (the app's fork of com.yhao.floatwindow): adds the view to the
// WindowManager as an overlay, lets it be dragged, and shows / hides it as activities come to the
// front (not served by any reachable registry).
package com.yhao.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

class FloatWindowImpl extends IFloatWindow implements Application.ActivityLifecycleCallbacks {
    private final FloatWindow.Builder builder;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private boolean showing;
    private boolean added;
    private int startedActivities;

    FloatWindowImpl(FloatWindow.Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = builder.width;
        params.height = builder.height;
        params.x = builder.x;
        params.y = builder.y;
        if (builder.moveType != FloatWindow.MOVE_FIXED) {
            builder.view.setOnTouchListener(new DragListener());
        }
    }

    /** Adds the view to the WindowManager (shown) and starts following the activities. */
    void attach() {
        Context context = builder.context;
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
        windowManager.addView(builder.view, params);
        added = true;
        showing = true;
        if (builder.viewStateListener != null) builder.viewStateListener.onShow(builder.view);
    }

    @Override
    public void show() {
        if (!added || showing) return;
        showing = true;
        builder.view.setVisibility(View.VISIBLE);
        if (builder.viewStateListener != null) builder.viewStateListener.onShow(builder.view);
    }

    @Override
    public void hide() {
        if (!added || !showing) return;
        showing = false;
        builder.view.setVisibility(View.INVISIBLE);
        if (builder.viewStateListener != null) builder.viewStateListener.onHide(builder.view);
    }

    void dismiss() {
        if (!added) return;
        added = false;
        showing = false;
        windowManager.removeViewImmediate(builder.view);
        if (builder.context.getApplicationContext() instanceof Application) {
            ((Application) builder.context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
        }
        if (builder.viewStateListener != null) builder.viewStateListener.onDismiss(builder.view);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public int getX() {
        return params.x;
    }

    @Override
    public int getY() {
        return params.y;
    }

    @Override
    public View getView() {
        return builder.view;
    }

    @Override
    public boolean needShow(Activity activity) {
        if (activity == null) return false;
        if (builder.showCondition != null && !builder.showCondition.canShow()) return false;
        boolean listed = builder.filterActivities.contains(activity.getClass().getName());
        return builder.filterShow == listed;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (needShow(activity)) show(); else hide();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        // Leaving the app: the window stays on the desktop only when asked to.
        if (startedActivities <= 0 && !builder.desktopShow) hide();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** Drags the window with the finger; a touch that does not move stays a click on the view. */
    private class DragListener implements View.OnTouchListener {
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) return false;
                    dragging = true;
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    if (added) windowManager.updateViewLayout(v, params);
                    return true;
                default:
                    return dragging;
            }
        }
    }
}
