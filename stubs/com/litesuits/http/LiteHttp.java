// Stand-in for LiteHttp: runs requests on background threads and reports to their listeners (not served by any
// reachable registry).
package com.litesuits.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiteHttp {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    private final Context context;
    private final HttpConfig config = new HttpConfig();

    private LiteHttp(Context context) {
        this.context = context;
    }

    public static Builder build(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public LiteHttp create() {
            return new LiteHttp(context);
        }
    }

    public HttpConfig getConfig() {
        return config;
    }

    /** Runs the request on a background thread; its listener hears success, failure or cancel. */
    public <T> void executeAsync(final AbstractRequest<T> request) {
        EXECUTOR.execute(() -> execute(request));
    }

    /** Runs the request on the calling thread and returns its response. */
    public <T> Response<T> execute(AbstractRequest<T> request) {
        Response<T> response = new Response<>(request);
        for (int tries = 0; ; tries++) {
            try {
                response.setException(null);
                response.setResult(config.getHttpClient().execute(request, response));
                break;
            } catch (HttpException e) {
                response.setException(e);
                // Only a connection that never produced a status is tried again.
                if (request.isCancelled() || response.getHttpStatus() != null
                        || tries >= config.getDefaultMaxRetryTimes()) {
                    break;
                }
            }
        }
        notifyListener(request, response);
        return response;
    }

    private static <T> void notifyListener(AbstractRequest<T> request, Response<T> response) {
        HttpListener<T> listener = request.getHttpListener();
        if (listener == null) return;
        if (request.isCancelled()) {
            deliver(listener, () -> listener.onCancel(response.getResult(), response));
        } else if (response.getException() != null) {
            deliver(listener, () -> listener.onFailure(response.getException(), response));
        } else {
            deliver(listener, () -> listener.onSuccess(response.getResult(), response));
        }
    }

    /** Runs the callback on the main thread when the listener asks for that, else on this thread. */
    public static void deliver(HttpListener<?> listener, Runnable callback) {
        if (listener.isRunOnUiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            synchronized (LiteHttp.class) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(callback);
        } else {
            callback.run();
        }
    }
}
