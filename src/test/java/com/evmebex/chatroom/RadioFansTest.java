/*
 * Runs the radio room's fan-club join against the stub wallet and appointment handlers. The room
 * is template 4, Bob sits on seat 1 as the host, and the user starts with 1500 gou_liang. The user
 * opens the seat-apply sheet and taps the "高级粉丝席" row. highTier then finds the tier page, and the
 * test waits for its price before confirming. Once ibEnterRank shows, the stored fan level and
 * balance are checked, and the rank activity is built from the recorded intent and searched for
 * the new fan.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.activity.ChatRoomRank4RadioFansActivity;
import com.evmebex.chatroom.fragment.ChatRoomBottomDialogRadioPayFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.stubserver.RadioAppointmentHandlers;
import com.evmebex.stubserver.WalletHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The radio room's fans: a listener joins the host's fan club from the seat-apply sheet (the high tier,
 * paid in gou_liang), the room's fans board then shows its rank button, and the fans rank lists the new fan.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioFansTest {

    private RoomStandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aListenerJoinsTheFanClubAndIsInTheFansRank() throws Exception {
        WalletHandlers wallet = WalletHandlers.register(standIns.host.http);
        RadioAppointmentHandlers fans = RadioAppointmentHandlers.register(standIns.host.http, standIns.rooms, wallet);
        standIns.seedRoomAndSignIn();
        synchronized (standIns.host.http) {
            // The template is set under the stub server's monitor before the room opens, so the
            // screen loads as template 4.
            standIns.host.http.roomOf(standIns.roomId).addProperty("template", 4);
        }
        wallet.seedGouLiang(standIns.me, 1500);
        // Bob on seat 1 is the host whose fan club is joined. fanLevel below is keyed by his id.
        String host = standIns.otherUserTakesSeat("Bob", "13800000002", "1");
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        main.findViewById(R.id.btnApplySeat).performClick();
        ProgramHost.idle(300);
        View row = ProgramHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高级粉丝席");
        assertNotNull("no fan seats sheet", row);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ProgramHost.idle(500);
        ChatRoomBottomDialogRadioPayFragment tier = highTier();
        assertNotNull("no fan tier page", tier);
        // The tier's price arrives after the page opens. Confirming before tvPrice has text could
        // press the button before the tier is loaded.
        RoomStandIns.await(() -> tier.getView().findViewById(R.id.tvPrice) != null
                && ((android.widget.TextView) tier.getView().findViewById(R.id.tvPrice)).getText().length() > 0);
        tier.getView().findViewById(R.id.btnBottom).performClick();
        RoomStandIns.await(() -> main.findViewById(R.id.ibEnterRank).getVisibility() == View.VISIBLE);
        assertEquals(1, fans.fanLevel(standIns.roomId, host, standIns.me));
        // 1500 was seeded and 500 remains, so joining the high tier is expected to take 1000.
        assertEquals(500, wallet.gouLiangOf(standIns.me));

        main.findViewById(R.id.ibEnterRank).performClick();
        ProgramHost.idle(200);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the fans rank did not open", intent);
        ChatRoomRank4RadioFansActivity rank = Robolectric.buildActivity(ChatRoomRank4RadioFansActivity.class, intent)
                .setup().get();
        // The rank loads asynchronously, so awaitText polls for "Ann" for up to 10000 ms. On
        // failure the message lists the texts that were visible.
        assertTrue(ProgramHost.visibleTexts(rank).toString(),
                ProgramHost.awaitText(rank, "Ann", 10_000).contains("Ann"));
    }

    /** The high tier's page of the fan tier dialog the room screen shows. */
    private static ChatRoomBottomDialogRadioPayFragment highTier() {
        // Finds the fan tier dialog by its tag in the ZeusSession fragment's child fragment
        // manager. It then searches that dialog's own child pages, and returns null if the dialog
        // or the page is not there yet.
        FragmentManager room = ChatRoomManager.getInstance().getZeusSession().getFragment().getChildFragmentManager();
        Fragment dialog = room.findFragmentByTag("bottomDialogRadioPay");
        if (dialog == null) return null;
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            // The page whose arguments carry type 0 is the one this test treats as the high tier.
            if (page instanceof ChatRoomBottomDialogRadioPayFragment && page.getArguments().getInt("type") == 0) {
                return (ChatRoomBottomDialogRadioPayFragment) page;
            }
        }
        return null;
    }
}
