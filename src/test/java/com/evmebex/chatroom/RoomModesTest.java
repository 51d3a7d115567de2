/*
 * Checks, under Robolectric, that entering a seeded room from the main screen's list opens the
 * fragment class tied to its template, and how a wedding room (template 9) gets its background
 * music. Each test seeds rooms and a signed-in user on the stub server held by RoomStandIns, opens
 * MainActivity, enters a room, checks the server's member list, the session's fragment or the
 * server's request log, then leaves. The mode test visits its rooms in the order they were seeded
 * and reuses one RecyclerView that scrollTo finds on its first call. The two music tests count or
 * rule out GET requests for the seeded file.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.ProgramHost;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4AppointmentFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4AppointmentSingleFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4MarryFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4MatchFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4NewNormFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4OrderFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4PKFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4RadioFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoom4VoiceLiveFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoomFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each room template opens as its own mode screen. Rooms of the templates (and a room with
 * a PK activity running) are in the main screen's list; the user enters each in turn and leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomModesTest {

    private RoomStandIns standIns;
    /**
     * The room list's RecyclerView, found lazily by scrollTo and reused by later calls; JUnit
     * makes a new instance per test, so it starts null in each test.
     */
    private RecyclerView list;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // Granted before any room is entered, so the microphone permission is already held when a
        // room screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachTemplateOpensItsModeScreen() throws Exception {
        // Both maps are keyed by the same title; LinkedHashMap keeps insertion order, so rooms are
        // entered in the order seeded, with the PK room last.
        Map<String, Class<? extends ChatRoomFragment>> modes = new LinkedHashMap<>();
        Map<String, Long> rooms = new LinkedHashMap<>();
        standIns.seedRoomAndSignIn();
        // Each pair is a template number and the fragment class its room must open; the unchecked
        // casts of these Object cells are why the method suppresses warnings.
        Object[][] templates = {
                {2, ChatRoom4MatchFragment.class}, {3, ChatRoom4OrderFragment.class},
                {4, ChatRoom4RadioFragment.class}, {5, ChatRoom4NewNormFragment.class},
                {6, ChatRoom4VoiceLiveFragment.class}, {7, ChatRoom4AppointmentFragment.class},
                {8, ChatRoom4AppointmentSingleFragment.class}, {9, ChatRoom4MarryFragment.class}};
        for (Object[] t : templates) {
            // Titles differ per template, because scrollTo finds a row only by its title.
            String title = "模板房" + t[0];
            rooms.put(title, seed(title, (Integer) t[0]));
            modes.put(title, (Class<? extends ChatRoomFragment>) t[1]);
        }
        // a room with a PK activity (activity 1) running opens the PK screen whatever its template
        long pk = seed("PK房", 5);
        JsonObject activity = new JsonObject();
        activity.addProperty("activity", 1);
        // The write to the server's room JSON is made while holding the lock on the server object.
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(pk).add("activity_info", activity);
        }
        rooms.put("PK房", pk);
        modes.put("PK房", ChatRoom4PKFragment.class);

        MainActivity main = standIns.openMain();
        for (Map.Entry<String, Long> room : rooms.entrySet()) {
            View item = scrollTo(main, room.getKey());
            assertNotNull(room.getKey() + " is not in the list: " + ProgramHost.visibleTexts(main), item);
            item.performClick();
            // Entering counts only once the server lists the signed-in user as a member of that
            // room.
            RoomStandIns.await(() -> standIns.rooms.membersOf(room.getValue()).contains(standIns.me));
            // Extra idle time lets the room screen finish starting before the session's fragment
            // is read.
            ProgramHost.idle(500);

            assertTrue(room.getKey(), standIns.rooms.membersOf(room.getValue()).contains(standIns.me));
            // getZeusSession is used as named; its fragment is the screen now shown for the room.
            ChatRoomFragment screen = ChatRoomManager.getInstance().getZeusSession().getFragment();
            assertEquals(room.getKey(), modes.get(room.getKey()), screen.getClass());

            // standIns.roomId is pointed at the room just entered before leave is called, so each
            // pass leaves its own room.
            standIns.roomId = room.getValue();
            standIns.leave(main);
        }
    }

    /** A wedding room whose user has not allowed storage yet asks for it before it downloads its music. */
    @Test
    public void theWeddingMusicAsksForStorageBeforeItsDownload() throws Exception {
        standIns.seedRoomAndSignIn();
        // The four bytes are the file's whole content; seedFile returns the address the room will
        // fetch it from.
        String music = standIns.host.http.seedFile("wedding.mp3", new byte[]{1, 2, 3, 4});
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(standIns.roomId).addProperty("template", 9);
            standIns.host.http.roomOf(standIns.roomId).addProperty("rand_music", music);
        }
        // Opened through a controller, so the activity can be paused, stopped and destroyed at the
        // end.
        ActivityController<MainActivity> mainScreen = standIns.host.openMainScreen();
        MainActivity main = mainScreen.get();
        ProgramHost.awaitText(main, RoomStandIns.ROOM, 10_000);
        standIns.enter(main);
        // the system's permission screen, as the room's permission helper opens it
        List<String> asked = new ArrayList<>();
        // Each poll drains every started intent and collects the permission names of permission
        // requests, so names seen in earlier polls are kept in asked.
        RoomStandIns.await(() -> {
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    asked.addAll(Arrays.asList(next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
                }
            }
            return asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        assertTrue("the music was fetched without asking for storage", asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The request log has no GET for the file, so nothing was downloaded while storage was not
        // yet allowed.
        assertFalse(standIns.host.http.getRequestLog().contains("GET /files/wedding.mp3"));
        standIns.leave(main);
        mainScreen.pause().stop().destroy();
    }

    /** A wedding room plays its background music; on a later visit (the app opened again) it plays the file kept on the device. */
    @Test
    public void theWeddingMusicIsDownloadedOnceForTwoVisits() throws Exception {
        RoomStandIns.allowDownloads();
        // Robolectric's player takes any file; the players the room makes are kept to see the music play
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        standIns.seedRoomAndSignIn();
        String music = standIns.host.http.seedFile("wedding.mp3", new byte[]{1, 2, 3, 4});
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(standIns.roomId).addProperty("template", 9);
            standIns.host.http.roomOf(standIns.roomId).addProperty("rand_music", music);
        }
        // Indexed by visit number 1 and 2; slot 0 stays unused.
        int[] downloads = new int[3];
        for (int visit = 1; visit <= 2; visit++) {
            // the app's main screen is opened (again): the room screens it keeps are new
            ActivityController<MainActivity> mainScreen = standIns.host.openMainScreen();
            MainActivity main = mainScreen.get();
            ProgramHost.awaitText(main, RoomStandIns.ROOM, 10_000);
            // Players made before this visit are counted first, so the wait only accepts a player
            // created on this visit.
            int before = players.size();
            standIns.enter(main);
            RoomStandIns.await(() -> players.size() > before && players.get(players.size() - 1).isPlaying());
            assertTrue("no music on visit " + visit, players.size() > before && players.get(players.size() - 1).isPlaying());
            // The request log is cumulative: with downloads[1] = 1, a second visit that fetches
            // again gives downloads[2] = 2 and fails the check below.
            downloads[visit] = Collections.frequency(standIns.host.http.getRequestLog(), "GET /files/wedding.mp3");
            standIns.leave(main);
            // Destroying the screen makes the next visit start a new main screen and new room
            // screens.
            mainScreen.pause().stop().destroy();
        }
        assertTrue(downloads[1] > 0);
        assertEquals("the music was downloaded again", downloads[1], downloads[2]);
    }

    /** Scrolls the room list until the room's row shows (rows are found by their place in the list). */
    private View scrollTo(MainActivity main, String title) throws Exception {
        if (list == null) {
            RoomStandIns.await(() -> RoomStandIns.listItem(main.getWindow().getDecorView(), RoomStandIns.ROOM) != null);
            // The row showing RoomStandIns.ROOM is a child of the room list, so its parent is that
            // RecyclerView.
            list = (RecyclerView) RoomStandIns.listItem(main.getWindow().getDecorView(), RoomStandIns.ROOM).getParent();
        }
        RoomStandIns.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .anyMatch(r -> title.equals(((ChatRoomEntity) r).getTitle())));
        List<?> rooms = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // position stays -1 only if no row matches, which the wait above rules out; with repeated
        // titles the last match wins.
        int position = -1;
        for (int i = 0; i < rooms.size(); i++) {
            if (title.equals(((ChatRoomEntity) rooms.get(i)).getTitle())) position = i;
        }
        // A large negative scroll takes the horizontally scrolled list back to its first row.
        list.scrollBy(-100_000, 0);
        // Up to 2 × size + 1 tries, each idling 100 ms, checking whether the row is bound and else
        // scrolling half the list's width; with 10 rooms that is 21 tries before null.
        for (int i = 0; i <= rooms.size() * 2; i++) {
            ProgramHost.idle(100);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null) return row.itemView;
            list.scrollBy(list.getWidth() / 2, 0);
        }
        return null;
    }

    /**
     * Seeds a room on the stub server under the shared tag and opens it in standIns.rooms,
     * returning the server's room id.
     */
    private long seed(String title, int template) {
        long id = standIns.host.http.seedRoom(title, RoomStandIns.TAG, template, null);
        standIns.rooms.open(id);
        return id;
    }
}
