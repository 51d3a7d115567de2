/*
 * Holds one lazily created, process-wide stack of activities and can finish whichever activity
 * sits on top of it; finishTopActivity does nothing when the stack is empty.
 */
package com.evmebex.reactnative.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

   private static ActivityStack  instance = null;
    private Stack<Activity> activityStack = null;
    private ActivityStack(){
        if(activityStack == null) {
            activityStack = new Stack<>();
        }
    }

    public static ActivityStack getInstance(){
        if(instance == null) {
            instance = new ActivityStack();
        }

        return  instance;
    }

    public void finishTopActivity() {
        if (activityStack == null || activityStack.empty()) {
            return;
        }
        // lastElement is the most recently added entry, which java.util.Stack treats as the top;
        // the entry is finished but stays in the stack.
        Activity activity = activityStack.lastElement();
        if (activity != null) {
            activity.finish();
        }
    }

}
