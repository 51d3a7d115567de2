/*
 * Tracks open activities in a process-wide singleton so any code can find the top screen or close
 * screens by class. Every method that touches the stack is synchronized on the instance. The
 * finishing loops walk a copy of the stack because finishActivity removes entries from it while
 * they iterate. Finishing removes an activity from the stack at once, before its own onDestroy
 * runs.
 */
package com.evmebex.android.lib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The app's open activities, newest last; activities join in onCreate and leave in onDestroy.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();
    /** Names of screens the app noted as opened, such as the pay and share screens. */
    private final List<String> activityStrs = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Adding the same activity twice keeps one entry, so a repeat call does not change its
        // position.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        // Removes the first matching entry; an activity not in the stack leaves it unchanged.
        activityStack.remove(activity);
    }

    public synchronized void addActivityStr(String name) {
        activityStrs.add(name);
    }

    /**
     * The newest activity, or null when none is open.
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public synchronized boolean hasActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            // This is an exact class match: an activity whose class extends cls does not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // It is removed before finish, so the stack no longer lists it even if its
            // removeActivity call comes later.
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of this class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Not synchronized itself; the lock is taken by finishActivity(Class).
     */
    public void finishActivityOfClass(Class<?> cls) {
        finishActivity(cls);
    }

    /**
     * Finishes every open activity except those of the given class.
     */
    public synchronized void finishActivitysExceptAssign(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every open activity except those whose class has this name.
     */
    public synchronized void finishActivitysExceptAssign(String className) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().getName().equals(className)) {
                finishActivity(activity);
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Activities are finished one by one, and then the whole stack is emptied at once
            // rather than entry by entry.
            activity.finish();
        }
        activityStack.clear();
    }
}
