/*
 * Drives one private text message end to end through HttpExecutor against two local stub servers.
 * setUp seeds two users on the HTTP stub, points AppMaster's app proxy at that stub's base URL,
 * and stores the sender in UserStore and IMConfigToolkit, so every later HttpExecutor call runs as
 * the sender. The test sends the message, then checks the local MessageStore thread, the IM stub's
 * pending queue for the receiver, and the history fetched back over HTTP. Result bridges the
 * asynchronous callbacks by pumping the Robolectric main looper until a value or an error arrives.
 */
package com.evmebex.android.im.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.IApp;
import com.evmebex.base.config.UserStore;
import com.evmebex.im.sdk.DatabaseManager;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.callback.IMTokenCallback;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.stubserver.ChatHandlers;
import com.evmebex.stubserver.HttpStubServer;
import com.evmebex.android.ProgramHost;
import com.evmebex.stubserver.ImStubServer;
import com.google.gson.JsonObject;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One-to-one chat over IM HTTP (IMHttpFactory's roots on AppMaster's IM root): a text sent by one
 * user is kept locally, relayed by the stand-in to the other user, and comes back in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class IMHttpChatTest {

    private HttpStubServer http;
    private ImStubServer im;
    private String sender;
    private String receiver;

    @Before
    public void setUp() throws Exception {
        // Runs before the stubs start, so whatever it resets is cleared before any client meets
        // the new ports.
        ProgramHost.forgetServerClients();
        // The port passed is 0, so the address the app must use is read back through getBaseUrl
        // rather than fixed.
        http = HttpStubServer.start(0);
        im = new ImStubServer(0).start(60);
        ChatHandlers.register(http, im);
        // The token returned for the first seeded user is the sender's session, and userIdOf maps
        // it to the id used as sender everywhere below.
        String token = http.seedUser("Ann", "13800000001");
        sender = http.userIdOf(token);
        receiver = http.userIdOf(http.seedUser("Bob", "13800000002"));
        // The dynamic proxy answers only getAppContext and getAppImRoot with real values; every
        // other IApp method gets false, zero or null by return type, because a null returned for a
        // primitive return type would throw when the proxy result is unboxed.
        AppMaster.getInstance().setApp((IApp) Proxy.newProxyInstance(IApp.class.getClassLoader(), new Class[]{IApp.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getAppContext")) return RuntimeEnvironment.getApplication();
                    if (method.getName().equals("getAppImRoot")) return http.getBaseUrl();
                    if (method.getReturnType() == boolean.class) return false;
                    if (method.getReturnType() == long.class) return 0L;
                    if (method.getReturnType() == int.class) return 0;
                    return null;
                }));
        // Released before the sender's ids are stored, so any database opened afterwards is opened
        // with those ids already in place.
        DatabaseManager.getInstance().release();
        UserStore.setHxUserId(sender);
        UserStore.setHxUserToken(token);
        IMConfigToolkit.putUserId(sender);
    }

    @After
    public void tearDown() {
        http.stop();
        im.stop();
    }

    @Test
    public void sentTextIsRelayedAndComesBackInHistory() throws Exception {
        ContentMessage.Payload payload = new ContentMessage.Payload();
        payload.setContentType(1);
        payload.setContent("hello Bob");
        payload.setContentSonType(String.valueOf(1));
        Result<ChatContentMessage> sent = new Result<>();
        // The reply is posted to the main thread, so nothing arrives until await idles the main
        // looper.
        HttpExecutor.getInstance().sendMessage(MessageType.Private, receiver, payload, sent);
        ChatContentMessage message = sent.await();
        assertEquals(ChatContentMessage.ChatMessageStatus.SendSuccess, message.getStatus());

        // The thread id is derived from the message type and both user ids, and the sent message
        // must already be saved under it.
        String thread = IMUtil.createConversationId(MessageType.Private, sender, receiver);
        List<ChatContentMessage> local = MessageStore.getChatMessages(thread);
        assertEquals(1, local.size());
        assertEquals("hello Bob", local.get(0).getContent());

        // pendingFor takes the receiver as a long, and the relayed JSON carries the message uuid
        // under the key "U".
        List<JsonObject> relayed = im.pendingFor(Long.parseLong(receiver));
        assertEquals(1, relayed.size());
        assertEquals(message.getUuid(), relayed.get(0).get("U").getAsString());

        Result<List<ContentMessage>> history = new Result<>();
        // A null third argument is passed; the single item returned must be the sent message,
        // carrying the sender's numeric id.
        HttpExecutor.getInstance().getHistoryMessages(MessageType.Private, receiver, null, history);
        List<ContentMessage> items = history.await();
        assertEquals(1, items.size());
        assertEquals(message.getUuid(), items.get(0).getUuid());
        assertEquals(Long.parseLong(sender), items.get(0).getSenderId());
    }

    /** Waits for the callback, which the HTTP client posts to the main thread. */
    private static class Result<T> implements IMTokenCallback<T> {
        /**
         * Both start null, which await treats as still pending; onSuccess fills value and
         * onFailure fills error.
         */
        T value;
        String error;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onFailure(Integer code, String message) {
            error = code + " " + message;
        }

        /**
         * Polls for up to 10000 ms, idling the main looper on each 20 ms pass so posted callbacks
         * run on this thread. A failure shows up in the null check on error, with its code and
         * message; a timeout fails at assertNotNull.
         */
        T await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (value == null && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(null, error);
            assertNotNull(value);
            return value;
        }
    }
}
