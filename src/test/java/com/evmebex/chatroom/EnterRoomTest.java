package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.SeatView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 36: from the main screen's room list the user taps a room and is in it: the room screen shows
 * the room's name and its seats as the server holds them, and the server has the user in the room;
 * leaving through the room's menu takes the user out of it, and the user can enter again.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterRoomTest {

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
    public void tappingARoomInTheListEntersItAndTheMenuLeavesIt() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);

        assertTrue(standIns.rooms.membersOf(standIns.roomId).contains(standIns.me));
        assertEquals(standIns.roomId, ChatRoomManager.getInstance().getRoomId());
        assertTrue(ProgramHost.visibleTexts(main).toString(),
                ProgramHost.visibleTexts(main).contains(RoomStandIns.ROOM));
        SeatView[] seats = RoomStandIns.seatViews(main);
        for (int i = 0; i < seats.length; i++) {
            assertNotNull("seat view " + i, seats[i]);
            assertEquals(View.VISIBLE, seats[i].getVisibility());
            assertEquals(String.valueOf(i + 1), seats[i].getData().getId());
        }

        standIns.leave(main);
        assertFalse(standIns.rooms.membersOf(standIns.roomId).contains(standIns.me));
        assertEquals(0, ChatRoomManager.getInstance().getRoomId());

        // leaving shows the messages tab; back on the rooms tab the user enters the room again
        // (#12: the reused room screen sent no second /join)
        ProgramHost.idle(500);
        main.findViewById(R.id.btn_tab2).performClick();
        ProgramHost.awaitText(main, RoomStandIns.ROOM, 10_000);
        standIns.enter(main);
        assertTrue(standIns.rooms.membersOf(standIns.roomId).contains(standIns.me));
        assertEquals(standIns.roomId, ChatRoomManager.getInstance().getRoomId());
    }
}
