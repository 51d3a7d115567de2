package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.adapter.ChatRoomRankAdapter;
import com.evmebex.stubserver.GiftHandlers;
import com.evmebex.stubserver.RoomSocialHandlers;
import com.evmebex.stubserver.WalletHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's contribution ranking lists the users who sent gifts in the room, the one who
 * gave most first, with what each gave.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    private RoomStandIns standIns;
    /**
     * Gift handlers, kept so the test can record sends against the prices seeded in setup.
     */
    private GiftHandlers gifts;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // The gift handlers are built on the wallet handlers, and the social handlers take the
        // gift handlers, so they must be registered in this order.
        gifts = GiftHandlers.register(standIns.host.http, WalletHandlers.register(standIns.host.http));
        RoomSocialHandlers.register(standIns.host.http, standIns.rooms, gifts);
        gifts.seedGift(7, "玫瑰", 30);
        gifts.seedGift(8, "跑车", 500);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void theRankingListsSendersByWhatTheyGave() throws Exception {
        standIns.seedRoomAndSignIn();
        String bob = standIns.host.http.userIdOf(standIns.host.http.seedUser("Bob", "13800000002"));
        String carl = standIns.host.http.userIdOf(standIns.host.http.seedUser("Carl", "13800000003"));
        // With gift 7 priced at 30 and gift 8 at 500, `bob` sends 3×30 + 2×30 = 150 over two sends
        // and `carl` sends 1×500 = 500, which gives the expected order.
        gifts.seedSent(standIns.roomId, bob, carl, 7, 3);
        gifts.seedSent(standIns.roomId, carl, bob, 8, 1);
        gifts.seedSent(standIns.roomId, bob, carl, 7, 2);
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        // Tapping the room's contribution value opens the ranking dialog, which becomes
        // Robolectric's latest dialog.
        main.findViewById(R.id.tvCongaiValue).performClick();
        ProgramHost.idle(500);
        Dialog ranks = ShadowDialog.getLatestDialog();
        assertNotNull("the ranking was not opened", ranks);
        RecyclerView list = ranks.findViewById(R.id.rv_chatroom_rank);
        ChatRoomRankAdapter adapter = (ChatRoomRankAdapter) list.getAdapter();
        // The dialog shows before its data arrives, so the adapter is polled until it holds rows.
        RoomStandIns.await(() -> !adapter.getData().isEmpty());

        List<String> shown = new ArrayList<>();
        // Each row is reduced to "name total" so that both the order and the sums are compared in
        // one assertion.
        for (ChatRoomUserEntity u : adapter.getData()) shown.add(u.getNickname() + " " + u.getShz());
        assertEquals(List.of("Carl 500", "Bob 150"), shown);
    }
}
