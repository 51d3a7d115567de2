/*
 * Adds to a DSBridge web view a JavaScript object named "_VideoEnabledWebView" whose
 * notifyVideoEnd lets page script end full-screen video playback. setWebChromeClient remembers the
 * chrome client when it is a FullscreenVideoChromeClient, and the bridge call later asks that
 * client to hide its custom view.
 */
package com.evmebex.webview.widgets.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebChromeClient;

import wendu.dsbridge.DWebView;

/**
 * A DSBridge web view whose page tells it through "_VideoEnabledWebView" when an html5 video ends,
 * so a FullscreenVideoChromeClient can leave full screen.
 */
public class VideoEnabledWebView extends DWebView {

    /**
     * Stays null until a FullscreenVideoChromeClient is passed to setWebChromeClient; until then
     * notifyVideoEnd does nothing.
     */
    private FullscreenVideoChromeClient videoChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
        // Both constructors register the bridge, so the name exists whichever constructor the
        // layout inflater picks.
        addJavascriptInterface(new JavascriptInterfaceImpl(), "_VideoEnabledWebView");
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new JavascriptInterfaceImpl(), "_VideoEnabledWebView");
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof FullscreenVideoChromeClient) {
            this.videoChromeClient = (FullscreenVideoChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    public class JavascriptInterfaceImpl {
        @JavascriptInterface
        public void notifyVideoEnd() {
            // Posted to the main looper so that onHideCustomView runs on the UI thread, whichever
            // thread the script call arrives on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (videoChromeClient != null) {
                        videoChromeClient.onHideCustomView();
                    }
                }
            });
        }
    }
}
