/*
 * Checks which push path the app takes at start for different phone makers, and that each path
 * binds the device to the signed-in user through host.http. Each test sets the manufacturer with
 * ShadowBuild before signing in and opening the main screen. It then delivers the vendor's
 * broadcast as the vendor service would, and polls host.http.deviceOf for the expected device
 * code. IMUtil.getDeviceCodeType tells which path was taken. IMPushManager keeps vendor bridges in
 * static fields that outlive a test, so tearDown clears them.
 */
package com.evmebex.im.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.im.sdk.util.IMUtil;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Push registration at start: on a phone of no push vendor (not Xiaomi, Huawei or Meizu) the
 * main screen sets up the IM SDK with no vendor bridge, so the device is bound to the signed-in user
 * through the IM HTTP service with its own device code (token type 4: no vendor token). On a Huawei
 * phone the token the vendor's service hands to the app's receiver (MyReceiver, declared in the
 * manifest) reaches the Huawei bridge and binds the device with it (token type 5); on a Xiaomi phone the
 * registration id of the vendor's register result (XiaoMiMessageReceiver) binds it (token type 3).
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        // A fresh host per test. Only the static bridges need clearing by hand.
        host = ProgramHost.start();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
        // the bridge a vendor's start made is kept in a static field, as in one process of the app
        for (String name : new String[]{"hwPushBridge", "miPushBridge"}) {
            // The fields are read by reflection because they are private. The names must match
            // IMPushManager's fields, or getDeclaredField throws and every test fails in tearDown.
            Field bridge = IMPushManager.class.getDeclaredField(name);
            bridge.setAccessible(true);
            // A null target makes this a write to the static field.
            bridge.set(null, null);
        }
    }

    @Test
    public void startBindsTheDeviceWithoutAVendorBridge() throws Exception {
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        host.openMain();
        // deviceOf stays null until the binding request reaches the server, so this polls instead
        // of asserting at once.
        ChatScreens.await("device bound", () -> host.http.deviceOf(ann) != null);
        // With no vendor, the bound code is still non-empty: it is the device's own code.
        assertFalse(host.http.deviceOf(ann).isEmpty());
        assertNull(IMPushManager.getMiPushBridge());
        assertNull(IMPushManager.getHWPushBridge());
        assertNull(IMPushManager.getMZPushBridge());
        assertEquals(4, IMUtil.getDeviceCodeType());
    }

    @Test
    public void huaweiTokenReachesTheBridgeAndBindsTheDevice() throws Exception {
        // Set before sign-in and openMain, so the start sees a Huawei device.
        ShadowBuild.setManufacturer("HUAWEI");
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        host.openMain();
        // Waits for the remote IM service before sending the token, so the broadcast does not
        // arrive before the app can bind.
        ChatScreens.await("IM service bound", () -> IMAidlManager.getInstance().getRemoteService() != null);

        // The token is carried as a UTF-8 byte array. The bridge's getToken below must give back
        // the same string.
        Intent token = new Intent("com.huawei.android.push.intent.REGISTRATION")
                .putExtra("device_token", "hw-token-1".getBytes(StandardCharsets.UTF_8)).putExtra("belongId", "1");
        MyApplication.getAppContext().sendBroadcast(token);
        // Binding succeeded only when the server holds exactly the vendor token, not the device's
        // own code.
        ChatScreens.await("device bound with the vendor token", () -> "hw-token-1".equals(host.http.deviceOf(ann)));
        assertEquals("hw-token-1", IMPushManager.getHWPushBridge().getToken());
        assertEquals(5, IMUtil.getDeviceCodeType());
    }

    @Test
    public void xiaomiRegistrationIdReachesTheReceiverAndBindsTheDevice() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        host.openMain();
        ChatScreens.await("IM service bound", () -> IMAidlManager.getInstance().getRemoteService() != null);

        // A register result carrying one argument, the registration id. That id must end up as the
        // bound device code.
        MiPushCommandMessage result = new MiPushCommandMessage("register", Collections.singletonList("mi-reg-1"), 0L, null);
        MyApplication.getAppContext().sendBroadcast(
                new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("key_command", result));
        ChatScreens.await("device bound with the vendor id", () -> "mi-reg-1".equals(host.http.deviceOf(ann)));
        // Type 3 distinguishes the Xiaomi path from type 5 (Huawei) and type 4 (no vendor).
        assertEquals(3, IMUtil.getDeviceCodeType());
    }
}
