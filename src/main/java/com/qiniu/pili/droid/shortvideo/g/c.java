/*
 * Abstract Runnable that keeps a volatile flag, readable by subclasses through h, and requires
 * subclasses to supply a string from g.
 */
package com.qiniu.pili.droid.shortvideo.g;

public abstract class c implements Runnable {
    private volatile boolean a;

    protected boolean h() {
        return a;
    }

    protected abstract String g();
}
