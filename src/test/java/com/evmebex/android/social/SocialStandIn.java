/*
 * Starts a local HTTP server for tests and makes the app's network layer use it. The constructor
 * installs a dynamic IApp proxy in AppMaster whose address methods return the server's base url.
 * It then clears the cached Retrofit and service singletons through reflection; they are cleared
 * after the proxy is in place, so whatever rebuilds them reads the new addresses. signIn seeds a
 * user and stores its id and token in UserStore, and Result collects what an Rx observable emits
 * so a test can wait for it.
 */
package com.evmebex.android.social;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.IApp;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.retrofit.CommonRetrofit;
import com.evmebex.base.net.retrofit.PlutoRetrofit;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.stubserver.HttpStubServer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;

/**
 * The HTTP stand-in for the social tests: every service address of AppMaster points at it, and the
 * Retrofit singletons are rebuilt so they do too.
 */
public class SocialStandIn {

    public final HttpStubServer http;

    public SocialStandIn() throws Exception {
        // Port 0 lets the system pick a free port, and getBaseUrl then reports the real one.
        http = HttpStubServer.start(0);
        // The slash is added once here, because a Retrofit base url must end in a slash.
        final String base = http.getBaseUrl() + "/";
        // Every IApp call comes to this handler. Primitive return types get false or zero, because
        // a proxy handler returning null for a primitive return type throws on unboxing.
        AppMaster.getInstance().setApp((IApp) Proxy.newProxyInstance(IApp.class.getClassLoader(), new Class[]{IApp.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getAppContext")) return RuntimeEnvironment.getApplication();
                    if (method.getReturnType() == String.class
                            && (method.getName().endsWith("Addr") || method.getName().endsWith("Root"))) return base;
                    if (method.getReturnType() == boolean.class) return false;
                    if (method.getReturnType() == long.class) return 0L;
                    if (method.getReturnType() == int.class) return 0;
                    // Any other method, including a String method whose name does not end in Addr
                    // or Root, gets null.
                    return null;
                }));
        reset(CommonRetrofit.class, "retrofit");
        reset(PlutoRetrofit.class, "retrofit");
        reset(ServiceHolder.class, "instance");
    }

    /** Creates a user and signs the app in as that user; returns the user's id. */
    public String signIn(String name, String phone) {
        String token = http.seedUser(name, phone);
        String userId = http.userIdOf(token);
        // The id and token go into UserStore, so code that reads it afterwards sees this user as
        // signed in.
        UserStore.setHxUserId(userId);
        UserStore.setHxUserToken(token);
        return userId;
    }

    public void stop() {
        http.stop();
    }

    private static void reset(Class<?> cls, String name) throws Exception {
        // Sets a static field to null whatever its access. The class must declare the field
        // itself, or getDeclaredField throws NoSuchFieldException.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** An observer that keeps the result, which the models deliver on the main thread. */
    public static class Result<T> implements Observer<T> {
        public T value;
        public Throwable error;
        /**
         * Only onError or onComplete sets done, never onNext, so a wait ends only on a terminal
         * event.
         */
        private boolean done;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onComplete() {
            done = true;
        }

        public T await() throws InterruptedException {
            // After waiting, fails the test if an error arrived and names it. The value is the
            // last item from onNext, or null if none came.
            awaitDone();
            assertNull(String.valueOf(error), error);
            return value;
        }

        public Throwable awaitError() throws InterruptedException {
            awaitDone();
            return error;
        }

        private void awaitDone() throws InterruptedException {
            // Polls for up to 10 seconds and runs the main looper's queued tasks each turn, since
            // results arrive on the main thread. On timeout it returns quietly, leaving done false
            // and value as it was.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }
}
