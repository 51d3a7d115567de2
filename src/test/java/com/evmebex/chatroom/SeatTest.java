/*
 * Covers seat taking from the room screen. A tap on a seat view sends the seat request, and the
 * test checks the seat the stub room store records, the seat views, or the toast carrying the
 * server's refusal. Seat views are indexed from 0 while seat ids start at "1", so view 2 is seat
 * "3".
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.widgets.SeatView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * In a room, the user taps a free seat and the server seats the user there; a seat the
 * server refuses (locked) leaves the user standing and shows the server's reason; a seated user moves
 * to another free seat.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatTest {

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
    public void tappingAFreeSeatTakesIt() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);

        // View index 2 is seat "3" on the server: one more than the index.
        RoomStandIns.seatViews(main)[2].performClick();
        RoomStandIns.await(() -> standIns.rooms.seatOf(standIns.roomId, standIns.me) != null);

        assertEquals("3", standIns.rooms.seatOf(standIns.roomId, standIns.me));
    }

    /** A seated user taps another free seat and moves there; the screen shows the move (seat command over IM). */
    @Test
    public void aSeatedUserMovesToAnotherFreeSeat() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        long me = Long.parseLong(standIns.me);
        SeatView[] seats = RoomStandIns.seatViews(main);

        seats[2].performClick();
        // The first seat must be confirmed before moving; otherwise the second tap would count as
        // a first seat rather than a move.
        RoomStandIns.await(() -> seats[2].getData().getGuest() == me);
        assertEquals(me, seats[2].getData().getGuest());
        // Waits just over the 3 s limit between seat changes, so the second tap is not ignored.
        Thread.sleep(3100); // one seat change each 3 s
        seats[4].performClick();
        RoomStandIns.await(() -> seats[4].getData().getGuest() == me);

        assertEquals("5", standIns.rooms.seatOf(standIns.roomId, standIns.me));
        assertEquals(me, seats[4].getData().getGuest());
        // The old seat's guest goes back to 0, so the move frees seat "3" instead of leaving the
        // user on two seats.
        assertEquals(0, seats[2].getData().getGuest());
    }

    @Test
    public void aLockedSeatIsRefused() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        // Locked before entering, so the room's first seat data already holds the lock.
        standIns.rooms.lockSeat(standIns.roomId, "3", true);
        standIns.enter(main);

        RoomStandIns.seatViews(main)[2].performClick();
        // The toast text is the server's reason; the user must stay without a seat afterwards.
        RoomStandIns.await(() -> "seat locked".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("seat locked", ShadowToast.getTextOfLatestToast());
        assertNull(standIns.rooms.seatOf(standIns.roomId, standIns.me));
    }
}
