/*
 * Sends fake server replies through `HttpResultFunc` into an `ApiObserver` and records what
 * reaches its success and error callbacks. A `Screen` that counts `dismissLoading` calls and can
 * be marked gone stands in for the view, and a receiver on `BroadcastCenter` collects
 * token-failure broadcasts. Cases cover success, a server error code, the same error through
 * `NetResponseTransformer`, token codes, network exceptions and a screen that is no longer alive.
 */
package com.evmebex.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.IApp;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.network.support.BaseResponseAbs;
import com.evmebex.android.lib.network.transformer.NetResponseTransformer;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;

import io.reactivex.Observable;

import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reply goes through HttpResultFunc, as the repositories map it, into an ApiObserver. */
@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {

    /**
     * JUnit makes a new test instance for each test method, so these lists and the screen start
     * empty every time.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<ApiException> errors = new ArrayList<>();
    private final Screen screen = new Screen();

    @Before
    public void setApp() {
        // The proxy returns Robolectric's application for `getAppContext`, false for any boolean
        // method (a null there would fail when unboxed), and null for everything else.
        AppMaster.getInstance().setApp((IApp) Proxy.newProxyInstance(IApp.class.getClassLoader(), new Class[]{IApp.class},
                (proxy, method, args) -> method.getName().equals("getAppContext") ? RuntimeEnvironment.getApplication()
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    @Test
    public void successHandsTheDataToTheNextListener() {
        // Code 0 counts as success, so the data reaches the result callback as it is.
        reply(0, null, "room 7");
        assertEquals(1, results.size());
        assertEquals("room 7", results.get(0));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void serverErrorCodeGoesToTheErrorCallbackWithItsMessage() {
        List<Intent> tokenFails = listenForTokenFail();
        reply(20001, "昵称已存在", null);
        assertTrue(results.isEmpty());
        assertEquals(1, errors.size());
        assertEquals(20001, errors.get(0).getErrorCode());
        assertEquals("昵称已存在", errors.get(0).getErrorMsg());
        // The error path also dismisses the loading view once.
        assertEquals(1, screen.dismissed);
        // Broadcasts are delivered through the main looper, so it is idled first; checking before
        // that would pass even if a broadcast had been sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tokenFails.isEmpty());
    }

    @Test
    public void transformedErrorCodeGoesToTheErrorCallback() throws InterruptedException {
        // The response is made in place with code 20001, so this checks that the transformer sends
        // it to the error callback even though content data is present.
        Observable.<BaseResponseAbs<String>>just(new BaseResponseAbs<String>() {
            public int bindCode() { return 20001; }
            public String bindMessage() { return "昵称已存在"; }
            public String bindContentData() { return "room 7"; }
        }).compose(new NetResponseTransformer<String>(null)).subscribe(new ApiObserver<String>(screen, results::add, errors::add));
        // Polls for up to 5 s, idling the main looper on each pass, because delivery through the
        // transformer may come later rather than inside subscribe.
        long end = System.currentTimeMillis() + 5000;
        while (errors.isEmpty() && results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(results.isEmpty());
        assertEquals(1, errors.size());
        assertEquals(20001, errors.get(0).getErrorCode());
    }

    @Test
    public void tokenFailureIsBroadcast() {
        List<Intent> tokenFails = listenForTokenFail();
        // Both -1001 and -1002 send a token-failure broadcast, and each still reaches the error
        // callback, as the last assertion on `errors` shows.
        reply(-1001, "token invalid", null);
        reply(-1002, "token expired", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tokenFails.size());
        assertEquals("ACTION_TOKEN_FAIL", tokenFails.get(0).getAction());
        assertEquals(-1002, errors.get(1).getErrorCode());
    }

    @Test
    public void networkFailuresBecomeCodedApiExceptions() {
        // Each exception type gets its own code and message: a timeout gives -10001, a failed
        // connection -10002.
        Observable.<String>error(new SocketTimeoutException()).subscribe(new ApiObserver<>(screen, results::add, errors::add));
        Observable.<String>error(new ConnectException()).subscribe(new ApiObserver<>(screen, results::add, errors::add));
        assertEquals(-10001, errors.get(0).getErrorCode());
        assertEquals("网络连接超时，请稍后再试", errors.get(0).getErrorMsg());
        assertEquals(-10002, errors.get(1).getErrorCode());
        assertEquals("网络连接失败，请检查网络设置", errors.get(1).getErrorMsg());
    }

    @Test
    public void nothingIsDeliveredOnceTheScreenIsGone() {
        // Once `isAlived` returns false, neither callback runs and loading is not dismissed,
        // whether the reply succeeds or fails.
        screen.alive = false;
        reply(0, null, "late");
        reply(500, "late", null);
        assertTrue(results.isEmpty());
        assertTrue(errors.isEmpty());
        assertEquals(0, screen.dismissed);
    }

    /**
     * Builds the reply as the server's wrapper and maps it with `HttpResultFunc`, as the
     * repositories do, so the code decides between the result and the error path.
     */
    private void reply(int code, String msg, String data) {
        BaseHttpResult<String> result = new BaseHttpResult<>();
        result.setErrcode(code);
        result.setErrmsg(msg);
        result.setData(data);
        Observable.just(result).map(new HttpResultFunc<>())
                .subscribe(new ApiObserver<String>(screen, results::add, errors::add));
    }

    /**
     * The returned list fills only when the main looper runs, so callers idle it before reading.
     */
    private List<Intent> listenForTokenFail() {
        List<Intent> received = new ArrayList<>();
        BroadcastCenter.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, "ACTION_TOKEN_FAIL");
        return received;
    }

    /**
     * Returns a null context, and counts `dismissLoading` calls so tests can check how many times
     * the loading view was closed.
     */
    static class Screen implements MvpView {
        boolean alive = true;
        int dismissed;

        public Context getContext() { return null; }
        public void showLoading() { }
        public void dismissLoading() { dismissed++; }
        public void showError(String msg) { }
        public boolean isAlived() { return alive; }
    }
}
