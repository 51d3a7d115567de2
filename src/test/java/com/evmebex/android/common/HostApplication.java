/*
 * A test Application that sets two process-wide settings and then leaves the rest of start-up to
 * MyApplication.
 */
package com.evmebex.android.common;

import com.facebook.soloader.SoLoader;

/**
 * The program's Application as Robolectric hosts it. The JVM has none of React Native's native
 * libraries: SoLoader is put in its test mode, and the React context that RNApplication warms up on
 * its own thread fails to link there. The analytics SDK ends the process on any uncaught exception
 * unless a handler was set before it, so the host sets the JVM's usual one (print and end the thread).
 * All else is MyApplication's.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // Both settings come before super.onCreate(), so they are in place before any of
        // MyApplication's start-up runs.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        super.onCreate();
    }
}
