/*
 * Checks tag browsing in the main screen's room list. Besides the fixture's own room, 24 rooms are
 * seeded under one tag. The test first checks that collapsing an entered room reloads the first
 * list and keeps the fixture's room at its head. It then selects the tag's tab and scrolls that
 * list page by page until it ends, expecting exactly the tag's titles in order.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.ProgramHost;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's room list has a tab per tag; choosing a tag lists that tag's rooms,
 * page by page.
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
        List<String> tagRooms = new ArrayList<>();
        // Two-digit numbers give titles 房间01 to 房间24, which compare in the same order they were
        // seeded.
        for (int i = 1; i <= 24; i++) tagRooms.add(String.format("房间%02d", i));
        for (String title : tagRooms) standIns.rooms.open(standIns.host.http.seedRoom(title, "交友", 1, null));
        MainActivity main = standIns.openMain();
        RoomStandIns.await(() -> RoomStandIns.listItem(main.getWindow().getDecorView(), RoomStandIns.ROOM) != null);
        assertNotNull(RoomStandIns.listItem(main.getWindow().getDecorView(), RoomStandIns.ROOM));

        // the main screen's own load (sent when the room is collapsed) keeps the list's first room
        RecyclerView first = (RecyclerView) RoomStandIns.listItem(main.getWindow().getDecorView(), RoomStandIns.ROOM).getParent();
        standIns.enter(main);
        // The overlay permission is granted before collapsing so the room can go on in the
        // floating window.
        ShadowSettings.setCanDrawOverlays(true);
        // This is the adapter's data list before collapsing. A reload replaces the list, so the
        // wait compares references rather than contents.
        List<?> before = ((BaseQuickAdapter) first.getAdapter()).getData();
        main.findViewById(R.id.ibCollapse).performClick();
        RoomStandIns.await(() -> ((BaseQuickAdapter) first.getAdapter()).getData() != before);
        assertEquals(RoomStandIns.ROOM, titles(first).get(0));

        TabLayout tabs = main.findViewById(R.id.chat_room_tablayout);
        TabLayout.Tab tab = null;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab carries its label in a custom view; the last tab whose label holds the
            // tag's text is the one chosen.
            View label = tabs.getTabAt(i).getCustomView();
            if (label != null && ProgramHost.find(label, "交友") != null) tab = tabs.getTabAt(i);
        }
        assertNotNull("no tab for the tag", tab);
        tab.select();
        RoomStandIns.await(() -> RoomStandIns.listItem(main.getWindow().getDecorView(), "房间01") != null);
        View row = RoomStandIns.listItem(main.getWindow().getDecorView(), "房间01");
        assertNotNull("the tag's room is not listed", row);
        // the tag's page lists the tag's rooms only
        assertNull(ProgramHost.find((View) row.getParent(), RoomStandIns.ROOM));

        // scrolled to its end, page by page, the list shows each of the tag's rooms once
        RecyclerView list = (RecyclerView) row.getParent();
        // Each try scrolls to the last item to trigger the next page load. It stops once the end
        // view shows, or once the list holds more titles than were seeded, which means a room
        // repeated and makes the equality below fail.
        RoomStandIns.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View end = list.findViewById(R.id.load_more_load_end_view);
            return titles(list).size() > tagRooms.size() || end != null && end.isShown();
        });
        // Exact list equality checks the order, that no room is repeated and that no page is
        // missing.
        assertEquals(tagRooms, titles(list));
    }

    /**
     * Collects the titles of the adapter's data in adapter order, casting each item to
     * ChatRoomEntity.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object room : ((BaseQuickAdapter) list.getAdapter()).getData()) titles.add(((ChatRoomEntity) room).getTitle());
        return titles;
    }
}
