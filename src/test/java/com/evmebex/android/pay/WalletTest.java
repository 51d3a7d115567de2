/*
 * Drives the wallet screens under Robolectric against a ProgramHost whose HTTP side has
 * WalletHandlers registered, and checks which thread a presenter uses to report an empty bill
 * list. setUp starts a fresh host and registers the handlers on it; tearDown stops it. The polling
 * helpers check every 50 ms for up to 10 seconds and call ProgramHost.idle between checks.
 * awaitDialogText returns null when time runs out, and awaitSavedUser simply returns.
 */
package com.evmebex.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.pay.activity.WalletActivity;
import com.evmebex.android.pay.contract.WithdrawContract;
import com.evmebex.android.pay.presenter.WalletPresenter2;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.stubserver.WalletHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.Reference;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A signed-in user opens the wallet from the me tab and sees the balance the server holds
 * for that user, above the user's bills (with the time of each); then withdraws part of it: the
 * withdraw form, the notice lines, and the application that the server takes from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private ProgramHost host;
    private WalletHandlers wallet;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        wallet = WalletHandlers.register(host.http);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void meTabOpensWalletWithBalanceAndBills() throws Exception {
        String token = host.http.seedUser("Ann", "13800000001");
        String ann = host.http.userIdOf(token);
        // Setting the id and token directly signs Ann in without going through the login screens,
        // and this happens before the main screen opens.
        UserStore.setHxUserId(ann);
        UserStore.setHxUserToken(token);
        // Amounts are kept in cents. 12345 shows as 123.45; after a withdrawal of 100 the server
        // holds 2345, which shows as 23.45.
        wallet.seedBalance(ann, 12345);
        wallet.seedBill(ann, "充值", 5000);

        MainActivity main = host.openMain();
        // The me tab is tapped only after UserInfoSync has saved the user. This wait does not fail
        // on timeout, so a later step fails instead.
        awaitSavedUser(ann);
        main.findViewById(R.id.btn_tab5).performClick();
        ProgramHost.idle(500);
        main.findViewById(R.id.wallet_view).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // here and the wallet screen is built from it by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the wallet entry opens no screen", next);
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());

        WalletActivity screen = Robolectric.buildActivity(WalletActivity.class, next).setup().get();
        List<String> texts = ProgramHost.awaitText(screen, "123.45", 10_000);
        assertTrue(texts.toString(), texts.contains("123.45"));
        texts = ProgramHost.awaitText(screen, "充值", 10_000);
        assertTrue(texts.toString(), texts.contains("充值"));
        // At least one text must have the form of a bill's time: a four-digit year, month and day,
        // then hours and minutes.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")));

        // The first tap on mRollout opens the withdraw form. The second tap, made after the fields
        // are filled in, submits it.
        screen.findViewById(R.id.mRollout).performClick();
        ProgramHost.idle(500);
        ((EditText) screen.findViewById(R.id.mAccount)).setText("ann@alipay");
        ((EditText) screen.findViewById(R.id.mName)).setText("安娜");
        ((EditText) screen.findViewById(R.id.mBalance)).setText("100");
        screen.findViewById(R.id.mRollout).performClick();
        // The notice dialog has to show before anything is sent; tapping its agree button sends
        // the withdrawal.
        View agree = awaitDialogText("同意并转出");
        assertNotNull("no withdraw notice", agree);
        agree.performClick();
        View done = awaitDialogText("我知道了");
        assertNotNull("the withdraw was not applied", done);
        // By the time the confirmation shows, the server has already taken 100, that is 10000
        // cents, from 12345, leaving 2345.
        assertEquals(2345, wallet.balanceOf(ann));
        done.performClick();
        // the balance and the bills come back in separate answers
        ProgramHost.awaitText(screen, "23.45", 10_000);
        // The new bill's text joins a fixed prefix with the account that was typed into the form.
        texts = ProgramHost.awaitText(screen, "转出到ann@alipay", 10_000);
        assertTrue(texts.toString(), texts.contains("23.45") && texts.contains("转出到ann@alipay"));
    }

    /** With no bills stored on the device, the wallet screen is told so on the main thread. */
    @Test
    public void noStoredBillsAreReportedOnTheMainThread() throws Exception {
        UserStore.setHxUserId(host.http.userIdOf(host.http.seedUser("Ann", "13800000001")));
        // Emptying the local bill table makes loadRecords find nothing, so the presenter takes its
        // empty branch.
        DaoFactory.getBillDao().clearAll();
        // A copy-on-write list is used because the proxy may add to it from another thread while
        // this loop reads it.
        List<Thread> calls = new CopyOnWriteArrayList<>();
        // A dynamic proxy acts as the view and records the thread of each showEmpty call. Other
        // methods return true when they return a boolean, and null otherwise.
        WithdrawContract.View2 view = (WithdrawContract.View2) Proxy.newProxyInstance(
                WithdrawContract.View2.class.getClassLoader(), new Class[]{WithdrawContract.View2.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("showEmpty")) calls.add(Thread.currentThread());
                    return method.getReturnType() == boolean.class ? true : null;
                });
        WalletPresenter2 presenter = new WalletPresenter2();
        presenter.attachView(view);
        presenter.loadRecords(1);
        long end = System.currentTimeMillis() + 10_000;
        // Polls every 50 ms, for up to 10 seconds, until showEmpty has been called at least once.
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        // There must be exactly one call, made on the main looper's thread. A second call, or a
        // call from any other thread, fails the test.
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), calls);
        // the presenter holds its view weakly
        Reference.reachabilityFence(view);
    }

    /** The view showing the text in the latest dialog, once it shows. */
    private static View awaitDialogText(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        View found = null;
        while (found == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog that exists but is not showing counts as not found. Only the latest
            // dialog's window is searched, so text in an older dialog is never matched.
            found = d == null || !d.isShowing() ? null : ProgramHost.find(d.getWindow().getDecorView(), text);
        }
        return found;
    }

    static void awaitSavedUser(String userId) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Returns quietly when time runs out, and the caller's later steps then fail.
        while (UserInfoSync.getUserInfo(userId) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
    }
}
