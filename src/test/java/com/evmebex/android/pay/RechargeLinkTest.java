/*
 * Drives recharge from the link the main screen receives. setUp registers the wallet handlers on
 * the HTTP stub, seeds Ann and saves her login. The test seeds 30 gou_liang and package 7, sends
 * the recharge link, and builds the pay sheet from the intent the link starts. It waits for the
 * balance and the package to show, picks the package row and pays. It then checks the sheet's
 * notice and the order the wallet handlers recorded. listItem and shows locate a list row by its
 * exact text.
 */
package com.evmebex.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.pay.activity.NewPayActivity;
import com.evmebex.stubserver.WalletHandlers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.List;

/**
 * From the program's start: the recharge link (evmebex://toCharge, the way the room, the red
 * packet dialog and web pages open recharge) opens the pay sheet with the user's gou_liang and the
 * packages; paying for one places an order that, with no payment, stays unpaid: the sheet says so
 * and no gou_liang is added.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeLinkTest {

    private ProgramHost host;
    /**
     * Wallet handlers on the HTTP stub; the test both seeds them and reads back the orders and
     * balances they hold.
     */
    private WalletHandlers wallet;
    private String ann;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        wallet = WalletHandlers.register(host.http);
        String token = host.http.seedUser("Ann", "13800000001");
        ann = host.http.userIdOf(token);
        MyApplication.getInstance().saveLoginInfo(ann, "Ann", token, token, null, ann, "0",
                "13800000001", "13800000001", null, null, 1, null, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void rechargeLinkPlacesAnOrderThatStaysUnpaid() throws Exception {
        wallet.seedGouLiang(ann, 30);
        // Package id 7 comes back as the order's recharge_id, and 600 is the text its row shows.
        wallet.seedPackage(7, 600, "6");
        MainActivity main = host.openMain();
        ProgramHost.forgetStarted(main, 2500);
        // The recharge link carries a JSON result naming where it comes from; it rides URL-encoded
        // in the main link's params.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("evmebex://main?params="
                + URLEncoder.encode("evmebex://toCharge?result={\"from\":\"link\"}", "UTF-8"))));
        // Lets the link's dispatch run before the started activity is read.
        ProgramHost.idle(500);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the link opens no screen", next);
        assertEquals(NewPayActivity.class.getName(), next.getComponent().getClassName());

        NewPayActivity sheet = Robolectric.buildActivity(NewPayActivity.class, next).setup().get();
        // the gou_liang and the packages come back in separate answers
        ProgramHost.awaitText(sheet, "30", 10_000);
        List<String> texts = ProgramHost.awaitText(sheet, "600", 10_000);
        assertTrue(texts.toString(), texts.contains("30") && texts.contains("600"));
        // Clicks the whole row holding "600" to pick that package before the pay button is
        // pressed.
        listItem(sheet.getWindow().getDecorView(), "600").performClick();
        ProgramHost.idle(300);
        sheet.findViewById(R.id.new_pay_button).performClick();

        // Waits up to 10 seconds for the unpaid notice the sheet shows once the order comes back
        // unpaid.
        texts = ProgramHost.awaitText(sheet, "支付未完成", 10_000);
        assertTrue(texts.toString(), texts.contains("支付未完成"));
        List<JsonObject> orders = wallet.orders();
        // Exactly one order for package 7, left unpaid, and the balance still at the seeded 30.
        assertEquals(1, orders.size());
        assertEquals(7, orders.get(0).get("recharge_id").getAsInt());
        assertFalse(orders.get(0).get("is_payed").getAsBoolean());
        assertEquals(30, wallet.gouLiangOf(ann));
    }

    /** The row of a list that shows the text. */
    private static View listItem(View view, String text) {
        // A RecyclerView's direct children are its rows, so the first row with a matching TextView
        // anywhere inside is returned.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
            }
        }
        // Otherwise, including when a RecyclerView has no matching row, children are searched in
        // order, so lists nested deeper are found; null means no list row shows the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = listItem(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // The match is exact, so "600" does not match "6000"; contentEquals compares by
        // characters, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
