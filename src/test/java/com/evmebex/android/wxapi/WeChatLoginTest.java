/*
 * Tests WeChat sign-in by building the intent WeChat would send to WXEntryActivity. The app then
 * exchanges the code with a local HTTP server whose registered handlers answer as WeChat's API.
 * setUp registers the handlers for the app's WeChat app id, points the stored WeChat API address
 * at the server's /sns/ path, and subscribes a Received listener to the default EventBus. The test
 * first sends a code the handlers never issued, then an issued one, and each time waits for the
 * callback screen to finish before checking what was posted.
 */
package com.evmebex.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.core.parse.entity.base.ThirdLoginUserinfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.stubserver.WeChatHandlers;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat hands the app's callback screen the auth code of a user who agreed to sign in; the
 * code is exchanged (WeChat's API at its setting) for the user's WeChat profile, which the app
 * posts. A code WeChat never issued signs no one in and tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private ProgramHost host;
    private WeChatHandlers wechat;
    private final Received received = new Received();

    /**
     * An EventBus subscriber that keeps the last ThirdLoginUserinfoBean posted; the field is
     * volatile because the post may come on a thread other than the test's.
     */
    public static class Received {
        volatile ThirdLoginUserinfoBean profile;

        @Subscribe
        public void on(ThirdLoginUserinfoBean bean) {
            profile = bean;
        }
    }

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        wechat = WeChatHandlers.register(host.http, AppMaster.getInstance().getWeChatAppID());
        // wx_api_address is stored as the server's base url plus /sns/, so the code exchange
        // reaches the registered handlers.
        PreferenceStore.putString(RuntimeEnvironment.getApplication(), "wx_api_address", host.http.getBaseUrl() + "/sns/");
        // Registering before any screen opens ensures no posted profile is missed. The same object
        // is unregistered in tearDown, or the default bus would keep it across tests.
        EventBus.getDefault().register(received);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(received);
        host.stop();
    }

    @Test
    public void wechatCodeSignsInOnlyWhenWeChatIssuedIt() throws Exception {
        host.openMain();

        WXEntryActivity refused = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("never-issued")).setup().get();
        awaitFinished(refused);
        // a background request of the main screen behind may toast after it
        assertTrue(ShadowToast.showedToast("微信登录失败"));
        // The refused code posted no profile, so received is still empty before the valid code is
        // sent.
        assertNull(received.profile);

        // issueCode makes the handlers accept this code for a user with nickname 微信小明 and sex 1,
        // which the posted profile must then carry.
        String code = wechat.issueCode("微信小明", 1);
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(code)).setup().get();
        awaitFinished(callback);
        assertTrue("no profile was posted", received.profile != null);
        JsonObject profile = new Gson().toJsonTree(received.profile).getAsJsonObject();
        assertEquals("微信小明", profile.get("nickname").getAsString());
        assertEquals(1, profile.get("sex").getAsInt());
        // The openid is generated by the handlers, and the test checks only that it starts with o.
        assertTrue(profile.get("openid").getAsString().startsWith("o"));
    }

    /** The intent WeChat starts the app's callback screen with, answering a sign-in request with the code. */
    private static Intent fromWeChat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The response reports ERR_OK, meaning the user agreed, with the code and the state login,
        // and is written into a Bundle by the response's own toBundle.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The content, the SDK version and the package appear both as separate extras and as the
        // arguments of the CHECK_SUM value, so a change to one must be made in both places.
        String content = "weixin://sendresp?appid=" + AppMaster.getInstance().getWeChatAppID();
        int sdkVersion = 0x21020001;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, sdkVersion)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, b.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
    }

    private static void awaitFinished(WXEntryActivity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Polls up to 10 000 ms, idling the main thread, until the screen finishes; both the
        // refused and the accepted code are expected to close it.
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        assertTrue("the callback screen stays open", screen.isFinishing());
    }
}
