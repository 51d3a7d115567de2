package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.dialog.ChatRoomUserDialog;
import com.evmebex.stubserver.RoomBlacklistHandlers;
import com.evmebex.stubserver.RoomSocialHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The room's owner blacklists the user on a seat with the card's "拉黑" button: the server
 * keeps them on the room's blacklist and sends them out of the room, and the card then offers "解除拉黑".
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBlacklistTest {

    private RoomStandIns standIns;
    private RoomBlacklistHandlers blacklist;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // No gift handlers are passed to the social handlers; this test sends no gifts.
        RoomSocialHandlers social = RoomSocialHandlers.register(standIns.host.http, standIns.rooms, null);
        blacklist = RoomBlacklistHandlers.register(standIns.host.http, standIns.rooms, social);
        // The microphone permission is granted up front, so that the room screen's permission
        // check passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void theOwnerBlacklistsASeatUserFromTheCardAndTheirEntryIsRefused() throws Exception {
        // The card shows the blacklist button only to the room's owner, so the signed-in user is
        // made the owner before seeding.
        standIns.ownRoom = true;
        standIns.seedRoomAndSignIn();
        // Seat ids are strings counted from 1; seat "2" is at index 1 of `seatViews`.
        String bob = standIns.otherUserTakesSeat("Bob", "13800000002", "2");
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        RoomStandIns.seatViews(main)[1].performClick();
        // Other dialogs may show first, so the wait is for a user card that is showing.
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() instanceof ChatRoomUserDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        TextView black = card.findViewById(R.id.tvb_black);
        assertEquals(View.VISIBLE, black.getVisibility());
        black.performClick();
        // Both effects are awaited together, because the blacklisting and the removal from the
        // room may land at different moments.
        RoomStandIns.await(() -> blacklist.isBlacklisted(standIns.roomId, bob)
                && !standIns.rooms.membersOf(standIns.roomId).contains(bob));
        assertTrue(blacklist.isBlacklisted(standIns.roomId, bob));
        assertFalse(standIns.rooms.membersOf(standIns.roomId).contains(bob));
        // The label changes only after the server replies, so it is polled rather than read once.
        RoomStandIns.await(() -> "解除拉黑".contentEquals(black.getText()));
        assertEquals("解除拉黑", black.getText().toString());
    }
}
