package com.evmebex.chatroom;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 35: the main screen's room list has a tab per tag; choosing a tag lists that tag's rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseRoomsByTagTest {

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
    public void choosingATagListsItsRooms() throws Exception {
        standIns.seedRoomAndSignIn();
        standIns.host.http.seedTag("交友", "");
        long other = standIns.host.http.seedRoom("深夜电台", "交友", 1, null);
        standIns.rooms.open(other);
        MainActivity main = standIns.openMain();
        RoomStandIns.await(() -> RoomStandIns.listItem(main.getWindow().getDecorView(), RoomStandIns.ROOM) != null);
        assertNotNull(RoomStandIns.listItem(main.getWindow().getDecorView(), RoomStandIns.ROOM));

        TabLayout tabs = main.findViewById(R.id.chat_room_tablayout);
        TabLayout.Tab tab = null;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View label = tabs.getTabAt(i).getCustomView();
            if (label != null && ProgramHost.find(label, "交友") != null) tab = tabs.getTabAt(i);
        }
        assertNotNull("no tab for the tag", tab);
        tab.select();
        RoomStandIns.await(() -> RoomStandIns.listItem(main.getWindow().getDecorView(), "深夜电台") != null);
        View row = RoomStandIns.listItem(main.getWindow().getDecorView(), "深夜电台");
        assertNotNull("the tag's room is not listed", row);
        // the tag's page lists the tag's rooms only
        assertNull(ProgramHost.find((View) row.getParent(), RoomStandIns.ROOM));
    }
}
