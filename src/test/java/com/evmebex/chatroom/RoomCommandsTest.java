package com.evmebex.chatroom;

import com.evmebex.android.ProgramHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.SeatView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Room commands arrive over the IM connection: when a second user takes a seat, the
 * server pushes the room's seat command to the users in the room, and the first user's room screen
 * (and the room state in ChatRoomManager) shows that user on the seat.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCommandsTest {

    private RoomStandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void anotherUsersSeatChangeShowsOnTheRoomScreen() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);

        // Seat ids count from 1, so seat "4" is at index 3 of `seatViews`.
        String bob = standIns.otherUserTakesSeat("Bob", "13800000002", "4");
        SeatView seat = RoomStandIns.seatViews(main)[3];
        // The command is asynchronous, so the wait ends only when this seat's data names the new
        // guest.
        RoomStandIns.await(() -> seat.getData() != null && seat.getData().getGuest() == Long.parseLong(bob));

        assertEquals(Long.parseLong(bob), seat.getData().getGuest());
        // `getGuestSeats` is keyed by the user id as a string.
        assertNotNull(ChatRoomManager.getInstance().getGuestSeats().get(bob));
        assertNotNull(ProgramHost.find(seat, "Bob"));
    }
}
