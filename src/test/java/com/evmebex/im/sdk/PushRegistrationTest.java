package com.evmebex.im.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.im.sdk.util.IMUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 17, push registration at start: on a phone of no push vendor (not Xiaomi, Huawei or Meizu) the
 * main screen sets up the IM SDK with no vendor bridge, so the device is bound to the signed-in user
 * through the IM HTTP service with its own device code (token type 4: no vendor token).
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void startBindsTheDeviceWithoutAVendorBridge() throws Exception {
        String ann = ChatScreens.signIn(host, "Ann", "13800000001");
        host.openMain();
        ChatScreens.await("device bound", () -> host.http.deviceOf(ann) != null);
        assertFalse(host.http.deviceOf(ann).isEmpty());
        assertNull(IMPushManager.getMiPushBridge());
        assertNull(IMPushManager.getHWPushBridge());
        assertNull(IMPushManager.getMZPushBridge());
        assertEquals(4, IMUtil.getDeviceCodeType());
    }
}
