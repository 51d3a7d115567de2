/*
 * Helpers shared by the chat tests. signIn seeds a user on host.http and saves its login, so the
 * app starts signed in as that user. await polls a condition while letting queued main-thread work
 * run. find and tap locate the view showing a text and click the nearest ancestor that has a click
 * listener.
 */
package com.evmebex.android.im;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.common.MyApplication;

import java.util.function.BooleanSupplier;

/** What the chat tests share: a signed-in user known to the IM stand-in, waits, and finding a text's view. */
public final class ChatScreens {

    /**
     * Only static helpers; no instances.
     */
    private ChatScreens() {
    }

    /** Seeds the user and signs it in as a login would (the IM stand-in takes its login token); returns its id. */
    public static String signIn(ProgramHost host, String name, String phone) {
        String token = host.http.seedUser(name, phone);
        String id = host.http.userIdOf(token);
        MyApplication.getInstance().saveLoginInfo(id, name, token, token, null, id, "0",
                phone, phone, null, null, 1, null, null);
        return id;
    }

    /**
     * Same as the three-argument form with a 15-second limit.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        await(what, 15_000, condition);
    }

    public static void await(String what, long timeoutMs, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // Each round sleeps 50 ms and then runs queued main-thread work, so callbacks the
        // condition depends on can land; the loop ends at the deadline without throwing.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        // The condition is checked once more after the loop, so a change made during the last idle
        // still passes; otherwise the assert fails with the given message.
        assertTrue(what, condition.getAsBoolean());
    }

    /** Taps the text's view as a finger would: the nearest view up from it that listens for taps. */
    public static void tap(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The view showing exactly the text, or null. */
    public static View find(View view, String text) {
        // A hidden or gone view skips its whole subtree; the search is depth first and returns the
        // first match in child order.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
