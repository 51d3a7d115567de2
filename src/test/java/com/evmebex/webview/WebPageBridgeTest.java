/*
 * Drives the web screen BaseGreenWebViewActivity under Robolectric against the HTTP server of a
 * fresh ProgramHost. Two tests reach the screen by clicking through the main screen, building each
 * next activity from the intent the previous one started. The other two open it directly with a
 * webview_url extra. The tests then check the inner WebView through its Robolectric shadow: the
 * URL it last loaded, the object registered as _dsbridge, and its WebViewClient, which they call
 * as the system would.
 */
package com.evmebex.webview;

import static com.evmebex.android.ProgramHost.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.base.config.RnConfigLoader;
import com.evmebex.base.config.UserStore;
import com.evmebex.env.AppPaths;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;
import com.evmebex.webview.widgets.webview.CommonWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Web pages with the JS bridge: the settings' agreement row opens the web screen, which loads
 * its page from the H5 server (the stand-in); the page calls the app through the JS bridge ("navPop",
 * as its back button does) and the web screen closes. The me tab's VIP row, when the system config
 * names a web page for it, opens that page. A page whose server certificate fails the check is
 * cancelled, not loaded, and a secure page loads no plain-http resources.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        String token = host.http.seedUser("Ann", "13800000001");
        // Only the user id and token are put in UserStore here, not the full login info.
        UserStore.setHxUserId(host.http.userIdOf(token));
        UserStore.setHxUserToken(token);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void agreementPageLoadsFromH5ServerAndBridgeClosesIt() throws Exception {
        MainActivity main = host.openMain();
        main.findViewById(R.id.btn_tab5).performClick();
        // idle(500) between the two clicks lets the switched tab run its queued work before its
        // row is clicked.
        ProgramHost.idle(500);
        main.findViewById(R.id.setting_view).performClick();
        // Robolectric records an activity start but does not perform it, so the settings screen is
        // built from the intent main asked for. The web screen below is built the same way.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.agreement_layout).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the agreement row opened nothing", open);
        BaseGreenWebViewActivity web = Robolectric.buildActivity(BaseGreenWebViewActivity.class, open).setup().get();

        CommonWebView page = find(web.getWindow().getDecorView(), CommonWebView.class);
        assertNotNull("no web view", page);
        // The system WebView is looked up inside CommonWebView because ShadowWebView works on
        // android.webkit.WebView.
        android.webkit.WebView inner = find(page, android.webkit.WebView.class);
        assertNotNull("no system web view inside " + page, inner);
        ShadowWebView shadow = shadowOf(inner);
        assertEquals(host.http.getBaseUrl() + "/x/app/agreement.html", shadow.getLastLoadedUrl());

        Object bridge = shadow.getJavascriptInterface("_dsbridge");
        assertNotNull("the page has no JS bridge", bridge);
        // The bridge's class is unknown here, so call(String, String) is found by reflection.
        // setAccessible lets it be invoked even if that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // Passes the method name navPop and a JSON string holding empty data and a callback stub.
        // The answer must contain code 0.
        String answer = (String) call.invoke(bridge, "navPop", "{\"data\":{},\"_dscbstub\":\"cb1\"}");
        assertTrue(answer, answer.contains("\"code\":0"));
        // The close is checked only after idle(500), which gives queued main-thread work the
        // chance to finish the screen.
        ProgramHost.idle(500);
        assertTrue("the page's navPop left the web screen open", web.isFinishing());
    }

    @Test
    public void pageRefusesBadCertificateAndPlainHttpResources() throws Exception {
        // Opened straight from an intent carrying the page URL, with no menu clicks.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaseGreenWebViewActivity.class)
                .putExtra("webview_url", host.http.getBaseUrl() + "/x/app/agreement.html");
        BaseGreenWebViewActivity web = Robolectric.buildActivity(BaseGreenWebViewActivity.class, open).setup().get();
        android.webkit.WebView inner = find(web.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, inner.getSettings().getMixedContentMode());

        final boolean[] answered = new boolean[2]; // cancelled, proceeded
        // Records which of the two handler calls the client makes; the array lets the anonymous
        // class write the result.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void cancel() { answered[0] = true; }
            @Override public void proceed() { answered[1] = true; }
        };
        // Calls the client's onReceivedSslError directly with an SSL_UNTRUSTED error, as the
        // system would after a failed certificate check.
        shadowOf(inner).getWebViewClient().onReceivedSslError(inner, handler,
                new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("h5.test", "h5.test", "", ""), "https://h5.test/"));
        assertTrue("the page with a bad certificate was left waiting", answered[0]);
        // Both flags are checked, so a client that cancels and then also proceeds still fails.
        assertFalse("the page with a bad certificate went on loading", answered[1]);
    }

    /** A page saves a photo to the app's storage, which is on another volume than the image cache. */
    @Test
    public void savedPhotoIsKeptAcrossVolumes() throws Exception {
        // A new temp directory is created each run, so the file checked below cannot be left over
        // from an earlier run.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory(Paths.get("/dev/shm"), "sdcard"));
        byte[] photo = {1, 2, 3, 4, 5};
        String url = host.http.seedFile("photo.png", photo);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BaseGreenWebViewActivity.class)
                .putExtra("webview_url", host.http.getBaseUrl() + "/x/app/agreement.html");
        BaseGreenWebViewActivity web = Robolectric.buildActivity(BaseGreenWebViewActivity.class, open).setup().get();
        android.webkit.WebView inner = find(web.getWindow().getDecorView(), android.webkit.WebView.class);
        // The save request is JSON holding the photo URL and two callbacks. It is URL-encoded into
        // the result parameter of a savePhoto link in the app's scheme and handed to
        // shouldOverrideUrlLoading, as a page navigation would be.
        String result = "{\"imageUrl\":\"" + url + "\",\"jsCallback\":\"saved()\",\"errorCallback\":\"failed()\"}";
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner,
                "evmebex://savePhoto?result=" + URLEncoder.encode(result, "UTF-8"));
        // The save reports back by loading a javascript: URL. The test polls for that for at most
        // 10 s, sleeping 50 ms and idling 100 per turn; on timeout the loop just ends and the
        // assertion below fails.
        long end = System.currentTimeMillis() + 10_000;
        while (!shadowOf(inner).getLastLoadedUrl().startsWith("javascript:") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        // Only saved() passes; failed() here would mean the error callback ran.
        assertEquals("javascript:saved()", shadowOf(inner).getLastLoadedUrl());
        // The expected name is the MD5 of the full photo URL plus .png, appended directly to the
        // string getSaveImageDir returns.
        File saved = new File(AppPaths.getSaveImageDir(web) + MD5Util.getMD5String(url) + ".png");
        assertTrue("the saved photo is gone", saved.exists());
        // The file must match the five served bytes exactly, so the copy across volumes kept the
        // whole file.
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void vipRowOpensTheConfiguredPage() throws Exception {
        // The value is a JSON string whose vip entry has show true, status 0 and a relative
        // endpoint.
        host.http.seedSysConfig("rn_config_list", "{\"vip\":{\"show\":true,\"status\":0,\"endpoint\":\"/x/app/vip.html\"}}");
        MainActivity main = host.openMain();
        long end = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 s until the config is loaded; on timeout the loop just ends and the
        // assertions below fail.
        while (RnConfigLoader.getRnList() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        main.findViewById(R.id.btn_tab5).performClick();
        // Runs after the tab switch and before the VIP click, so the intent read after the click
        // is expected to be the row's.
        ProgramHost.forgetStarted(main, 500);
        main.findViewById(R.id.vip_view).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull("the VIP row opened nothing", open);
        BaseGreenWebViewActivity web = Robolectric.buildActivity(BaseGreenWebViewActivity.class, open).setup().get();
        android.webkit.WebView inner = find(web.getWindow().getDecorView(), android.webkit.WebView.class);
        // The relative endpoint from the config must appear joined to the HTTP base URL.
        assertEquals(host.http.getBaseUrl() + "/x/app/vip.html", shadowOf(inner).getLastLoadedUrl());
    }
}
