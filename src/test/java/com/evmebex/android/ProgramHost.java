/*
 * A test harness that starts an HTTP stub and an IM stub on free loopback ports and resets, by
 * reflection, the client singletons and the IM server choice the app caches. It then stores the
 * stub's address where the app reads its server settings and gives Robolectric the IM service's
 * binder. Tests call start() in setup and stop() in teardown, and openMain drives the launcher
 * into MainActivity. The static helpers advance the main looper and search the view tree for a
 * text or a view type, which the screen tests use to wait on asynchronous results.
 */
package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.ReSplashActivity;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.im.sdk.DatabaseManager;
import com.evmebex.im.sdk.IMPushService;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.util.IMServerUtils;
import com.evmebex.stubserver.ChatHandlers;
import com.evmebex.stubserver.HttpStubServer;
import com.evmebex.stubserver.ImStubServer;

import org.robolectric.Robolectric;

import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The program as the tests start it: the server stand-ins of stubs/ on loopback, the settings that
 * SwitchEnvironmentActivity writes pointed at them, and the launcher run until it opens the main screen.
 */
public final class ProgramHost {

    /**
     * Public so tests can seed users, rooms and follows on the HTTP stub and push messages or
     * check logins on the IM stub.
     */
    public final HttpStubServer http;
    public final ImStubServer im;
    public final ChatHandlers chat;

    private ProgramHost(HttpStubServer http, ImStubServer im) {
        this.http = http;
        this.im = im;
        // ChatHandlers.register receives both stubs, so its handlers belong to this host's pair.
        this.chat = ChatHandlers.register(http, im);
    }

    /** Starts the stand-ins and points the program at them; call stop() when done. */
    public static ProgramHost start() throws IOException {
        // Runs before the stubs start, so no client built for an earlier test's port is kept.
        forgetServerClients();
        // Port 0 lets the system choose a free port, so tests in one JVM never collide; the chosen
        // ports are read back from the stubs.
        ProgramHost host = new ProgramHost(HttpStubServer.start(0), new ImStubServer(0).start(30));
        // Set before forgetImServer clears the IM choice, so the next pick sees this run's IM
        // port.
        System.setProperty(ImStubServer.PORT_PROPERTY, String.valueOf(host.im.getPort()));
        forgetImServer();
        DatabaseManager.getInstance().release();
        String base = host.http.getBaseUrl();
        // The HTTP address and the H5 address both point at the one HTTP stub.
        PreferenceStore.putString(MyApplication.getAppContext(), "server_address", base);
        PreferenceStore.putString(MyApplication.getAppContext(), "h5_server_address", base);
        MyApplication.getInstance().setSessionId(base);
        MyApplication.getInstance().setH5ServiceAddr(base);
        // Robolectric binds no service by itself: MainActivity's bind to the IM service gets the
        // service's own binder.
        Intent bind = new Intent(MyApplication.getAppContext(), IMPushService.class);
        // onBind is called directly on a created service to obtain the binder that the shadow then
        // returns for this intent.
        IBinder binder = Robolectric.buildService(IMPushService.class, bind).create().get().onBind(bind);
        shadowOf((Application) MyApplication.getAppContext()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(MyApplication.getAppContext(), IMPushService.class), binder);
        return host;
    }

    /**
     * The Retrofit singletons and the IM HTTP client keep the address they were first built with, as in
     * one process of the app; tests of one JVM each start stand-ins on new ports, so each start builds
     * them anew.
     */
    public static void forgetServerClients() {
        // Each class is loaded by name from the retrofit package; a name that does not resolve
        // throws ClassNotFoundException, which turns into the IllegalStateException below.
        String[] holders = {"CommonRetrofit", "PlutoRetrofit", "PlayRetrofit", "GiftRetrofit", "GiftGsonRetrofit",
                "WalletRetrofit", "WalletGsonRetrofit", "WalletRetrofitStatic", "WalletRetrofitV2", "CdnRetrofit",
                "BaseUrlRetrofit", "ServiceRetrofit", "ServiceRetrofitClient"};
        try {
            for (String name : holders) {
                for (Field f : Class.forName("com.evmebex.base.net.retrofit." + name).getDeclaredFields()) {
                    // Only static fields whose declared type is exactly Retrofit are cleared;
                    // instance fields and fields of other types keep their values.
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == Retrofit.class) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            // The service singleton and the IM HTTP singleton are reached through their private
            // static instance fields and set to null.
            Field holder = ServiceHolder.class.getDeclaredField("instance");
            holder.setAccessible(true);
            holder.set(null, null);
            Field imHttp = HttpExecutor.class.getDeclaredField("instance");
            imHttp.setAccessible(true);
            imHttp.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Wrapping the checked reflection failure lets start() fail the test at once without
            // declaring that exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The IM client picks its server (with the port property) once per process, and keeps its local
     * store open; tests share the process, so the choice made against an earlier run's stand-in is
     * dropped (and start() closes the store, which reopens in this test's files).
     */
    private static void forgetImServer() {
        try {
            // The maps are cleared in place, so any code that holds these same map objects sees
            // them empty.
            for (String name : new String[]{"serverMap", "brokenMap", "tempServerMap", "tempBrokenMap"}) {
                Field f = IMServerUtils.class.getDeclaredField(name);
                f.setAccessible(true);
                ((Map<?, ?>) f.get(null)).clear();
            }
            // With currentServer null and the maps empty, no earlier pick is left.
            Field current = IMServerUtils.class.getDeclaredField("currentServer");
            current.setAccessible(true);
            current.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the launcher until it opens the main screen, and opens that. */
    public MainActivity openMain() {
        return openMainScreen().get();
    }

    /** As openMain, with the main screen's controller, for tests that leave it and come back. */
    public org.robolectric.android.controller.ActivityController<MainActivity> openMainScreen() {
        org.robolectric.android.controller.ActivityController<ReSplashActivity> splash =
                Robolectric.buildActivity(ReSplashActivity.class).setup();
        // Gives the launcher 1.5 s of main-looper time for its posted work; if it starts
        // MainActivity later than that, next is null and the assertion fails.
        idle(1500);
        // Reading the started intent also removes it from the shadow's queue.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the launcher opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        splash.pause().stop(); // it has finished, so only the main screen keeps the app in the foreground
        // MainActivity is built from the launcher's own intent, so any extras the launcher set
        // reach the main screen; setup() runs create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    public void stop() {
        // Stops both stubs; the next start() picks new ports.
        http.stop();
        im.stop();
    }

    public static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task due in that span; it
        // does not wait for background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the looper for the start's own requests and drops the screens that the start itself opened. */
    public static void forgetStarted(Activity activity, long settleMs) {
        idle(settleMs);
        // Each call takes one intent off the queue, so the empty loop body drains them all and a
        // later getNextStartedActivity sees only new starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the start itself opened
        }
    }

    /** Runs the main looper until the screen shows the text (requests run on RxJava's threads). */
    public static List<String> awaitText(Activity activity, String text, long timeoutMs) throws InterruptedException {
        // Uses a wall-clock deadline, because the awaited requests finish on other threads.
        long end = System.currentTimeMillis() + timeoutMs;
        List<String> texts = visibleTexts(activity);
        // Returns the last snapshot even on timeout, so callers can assert on it and print what
        // was on screen.
        while (!texts.contains(text) && System.currentTimeMillis() < end) {
            // The sleep gives background threads time to finish before idle(100) runs the results
            // they posted.
            Thread.sleep(50);
            idle(100);
            texts = visibleTexts(activity);
        }
        return texts;
    }

    /** The view showing exactly the text, or null. */
    public static View find(View view, String text) {
        // contentEquals needs the whole text to match, not just part of it; the search is
        // depth-first, so the first match in child order wins.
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

    /** The first view of the type, or null. */
    public static <T> T find(View view, Class<T> type) {
        // The starting view itself can match; otherwise its children are searched depth-first.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects texts in depth-first order, starting from the window's decor view.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        // A hidden view hides its whole subtree: a GONE layout holding "Bob" adds nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Null and empty texts are skipped, so blank labels never appear in the list.
            if (t != null && t.length() > 0) into.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), into);
        }
    }
}
