// Stand-in for DSBridge's DWebView (X5 flavour): a WebView whose pages call Java objects registered by
// namespace through the "_dsbridge" interface, synchronously or with a CompletionHandler that answers a
// JavaScript callback (not served by any reachable registry).
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Unlike DSBridge's DWebView, this init registers only the "_dsbridge" interface and adds no
     * internal "_dsb" namespace object, so page calls such as "_dsb.hasNativeMethod" or
     * "_dsb.dsinit" find no target in javaScriptNamespaceInterfaces here and get code -1.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /** Methods of object marked @JavascriptInterface become callable from JS as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) namespace = "";
        if (object != null) javaScriptNamespaceInterfaces.put(namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    private String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            int dot = methodName.lastIndexOf('.');
            String namespace = dot >= 0 ? methodName.substring(0, dot) : "";
            String name = dot >= 0 ? methodName.substring(dot + 1) : methodName;
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) return ret.toString();
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            Method method = find(target.getClass(), name, true);
            boolean async = method != null;
            if (!async) method = find(target.getClass(), name, false);
            if (method == null || method.getAnnotation(JavascriptInterface.class) == null) return ret.toString();
            method.setAccessible(true);
            if (async) {
                method.invoke(target, data, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        answer(callback, retValue, true);
                    }

                    @Override
                    public void complete() {
                        answer(callback, null, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(callback, value, false);
                    }
                });
                ret.put("code", 0);
            } else {
                Object value = method.invoke(target, data);
                ret.put("code", 0);
                ret.put("data", value == null ? "" : value);
            }
        } catch (JSONException | ReflectiveOperationException e) {
            // the page gets code -1
        }
        return ret.toString();
    }

    private static Method find(Class<?> type, String name, boolean async) {
        try {
            return async ? type.getMethod(name, Object.class, CompletionHandler.class) : type.getMethod(name, Object.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private void answer(final String callback, Object value, final boolean complete) {
        if (callback == null) return;
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", 0);
            ret.put("data", value == null ? "" : value);
        } catch (JSONException ignored) {
        }
        final String script = "try{window." + callback + "(" + ret + ".data);"
                + (complete ? "delete window." + callback + ";" : "") + "}catch(e){}";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
