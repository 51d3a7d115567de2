/*
 * Checks that a noble-open command pushed over the room channel brings up the noble banner. The
 * banner is checked to be INVISIBLE on entry. Bob is brought into the room, then a 9057 command
 * naming him is pushed. The test waits for the banner to show and reads the user names from its
 * marquee adapter's data.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.adapter.NobleBroadcastAdapter;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobleShowBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A user opens a noble title and the room's command (9057) over IM shows the noble banner
 * on the room screen with the user's name.
 */
@RunWith(RobolectricTestRunner.class)
public class NobleBannerTest {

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
    public void aNobleOpenedShowsTheBanner() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        View banner = main.findViewById(R.id.mBannerNobleView);
        // The banner starts INVISIBLE, so the VISIBLE seen later can only come from the pushed
        // command.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // Bob enters first, so the command names a user who is present in the room.
        String bob = standIns.otherUserEnters("Bob", "13800000002");
        // The payload gives Bob's id and name, this room's name, and open_type 1 and open_position
        // 3 as the command's fields.
        JsonObject noble = new JsonObject();
        noble.addProperty("user_id", bob);
        noble.addProperty("username", "Bob");
        noble.addProperty("open_room_name", RoomStandIns.ROOM);
        noble.addProperty("open_type", 1);
        noble.addProperty("open_position", 3);
        standIns.rooms.pushCommand(standIns.roomId, "9057", noble);
        RoomStandIns.await(() -> banner.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, banner.getVisibility());
        RecyclerView marquee = banner.findViewById(R.id.marqueeView);
        List<String> names = new ArrayList<>();
        // Names are read from the adapter's data rather than from rendered text, so the check does
        // not depend on which rows the RecyclerView has laid out.
        for (ChatRoomOpenNobleShowBean shown : ((NobleBroadcastAdapter) marquee.getAdapter()).getData()) {
            names.add(shown.getUserName());
        }
        // If the check fails, the message lists the names that were found.
        assertTrue(names.toString(), names.contains("Bob"));
    }
}
