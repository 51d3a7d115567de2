/*
 * Activity that shows one web page with a back button and a title bar. It reads the url, title and
 * referer from the launching intent, keeps a fixed title over the page's, walks the page history
 * before closing, and closes at once on a WEB_BACK broadcast. The receiver is registered in
 * onCreate and unregistered in onDestroy, where the web view is also destroyed.
 */
package com.evmebex.webview.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.webview.R;
import com.evmebex.webview.widgets.webview.CommonWebView;
import com.evmebex.webview.widgets.webview.FullscreenVideoChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one web page: "webview_url" (a path is joined to the H5 host by CommonWebView), the
 * title from "webview_title" or else the page's own, and "webview_referer" sent as the Referer header.
 */
public class BaseGreenWebViewActivity extends BasicActivity {

    private CommonWebView webView;
    private TextView titleView;
    /**
     * True when the intent supplied a title; then titles reported by the page are ignored.
     */
    private boolean fixedTitle;
    /** The page's "navPop" (JsBridge broadcasts WEB_BACK) closes this screen. */
    private final BroadcastReceiver webBackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_green_webview);
        titleView = findViewById(R.id.web_green_title);
        findViewById(R.id.web_green_back).setOnClickListener(this);

        BroadcastCenter.getInstance().registerReceiver(webBackReceiver, "WEB_BACK");
        // The web view is built in code and added to the container, so it lives only as long as
        // this activity.
        webView = new CommonWebView(this);
        ((FrameLayout) findViewById(R.id.web_green_container)).addView(webView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The chrome client is set before loading so the first page title is not missed.
        webView.setWebChromeClient(new FullscreenVideoChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Read when each title arrives, so it sees the value set below even though that
                // line comes later.
                if (!fixedTitle) {
                    titleView.setText(title);
                }
            }
        });

        String title = getIntent().getStringExtra("webview_title");
        fixedTitle = !TextUtils.isEmpty(title);
        // A missing title leaves the bar empty until the page reports one.
        titleView.setText(title);

        String url = getIntent().getStringExtra("webview_url");
        String referer = getIntent().getStringExtra("webview_referer");
        // The Referer is sent only when one was given, through loadUrl with a header map; without
        // it the url goes through CommonWebView's two-argument loadUrl as the second argument.
        if (!TextUtils.isEmpty(referer)) {
            Map<String, String> header = new HashMap<>();
            header.put("Referer", referer);
            webView.loadUrl(url, header);
        } else {
            webView.loadUrl(null, url);
        }
    }

    @Override
    public void onClick(View v) {
        // The base activity handles its own clicks first; only the back button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.web_green_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back in the page history while there is any, so the activity closes only from the
        // first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so a late WEB_BACK cannot finish an activity already being destroyed.
        BroadcastCenter.getInstance().unregisterReceiver(webBackReceiver, "WEB_BACK");
        if (webView != null) {
            // Frees the web view's resources; it is null only if onCreate did not get this far.
            webView.destroy();
        }
        super.onDestroy();
    }
}
