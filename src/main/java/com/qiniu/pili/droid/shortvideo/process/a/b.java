/*
 * Holds the Android Context given at construction, two boolean flags that start as false and true,
 * and a first-in, first-out queue of Runnables.
 */
package com.qiniu.pili.droid.shortvideo.process.a;

import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;

public class b {
    private Context context;
    private boolean b = false;
    private boolean c = true;
    private Queue<Runnable> runnableQueue = new LinkedList<Runnable>();

    public b(Context context) {
        this.context = context;
    }
}
