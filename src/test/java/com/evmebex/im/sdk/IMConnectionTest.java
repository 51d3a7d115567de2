/*
 * Checks the IM connection end to end through ProgramHost. Each test starts a fresh host, seeds
 * two users on its HTTP server and saves the first as the login, then opens the main screen and
 * drives host.im to push messages or kick the user off. The test watches the app side through
 * MessageStore, IMListenerManager, UserStore and the latest dialog, and the server side through
 * isOnline and pendingFor. Most checks poll with await first, because the connection works
 * asynchronously.
 */
package com.evmebex.im.sdk;

import static com.evmebex.android.im.ChatScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessageListBody;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.event.IMListener;
import com.evmebex.im.sdk.event.IMListenerManager;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM connection from the program's start: the signed-in user's main screen binds the
 * IM service, which connects to the IM stand-in and authenticates with the hash of its token; a
 * message pushed to it is stored and acknowledged; a kick-off (signed in elsewhere) signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class IMConnectionTest {

    /**
     * Created in setUp and stopped in tearDown, so each test talks to a host of its own.
     */
    private ProgramHost host;
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        String token = host.http.seedUser("Ann", "13800000001");
        ann = host.http.userIdOf(token);
        bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        // Runs before any test opens the main screen. It saves ann's login info with the same
        // token in two of its slots.
        MyApplication.getInstance().saveLoginInfo(ann, "Ann", token, token, null, ann, "0",
                "13800000001", "13800000001", null, null, 1, null, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void signedInUserConnectsAndGetsPushedMessage() throws Exception {
        host.openMain();
        await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));

        // The private thread id is built from both user ids, with the sender bob given first. The
        // same id is then used to read the stored messages back.
        String thread = IMUtil.createConversationId(MessageType.Private, bob, ann);
        host.im.send(Long.parseLong(bob), thread, 1, "hi Ann", null);
        await("message stored", () -> !MessageStore.getChatMessages(thread).isEmpty());
        List<ChatContentMessage> stored = MessageStore.getChatMessages(thread);
        assertEquals("hi Ann", stored.get(0).getContent());
        // An empty pendingFor list is taken as the server having received the client's
        // acknowledgement after the message was stored.
        await("message acknowledged", () -> host.im.pendingFor(Long.parseLong(ann)).isEmpty());
    }

    @Test
    public void messageSentWhileOfflineArrivesAfterSignIn() throws Exception {
        String thread = IMUtil.createConversationId(MessageType.Private, bob, ann);
        // Sent before openMain, while ann has no IM connection, so the message can arrive only
        // after the later sign-in.
        host.im.send(Long.parseLong(bob), thread, 1, "are you there", null);

        // There is no await on isOnline here: the stored message itself shows that the login went
        // through.
        host.openMain();
        await("offline message stored", () -> !MessageStore.getChatMessages(thread).isEmpty());
        assertEquals("are you there", MessageStore.getChatMessages(thread).get(0).getContent());
        await("offline message acknowledged", () -> host.im.pendingFor(Long.parseLong(ann)).isEmpty());
    }

    @Test
    public void pushedListWithNoMessagesIsStillDelivered() throws Exception {
        host.openMain();
        await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));
        // A thread-safe list, because the await predicate reads it while the listener may add to
        // it from another thread.
        List<Integer> delivered = new CopyOnWriteArrayList<>();
        IMListener listener = new IMListener() {
            @Override
            public boolean onMessageReceived(IMMessage message) {
                delivered.add(message.getBody().getSeq());
                return false;
            }
        };
        // The manager is a shared instance, so the finally block removes the listener even when
        // await fails. This keeps it from collecting packets in later tests.
        IMListenerManager.getInstance().addListener(listener);
        try {
            ContentMessageListBody list = new ContentMessageListBody();
            // The seq 4242 marks this packet, so the check can tell it apart from any other packet
            // the listener sees.
            list.setSeq(4242);
            list.setMessages(new ArrayList<>());
            IMMessage packet = new IMMessage();
            packet.setPacketType(PacketType.ContentMessageList);
            packet.setBody(list);
            // as the session hands on a packet read from the server
            PushConnectionManager.getInstance().handleIncoming(packet);
            await("empty list delivered", () -> delivered.contains(4242));
        } finally {
            IMListenerManager.getInstance().removeListener(listener);
        }
    }

    @Test
    public void kickOffSignsTheUserOutAndShowsTheNotice() throws Exception {
        MainActivity main = host.openMain();
        await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));

        host.im.kickOff(Long.parseLong(ann));
        await("signed out", () -> !UserStore.isLoggedIn());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != null && notice.isShowing());
        // The dialog is cast to MaterialDialog to read its content text, which must equal the
        // string resource exactly.
        assertEquals(main.getString(R.string.a_00001), ((MaterialDialog) notice).getContentView().getText().toString());
        // The kicked-off client does not sign in again by itself.
        Thread.sleep(1000);
        // The sleep gives other threads real time and idle(2000) runs pending app work, so a
        // reconnect, had one started, would show in the isOnline check below.
        ProgramHost.idle(2000);
        assertFalse(host.im.isOnline(Long.parseLong(ann)));
    }
}
