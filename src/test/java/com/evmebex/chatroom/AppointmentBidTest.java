/*
 * Tests the bid sent from the appointment room's apply button. Setup registers wallet, gift and
 * appointment handlers, seeds gift 7 in scope 6, gives the room to another user and sets its
 * template to 7. The test enters the room, waits until the gift cache holds scope 6, opens the
 * sheet tagged amGiftSetting and taps bidding. It then checks that the server recorded gift 7 with
 * length 1 and that the sheet closed.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.stubserver.GiftHandlers;
import com.evmebex.stubserver.RadioAppointmentHandlers;
import com.evmebex.stubserver.WalletHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The appointment room: a listener's apply button opens the date wish (a gift of the room's wish list and
 * the date's length); the bid reaches the room service with the gift and the length chosen, and the sheet closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentBidTest {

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
    public void aListenerBidsForADateWithAWishedGift() throws Exception {
        // The appointment handlers take the wallet, and through bidsFor they take the gift
        // handlers, so registration follows that order.
        WalletHandlers wallet = WalletHandlers.register(standIns.host.http);
        GiftHandlers gifts = GiftHandlers.register(standIns.host.http, wallet);
        gifts.seedGift(7, "玫瑰", 30);
        gifts.seedScope(7, 6);
        RadioAppointmentHandlers dates = RadioAppointmentHandlers.register(standIns.host.http, standIns.rooms, wallet)
                .bidsFor(gifts);
        // Another user owns the room, so the signed-in user enters it as a listener.
        standIns.ownerToken = standIns.host.http.seedUser("Olga", "13800000003");
        standIns.seedRoomAndSignIn();
        // The room record is changed while holding the lock on standIns.host.http, the object
        // whose handlers serve it, so no request can read it half-changed.
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(standIns.roomId).addProperty("template", 7);
        }
        MainActivity main = standIns.openMain();
        standIns.enter(main);
        // the wish list is the gift cache's (scope 6) when the sheet opens: wait until the room has the gifts
        RoomStandIns.await(() -> !GiftCache.getInstance().getScopeGifts(6).isEmpty());

        // In this room the apply button opens the date wish sheet; the sheet is looked up by its
        // fragment tag once its view exists.
        main.findViewById(R.id.btnApplySeat).performClick();
        RoomStandIns.await(() -> wish() != null && wish().getView() != null);
        assertNotNull("no date wish sheet", wish());
        wish().getView().findViewById(R.id.tv_bidding).performClick();
        // Waits for both the server's record of the bid and the removal of the sheet, since the
        // sheet closes only after the reply.
        RoomStandIns.await(() -> dates.bidOf(standIns.roomId, standIns.me) != null && wish() == null);

        // The recorded bid is {gift id, length}: gift 7 from the wish list, and length 1 as
        // chosen.
        assertArrayEquals(new long[]{7, 1}, dates.bidOf(standIns.roomId, standIns.me));
        assertNull("the sheet stays open", wish());
    }

    /**
     * Looks up the sheet by tag in the room fragment's child fragment manager; the result is null
     * whenever the sheet is not attached.
     */
    private static Fragment wish() {
        FragmentManager room = ChatRoomManager.getInstance().getZeusSession().getFragment().getChildFragmentManager();
        return room.findFragmentByTag("amGiftSetting");
    }
}
