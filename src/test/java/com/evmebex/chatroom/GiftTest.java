package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.PacketUserPopup;
import com.evmebex.stubserver.GiftHandlers;
import com.evmebex.stubserver.WalletHandlers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * In a room the user opens the gift picker, picks the user on a seat and sends the chosen
 * gift; the server takes its price from the sender's gou_liang. A send the balance can't pay is
 * refused and the user is told why. A gift sent starts the combo ring and is told to the
 * room, which shows it played.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    private RoomStandIns standIns;
    private WalletHandlers wallet;
    private GiftHandlers gifts;
    private MainActivity main;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        wallet = WalletHandlers.register(standIns.host.http);
        gifts = GiftHandlers.register(standIns.host.http, wallet).pushOver(standIns.rooms);
        gifts.seedGift(7, "玫瑰", 30);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    /** Enters the room where Bob sits on the second seat and sends the picker's gift to him. */
    private String sendToSeatUser(long gouLiang) throws Exception {
        standIns.ownerToken = standIns.host.http.seedUser("Olga", "13800000003");
        standIns.seedRoomAndSignIn();
        String bob = standIns.host.http.userIdOf(standIns.host.http.seedUser("Bob", "13800000002"));
        standIns.rooms.seat(standIns.roomId, "2", bob);
        wallet.seedGouLiang(standIns.me, gouLiang);
        main = standIns.openMain();
        standIns.enter(main);
        ProgramHost.idle(3000); // the room plays gifts from 3 s after it is entered

        main.findViewById(R.id.ibGift).performClick();
        ChatRoomGiftTurntableLayout picker = main.findViewById(R.id.giftpanel_layout);
        RoomStandIns.await(() -> picker.getCurGiftEntity() != null);
        ProgramHost.idle(1000);
        assertEquals("玫瑰", picker.getCurGiftEntity().getName());
        RoomStandIns.seatViews(main)[1].performClick();
        assertEquals(bob, picker.getGiftreceiverUser().getId());
        View send = ProgramHost.find(picker, "送");
        assertNotNull(send);
        send.performClick();
        return bob;
    }

    @Test
    public void aGiftToASeatUserIsPaidFromTheBalance() throws Exception {
        String bob = sendToSeatUser(100);
        RoomStandIns.await(() -> !gifts.sent().isEmpty());

        assertEquals(1, gifts.sent().size());
        assertEquals(bob, gifts.sent().get(0).receiver);
        assertEquals(7, gifts.sent().get(0).gid);
        assertEquals(70, wallet.gouLiangOf(standIns.me));
        // a gift sent starts the combo: the ring to send it again shows in place of the picker
        RoomStandIns.await(() -> main.findViewById(R.id.circle_progress_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.circle_progress_view).getVisibility());
        // the room is told of the gift and shows it played in its list
        RoomStandIns.await(() -> shownGift() != null);
        ChatRoomReceiveGiftBean shown = shownGift();
        assertNotNull("the gift is not shown in the room", shown);
        assertEquals("玫瑰", shown.getGiftEntity().getName());
        assertEquals("Bob", shown.getReceiver_name());
    }

    /**
     * The list of users to send a gift to, shown at a view of the room screen (here one 40 px from the screen's
     * left and 300 px down), opens at that view's left edge.
     */
    @Test
    public void theReceiverListOpensAtItsView() throws Exception {
        standIns.ownerToken = standIns.host.http.seedUser("Olga", "13800000003");
        standIns.seedRoomAndSignIn();
        main = standIns.openMain();
        standIns.enter(main);
        View anchor = new View(main);
        FrameLayout.LayoutParams place = new FrameLayout.LayoutParams(10, 10);
        place.leftMargin = 40;
        place.topMargin = 300;
        ((FrameLayout) main.findViewById(android.R.id.content)).addView(anchor, place);
        RoomStandIns.await(anchor::isLaidOut);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);

        PacketUserPopup list = new PacketUserPopup(main, null, ChatRoomManager.getInstance().getUserList(), null);
        list.showAtView(anchor);
        assertEquals(at[0], ((WindowManager.LayoutParams) list.getContentView().getRootView().getLayoutParams()).x);
    }

    /**
     * In a receiver list long enough to scroll, the host's row is used again for ordinary users further down: none
     * of them shows the host's icon.
     */
    @Test
    public void aRowUsedAgainDropsTheHostIcon() throws Exception {
        standIns.ownerToken = standIns.host.http.seedUser("Olga", "13800000003");
        standIns.seedRoomAndSignIn();
        main = standIns.openMain();
        List<ChatRoomUserEntity> users = new ArrayList<>();
        ChatRoomUserEntity host = new ChatRoomUserEntity("1", "Olga", false);
        host.setRole(3);
        users.add(host);
        for (int i = 2; i <= 40; i++) {
            users.add(new ChatRoomUserEntity(String.valueOf(i), "U" + i, false));
        }
        PacketUserPopup list = new PacketUserPopup(main, null, users, null);
        list.showAtLocation(main.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        RecyclerView rows = list.getContentView().findViewById(R.id.userListView);
        RoomStandIns.await(() -> RoomStandIns.listItem(rows, "Olga") != null);
        assertNotNull(RoomStandIns.listItem(rows, "Olga"));

        // the user drags the list up row by row to its end; rows gone off the top are used again below
        int row = rows.getChildAt(0).getHeight();
        for (int step = 0; step < users.size() && RoomStandIns.listItem(rows, "U40") == null; step++) {
            rows.scrollBy(0, row);
            ProgramHost.idle(100);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.userName);
                if (!"Olga".contentEquals(name.getText())) {
                    assertNull(name.getText() + " shows a role icon", name.getCompoundDrawables()[0]);
                }
            }
        }
        assertNotNull(RoomStandIns.listItem(rows, "U40"));
    }

    private static ChatRoomReceiveGiftBean shownGift() {
        for (ChatRoomListMsgBean m : ChatRoomMessageManager.getInstance().getMessages()) {
            if (m.getMsgType() == 6) return m.getChatRoomGiftsBean();
        }
        return null;
    }

    @Test
    public void aGiftTheBalanceCantPayIsRefused() throws Exception {
        sendToSeatUser(10);
        RoomStandIns.await(() -> "狗粮不足".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("狗粮不足", ShadowToast.getTextOfLatestToast());
        assertTrue(gifts.sent().isEmpty());
        assertEquals(10, wallet.gouLiangOf(standIns.me));
    }
}
