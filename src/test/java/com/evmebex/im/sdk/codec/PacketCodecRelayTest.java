/*
 * Runs PacketCodecFactory as a real MINA filter against ImStubServer over loopback TCP, with no
 * Android runtime. Each connected Client collects decoded IMMessages in a blocking inbox, and next
 * skips packets until one of the wanted type appears. login repeats the client handshake: wait for
 * the server's heartbeat, derive a seconds timestamp from it, hash user id, token and timestamp,
 * send an AuthRequest, and return the response's error code. The relay test writes a one-message
 * ContentMessageList and checks the receiver decodes it intact. It also checks the server keeps
 * the message pending until the receiver acknowledges it. A second test round-trips a non-ASCII
 * frame through the codec without a socket.
 */
package com.evmebex.im.sdk.codec;

import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.ContentMessageListBody;
import com.evmebex.im.sdk.bean.HeartbeatMessageBody;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.LoginMessageBody;
import com.evmebex.im.sdk.bean.ResponseMessageBody;
import com.evmebex.im.sdk.constant.AuthType;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.util.IMMessageUtil;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.stubserver.ImStubServer;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Two clients speak the project's frame (PacketCodecFactory over MINA) with the IM stand-in:
 * heartbeat, hash authentication, relay of a content message and its acknowledgement.
 */
public class PacketCodecRelayTest {

    private ImStubServer server;
    /**
     * Every connector that connect makes is kept here, so tearDown can dispose of its I/O threads.
     */
    private final List<NioSocketConnector> connectors = new ArrayList<>();

    /**
     * Per-connection state: the session to write on, and the inbox that MINA's I/O thread fills
     * while the test thread reads it.
     */
    private static class Client {
        final BlockingQueue<IMMessage> inbox = new LinkedBlockingQueue<>();
        IoSession session;

        /**
         * Polls in 100 ms slices for up to 10 s overall, dropping packets of other types, such as
         * a heartbeat that arrives while a Response is awaited. Throws AssertionError on timeout,
         * so a hang becomes a test failure.
         */
        IMMessage next(PacketType type) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                IMMessage message = inbox.poll(100, TimeUnit.MILLISECONDS);
                if (message != null && message.getPacketType() == type) return message;
            }
            throw new AssertionError("No " + type + " packet");
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which connect reads back with getPort.
        server = new ImStubServer(0).start(60);
        // The server checks login hashes against these tokens. A login as 1002 with any other
        // token must be refused.
        server.setToken(1001L, "token-a");
        server.setToken(1002L, "token-b");
    }

    @After
    public void tearDown() {
        // Connectors are disposed before the server stops, so their sessions close from the client
        // side first.
        for (NioSocketConnector connector : connectors) connector.dispose();
        server.stop();
    }

    private Client connect() {
        final Client client = new Client();
        NioSocketConnector connector = new NioSocketConnector();
        connectors.add(connector);
        // The same codec on both ends, so the handler receives IMMessage objects rather than raw
        // bytes.
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
        connector.setHandler(new IoHandlerAdapter() {
            @Override
            public void messageReceived(IoSession session, Object message) {
                // Runs on a MINA I/O thread. The cast relies on the codec emitting only IMMessage.
                client.inbox.add((IMMessage) message);
            }
        });
        ConnectFuture future = connector.connect(new InetSocketAddress("127.0.0.1", server.getPort()));
        // Blocks until the connect attempt finishes. If it failed, getSession reports that failure
        // instead of handing back a usable session.
        future.awaitUninterruptibly();
        client.session = future.getSession();
        return client;
    }

    /** As IMPushManager.sendAuthMessage does after the server's heartbeat (PushManager reads its time in ns). */
    private int login(Client client, String userId, String token, int seq) throws Exception {
        // Login must wait for the heartbeat, because its payload carries the time the hash is
        // bound to.
        IMMessage heartbeat = client.next(PacketType.HeartbeatReq);
        // The payload is a decimal time in nanoseconds, and integer division truncates it to whole
        // seconds. For example, 5500000000 gives 5.
        long seconds = Long.parseLong(((HeartbeatMessageBody) heartbeat.getBody()).getPayload()) / 1000000000;
        LoginMessageBody.LoginPayload payload = new LoginMessageBody.LoginPayload();
        payload.setUserId(Long.parseLong(userId));
        payload.setTimestamp(String.valueOf(seconds));
        // The cookie hashes user id, token and the seconds string. The same string goes into the
        // timestamp, so the server can recompute the hash.
        payload.setCookie(IMUtil.authHash(userId, token, String.valueOf(seconds)));
        LoginMessageBody body = new LoginMessageBody();
        body.setSeq(seq);
        body.setAuthType(AuthType.Hash.getValue());
        body.setVersion("Android-test");
        body.setPayload(payload);
        IMMessage message = new IMMessage();
        message.setPacketType(PacketType.AuthRequest);
        message.setBody(body);
        client.session.write(message);
        IMMessage response = client.next(PacketType.Response);
        // The response echoes the request's seq, tying it to this login. Its error code is 0 on
        // success and non-zero on refusal.
        assertEquals(seq, response.getBody().getSeq());
        return ((ResponseMessageBody) response.getBody()).getErrorCode();
    }

    @Test
    public void authenticatesTwoUsersAndRelaysAMessage() throws Exception {
        Client alice = connect();
        Client bob = connect();
        // A third session is opened only to try user 1002 with a wrong token. The correctly
        // signed-in 1002 session must still receive the relay below.
        Client intruder = connect();
        assertEquals(0, login(alice, "1001", "token-a", 7));
        assertEquals(0, login(bob, "1002", "token-b", 8));
        assertTrue(login(intruder, "1002", "wrong-token", 9) != 0);

        ContentMessage.Payload payload = new ContentMessage.Payload();
        payload.setContentType(1);
        payload.setContent("hello bob");
        ContentMessage sent = new ContentMessage();
        sent.setUuid("uuid-1");
        sent.setSenderId(1001L);
        sent.setReceiverId(1002L);
        // The conversation id is derived from sender 1001 then receiver 1002, and the receiver's
        // copy must carry the same id.
        sent.setConversationId(IMUtil.createConversationId(MessageType.Private, "1001", "1002"));
        sent.setMessageType(MessageType.Private);
        sent.setPayload(payload);
        IMMessage packet = listPacket(21, sent);
        alice.session.write(packet);
        // The sender gets a Response echoing seq 21 before the relay is checked.
        assertEquals(21, alice.next(PacketType.Response).getBody().getSeq());

        // The receiver gets its own ContentMessageList packet. The acknowledgement below answers
        // that packet's seq, not the sender's 21.
        IMMessage received = bob.next(PacketType.ContentMessageList);
        List<ContentMessage> messages = received.getContentMessages();
        assertEquals(1, messages.size());
        ContentMessage message = messages.get(0);
        assertEquals("uuid-1", message.getUuid());
        assertEquals(1001L, message.getSenderId());
        assertEquals(sent.getConversationId(), message.getConversationId());
        assertNotNull(message.getPayload());
        assertEquals("hello bob", message.getContent());
        // Until acknowledged, exactly this one message is held pending for the receiver.
        assertEquals(1, server.pendingFor(1002L).size());

        // Bob acknowledges the list as PushConnectionManager.sendResponse does.
        ResponseMessageBody ack = new ResponseMessageBody();
        // The ack carries the received list's seq, with no error code set.
        ack.setSeq(received.getBody().getSeq());
        ack.setErrorMessage("Success");
        IMMessage response = new IMMessage();
        response.setPacketType(PacketType.Response);
        response.setBody(ack);
        bob.session.write(response);
        // The ack is handled on the server's thread, so pendingFor is polled every 50 ms for up to
        // 10 s before the final assertion.
        long end = System.currentTimeMillis() + 10000;
        while (!server.pendingFor(1002L).isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50);
        assertTrue(server.pendingFor(1002L).isEmpty());
    }

    /** A chat text outside ASCII is framed by its encoded length, so the frame reads back whole. */
    @Test
    public void framesNonAsciiTextByItsByteLength() {
        ContentMessage.Payload payload = new ContentMessage.Payload();
        payload.setContentType(1);
        // Mixed CJK and ASCII text has fewer chars than UTF-8 bytes. A frame length taken from
        // String.length would cut the decoded payload short.
        payload.setContent("你好 bob");
        ContentMessage sent = new ContentMessage();
        sent.setUuid("uuid-2");
        sent.setMessageType(MessageType.Private);
        sent.setPayload(payload);
        IMMessage packet = listPacket(22, sent);
        // build is called before toBytes, which yields the framed bytes. fromBytes decodes that
        // array directly, with no socket or filter.
        packet.build();
        IMMessage decoded = IMMessageUtil.fromBytes(packet.toBytes());
        assertNotNull(decoded);
        assertEquals("你好 bob", decoded.getContentMessages().get(0).getContent());
    }

    /** A content message list holding one message. */
    private static IMMessage listPacket(int seq, ContentMessage message) {
        ContentMessageListBody list = new ContentMessageListBody();
        list.setSeq(seq);
        list.setMessages(Collections.singletonList(message));
        IMMessage packet = new IMMessage();
        packet.setPacketType(PacketType.ContentMessageList);
        packet.setBody(list);
        return packet;
    }
}
