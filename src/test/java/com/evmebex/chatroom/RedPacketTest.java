package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.redpacket.activity.RedPacketDetailsActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.resource.ResourceCacheManager;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.stubserver.GiftHandlers;
import com.evmebex.stubserver.RedPacketHandlers;
import com.evmebex.stubserver.WalletHandlers;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.List;

/**
 * In a room, Ann sends a red packet of 100 gou_liang in 2 shares from the gift wheel; the
 * room's push of the packet (over IM) shows it in the pendant and lets the red packet rain (its animation
 * downloaded with the room resources) fall once over the room; Bob, signed in on the device then,
 * opens it and gets a share that the packet and the wallets account for; his second grab is
 * refused, and the details show his share of the 100.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    private static final String RAIN = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAACGFjVEwAAAABAAAAAcMq2TYAAAAaZmNUTAAAAAAAAAABAAAAAQ"
            + "AAAAAAAAAAAAEAAQAAVirfMQAAAAxJREFUeJxjeGBgAAADNAFBuBbikwAAAABJRU5ErkJggg==";

    private RoomStandIns standIns;
    private WalletHandlers wallet;
    /**
     * Red packet handlers: they record each packet with its grabs and the lucky packet's openers,
     * and they pay through `wallet`.
     */
    private RedPacketHandlers packets;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        wallet = WalletHandlers.register(standIns.host.http);
        packets = RedPacketHandlers.register(standIns.host.http, wallet).pushOver(standIns.rooms);
        // the gift wheel fills once the room's gifts are synced
        GiftHandlers.register(standIns.host.http, wallet).seedGift(7, "玫瑰", 30);
        // Storage permissions are granted before any screen opens, so that permission checks do
        // not hold back the resource download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the room resources give the rain animation (a one-colour APNG, one frame of 1 s) in a zip to download
        packets.seedRainAnimation(Base64.getDecoder().decode(RAIN));
        // Robolectric binds no service by itself: FileDownloader's bind gets its download service's binder
        Intent bind = new Intent(MyApplication.getAppContext(), FileDownloadService.SeparateProcessService.class);
        // The service is created directly and its binder is taken from `onBind`, because nothing
        // else would start it under Robolectric.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind)
                .create().get().onBind(bind);
        // From here on, a `bindService` with this intent connects to that binder.
        shadowOf((Application) MyApplication.getAppContext()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(MyApplication.getAppContext(), FileDownloadService.SeparateProcessService.class), binder);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void packetSentInRoomIsGrabbedOnceByAnotherUser() throws Exception {
        // `seedUser` returns the user's token; this owner is never signed in, so the room's owner
        // is not the sender.
        String owner = standIns.host.http.seedUser("Olga", "13800000009");
        // The sender signs in first, so that the room is entered and the packet is sent under her
        // session.
        String ann = signIn(standIns.host.http.seedUser("Ann", "13800000001"));
        // Only the token is kept here; the second user signs in later on the same device, after
        // the packet has been pushed.
        String bobToken = standIns.host.http.seedUser("Bob", "13800000002");
        standIns.host.http.seedTag(RoomStandIns.TAG, "");
        standIns.roomId = standIns.host.http.seedRoom(RoomStandIns.ROOM, RoomStandIns.TAG, 1, owner);
        standIns.rooms.open(standIns.roomId);
        // 500 gou_liang in the wallet; after the packet of 100, the check below expects 500 − 100
        // = 400.
        wallet.seedGouLiang(ann, 500);

        MainActivity main = standIns.openMain();
        // The rain can only play once its resource is cached, so entering the room waits for
        // `getRedPacket()` to be set.
        RoomStandIns.await(() -> ResourceCacheManager.getRedPacket() != null);
        standIns.enter(main);
        View rain = main.findViewById(R.id.red_packet_rain_layout);
        main.findViewById(R.id.ibGift).performClick();
        ProgramHost.idle(500);
        ChatRoomGiftTurntableLayout picker = main.findViewById(R.id.giftpanel_layout);
        // the room offers its red packet in the gift wheel; the user picks it
        RoomStandIns.await(() -> RoomStandIns.listItem(picker, "红包") != null);
        RoomStandIns.listItem(picker, "红包").performClick();
        ProgramHost.idle(300);
        // The red packet entry in the wheel carries gift id -1, which sets it apart from ordinary
        // gifts.
        assertEquals(-1L, picker.getCurGiftEntity().getGid());
        ProgramHost.find(picker, "送").performClick();
        // The send sheet is a dialog fragment; `awaitDialog` returns once its view exists, so its
        // fields can be filled at once.
        DialogFragment send = awaitDialog(main, "sendRedPacketDialogFragment");
        View sheet = send.getView();
        ((EditText) sheet.findViewById(R.id.et_red_packet_num)).setText("2");
        ((EditText) sheet.findViewById(R.id.et_red_food_num)).setText("100");
        sheet.findViewById(R.id.tvb_send).performClick();
        RoomStandIns.await(() -> packets.packets().size() == 1);
        assertEquals(400, wallet.gouLiangOf(ann));

        // the room's push of the new packet (over IM) shows it in the pendant; Bob signs in on this device
        View pendant = main.findViewById(R.id.red_packet_pendant);
        // The pendant only appears after the room's IM push of the new packet, not after the
        // send's HTTP reply.
        RoomStandIns.await(() -> pendant.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pendant.getVisibility());
        // the push also lets the red packet rain fall over the room, once; it clears when played
        RoomStandIns.await(() -> rain.getVisibility() == View.GONE);
        assertEquals(View.GONE, rain.getVisibility());
        // The session switches to the second user without leaving the room, so the grab comes from
        // him on the same screen.
        String bob = signIn(bobToken);
        pendant.findViewById(R.id.iv_red_packet_pendant).performClick();
        DialogFragment open = awaitDialog(main, "redPacketDialogFragment");
        open.getView().findViewById(R.id.iv_open_anim).performClick();
        // The grab pays asynchronously; a positive balance means that his share has arrived.
        RoomStandIns.await(() -> wallet.gouLiangOf(bob) > 0);
        long share = wallet.gouLiangOf(bob);
        JsonObject packet = packets.packets().get(0);
        assertEquals(1, packet.getAsJsonArray("grabs").size());
        // The packet's recorded grab must equal the amount that reached his wallet.
        assertEquals(share, packet.getAsJsonArray("grabs").get(0).getAsJsonObject().get("rewards").getAsLong());
        // Two shares of 100: if each share is at least 1, the other share keeps at least 1, so one
        // share lies between 1 and 99.
        assertTrue(share >= 1 && share <= 99);

        // the packet still waits in the pendant: a second grab is refused and adds nothing
        open.getView().findViewById(R.id.iv_close).performClick();
        Thread.sleep(500); // a later tap: the pendant drops taps within 400 ms of the last
        ProgramHost.idle(300);
        pendant.findViewById(R.id.iv_red_packet_pendant).performClick();
        // The earlier dialog is closed and no longer added, so the lookup finds the newly shown
        // one under the same tag.
        DialogFragment again = awaitDialog(main, "redPacketDialogFragment");
        again.getView().findViewById(R.id.iv_open_anim).performClick();
        RoomStandIns.await(() -> "已经抢过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经抢过这个红包了", ShadowToast.getTextOfLatestToast());
        // The refused second grab leaves the balance at the first share.
        assertEquals(share, wallet.gouLiangOf(bob));

        again.getView().findViewById(R.id.tv_details_red_packet).performClick();
        // Robolectric only records the started activity; the details screen is then built from
        // that intent by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the details open no screen", next);
        assertEquals(RedPacketDetailsActivity.class.getName(), next.getComponent().getClassName());
        RedPacketDetailsActivity details = Robolectric.buildActivity(RedPacketDetailsActivity.class, next).setup().get();
        // Waits up to 10 000 ms for the "1/2" count of grabbed shares, and returns the screen's
        // texts.
        List<String> texts = ProgramHost.awaitText(details, "1/2", 10_000);
        // The texts are also passed as the failure message, so that a failure shows what the
        // screen held.
        assertTrue(texts.toString(), texts.contains("1/2") && texts.contains("100") && texts.contains(String.valueOf(share)));
    }

    /** The global lucky packet: entering a room offers the one the stand-in holds; opening it pays once. */
    @Test
    public void luckyPacketIsOfferedOnEnteringARoomAndOpened() throws Exception {
        packets.seedLuckyPacket(50);
        standIns.ownerToken = standIns.host.http.seedUser("Olga", "13800000009");
        standIns.seedRoomAndSignIn();
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        DialogFragment lucky = awaitDialog(main, "globalRedPacketDialogFragment");
        lucky.getView().findViewById(R.id.iv_open_anim).performClick();
        RoomStandIns.await(() -> !packets.luckyOpened().isEmpty());
        // Exactly one opening, by the signed-in user; a second payment would add another entry.
        assertEquals(java.util.Collections.singletonList(standIns.me), packets.luckyOpened());
        // The signed-in user's wallet was not seeded here, so it holds exactly the packet's 50.
        assertEquals(50, wallet.gouLiangOf(standIns.me));
    }

    /**
     * Writes the user's IM id and token, access token and profile into UserStore, as a login
     * would. The same token serves as both the IM token and the access token. Returns the user id
     * and records it as `standIns.me`.
     */
    private String signIn(String token) {
        String userId = standIns.host.http.userIdOf(token);
        UserStore.setHxUserId(userId);
        UserStore.setHxUserToken(token);
        UserStore.setAccessToken(token);
        UserStore.setUserInfo(new Gson().fromJson(standIns.host.http.userOf(userId), UserInfoBean.class));
        standIns.me = userId;
        return userId;
    }

    /** The dialog shown under the tag by any fragment of the screen. */
    private static DialogFragment awaitDialog(MainActivity main, String tag) throws InterruptedException {
        // One-slot array, because the lambda cannot assign a local variable.
        DialogFragment[] found = new DialogFragment[1];
        // Waits for the view as well as the fragment, because callers look up widgets in it
        // straight away.
        RoomStandIns.await(() -> (found[0] = find(main.getSupportFragmentManager(), tag)) != null && found[0].getView() != null);
        assertNotNull("no dialog " + tag, found[0]);
        return found[0];
    }

    /**
     * Depth-first search: first this manager's fragment under the tag, then the child managers of
     * each added fragment.
     */
    private static DialogFragment find(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        // Only an added fragment counts, so a dismissed dialog still known under the tag is
        // skipped.
        if (f instanceof DialogFragment && f.isAdded()) return (DialogFragment) f;
        for (Fragment child : fm.getFragments()) {
            DialogFragment d = child.isAdded() ? find(child.getChildFragmentManager(), tag) : null;
            if (d != null) return d;
        }
        return null;
    }
}
