/*
 * Recharge from the recharge screen the wallet opens. seedAnn seeds a user, puts its id and token
 * straight into UserStore and seeds 30 gou_liang and package 7. openPaySheet opens the recharge
 * screen, waits for the balance and the package, taps pay and builds the pay sheet from the intent
 * captured on the application. One test pays and checks that the order stays unpaid and nothing is
 * added. The other takes the network away first and checks that no order is placed.
 */
package com.evmebex.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.pay.activity.GotoPrepaidActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.pay.PayDiaLogActivity;
import com.evmebex.stubserver.WalletHandlers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The recharge screen shows the user's gou_liang and the packages; paying for the first one
 * places an order, and as the pay channel answers unpaid, the order stays unpaid, the pay sheet
 * closes and no gou_liang is added.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private ProgramHost host;
    private WalletHandlers wallet;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        // Registered before any user is seeded, so the seeding goes to these handlers.
        wallet = WalletHandlers.register(host.http);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void unpaidRechargeOrderAddsNothing() throws Exception {
        String ann = seedAnn();
        PayDiaLogActivity sheet = openPaySheet();
        sheet.findViewById(R.id.pay_btn).performClick();

        // The sheet finishes itself once the order's answer comes back; this polls for up to 10
        // seconds and idles the looper between checks.
        long end = System.currentTimeMillis() + 10_000;
        while (!sheet.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        assertTrue("the unpaid sheet stays open", sheet.isFinishing());
        List<JsonObject> orders = wallet.orders();
        assertEquals(1, orders.size());
        assertEquals(7, orders.get(0).get("recharge_id").getAsInt());
        assertFalse(orders.get(0).get("is_payed").getAsBoolean());
        // The balance is still the 30 seedAnn put in.
        assertEquals(30, wallet.gouLiangOf(ann));
    }

    /** Paying without a network places no order and leaves the pay button ready for another try. */
    @Test
    public void payWithoutNetworkCanBeTriedAgain() throws Exception {
        seedAnn();
        PayDiaLogActivity sheet = openPaySheet();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the code that checks the
        // connection before paying.
        shadowOf(cm).setActiveNetworkInfo(null);
        sheet.findViewById(R.id.pay_btn).performClick();
        assertTrue("the pay button stays disabled", sheet.findViewById(R.id.pay_btn).isEnabled());
        // No order reached the server while offline.
        assertEquals(0, wallet.orders().size());
    }

    private String seedAnn() {
        String token = host.http.seedUser("Ann", "13800000001");
        String ann = host.http.userIdOf(token);
        // UserStore gets the id and token directly instead of a full login.
        UserStore.setHxUserId(ann);
        UserStore.setHxUserToken(token);
        wallet.seedGouLiang(ann, 30);
        wallet.seedPackage(7, 600, "6");
        return ann;
    }

    private PayDiaLogActivity openPaySheet() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GotoPrepaidActivity.class)
                .putExtra("where_from", "wallet");
        GotoPrepaidActivity recharge = Robolectric.buildActivity(GotoPrepaidActivity.class, open).setup().get();
        // The balance and the package arrive separately, so each is awaited on its own.
        List<String> texts = ProgramHost.awaitText(recharge, "30", 10_000);
        assertTrue(texts.toString(), texts.contains("30"));
        texts = ProgramHost.awaitText(recharge, "600", 10_000);

        recharge.findViewById(R.id.mRollout).performClick();
        // The pay sheet's start is read from the application's shadow rather than from the
        // recharge screen's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("paying opens no pay sheet", next);
        assertEquals(PayDiaLogActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PayDiaLogActivity.class, next).setup().get();
    }
}
