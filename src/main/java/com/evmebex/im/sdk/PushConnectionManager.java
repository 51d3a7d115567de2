/*
 * Keeps one Apache MINA TCP connection to the push server and routes messages both ways through
 * it. The private constructor sets up the connector with a packet codec and the inner
 * SessionHandler, then starts a long-running loop on the priority executor that drains a bounded
 * queue of room messages. connect() checks the network and host, clears login state and runs the
 * blocking syncConnect, which makes up to three attempts. Incoming packets go from
 * SessionHandler.messageReceived to handleIncoming, which either passes each one straight to the
 * remote callback or queues it, and acknowledges content lists through sendResponse. Outgoing
 * messages get a persisted sequence number in sendMessage and are written asynchronously by
 * writeMessage. Connection and login flags are shared through IMConfigToolkit, and the live
 * session through SessionHolder.
 */
package com.evmebex.im.sdk;

import android.os.RemoteException;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.android.lib.utils.FileLogUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.codec.PacketCodecFactory;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.ContentMessageListBody;
import com.evmebex.im.sdk.bean.HeartbeatMessageBody;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.LoginMessageBody;
import com.evmebex.im.sdk.bean.MessageBody;
import com.evmebex.im.sdk.bean.ResponseMessageBody;
import com.evmebex.im.sdk.bean.SocketHost;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.constant.PacketFormat;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.executor.Priority;
import com.evmebex.im.sdk.executor.PriorityTask;
import com.evmebex.im.sdk.executor.PriorityThreadPoolExecutor;
import com.evmebex.im.sdk.remote.EventBus2;
import com.evmebex.im.sdk.remote.ServiceListener;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 消息连接管理器
 */
public class PushConnectionManager {

    /**
     * Log tag used only by the missing-body error in sendMessage.
     */
    private static final String TAG = "e";

    /**
     * Built lazily by getInstance(). release() sets it back to null, so the next getInstance()
     * builds a fresh connector, executor and dispatch loop.
     */
    private static PushConnectionManager instance;

    /**
     * Holds room messages waiting for the dispatch loop. The constructor caps it at 2000 entries.
     * handleIncoming uses add(), which throws IllegalStateException on a full queue instead of
     * blocking.
     */
    private LinkedBlockingQueue<IMMessage> messageQueue = null;

    /**
     * release() sets this to null, and syncConnect returns at once when it is null.
     */
    private NioSocketConnector connector;

    /**
     * Runs every background task of this class as a PriorityTask: the dispatch loop, connect
     * attempts, incoming routing and socket writes.
     */
    private PriorityThreadPoolExecutor executor;

    /**
     * Holds sub-type names whose room messages with content type 403 skip the queue in
     * handleIncoming. Nothing in this class adds to it, so it starts empty.
     */
    private Set<String> contentSonTypes;

    private PushConnectionManager() {
        connector = new NioSocketConnector();
        // The connect timeout is in milliseconds, so each attempt waits at most 20 seconds.
        connector.setConnectTimeoutMillis(20 * 1000);
        connector.getSessionConfig().setReadBufferSize(4096);
        // MINA idle and write timeouts are in seconds. After 10 seconds without reads, sessionIdle
        // runs and chooses between a heartbeat and closing the session.
        connector.getSessionConfig().setIdleTime(IdleStatus.READER_IDLE, 10);
        connector.getSessionConfig().setWriteTimeout(1);
        connector.getSessionConfig().setTcpNoDelay(true);
        // The codec filter must be in the chain before any connect, so every IMMessage written or
        // received is encoded or decoded by PacketCodecFactory.
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
        connector.setHandler(new SessionHandler());
        connector.addListener(new ServiceListener());

        messageQueue = new LinkedBlockingQueue<>(2000);
        contentSonTypes = Collections.synchronizedSet(new HashSet<String>());
        executor = new PriorityThreadPoolExecutor(true);

        // This is called last, so the queue and executor fields are already set when the loop task
        // starts. The loop then holds one executor thread for as long as it runs.
        startDispatchLoop();
    }

    /**
     * Synchronized on the class, so callers that race on the first use share one instance.
     */
    public synchronized static PushConnectionManager getInstance() {
        if (instance == null) {
            instance = new PushConnectionManager();
        }
        return instance;
    }

    /**
     * Returns the executor and creates a new one if the field is null. Only release() uses it, to
     * shut the pool down.
     */
    private PriorityThreadPoolExecutor obtainExecutor() {
        if (executor == null) {
            executor = new PriorityThreadPoolExecutor(true);
        }
        return executor;
    }

    // Blocks until connected; gives up after the third failed attempt.
    private void syncConnect(String host, int port) {
        // Holding the manager's monitor makes queued connect tasks run one at a time. A task that
        // gets the lock after another one connected returns at the isSessionConnected check.
        synchronized (this) {
            // index counts attempts. sleep is the pause in milliseconds between attempts that
            // failed with an exception.
            int index = 0;
            int sleep = 3000;
            while (true) {
                index++;
                if (AppUtils.isDebugable()) {
                    LogUtils.w("IMPushManager", "syncConnect:---" + index);
                    FileLogUtils.add("IMPushManager", "syncConnect:---" + index);
                }
                try {
                    if (isSessionConnected() || connector == null) return;
                    LogUtils.w("IMPushManager", "--syncConnect:---connecting--");
                    InetSocketAddress address = new InetSocketAddress(host, port);
                    ConnectFuture future = connector.connect(address);
                    future.awaitUninterruptibly();
                    // When the connect fails or times out, getSession() rethrows the failure, so
                    // failed attempts end up in the catch block.
                    if (future.getSession().isConnected()) {
                        // On success the Connecting flag is cleared here as well as in
                        // sessionCreated.
                        setConnecting(false);
                        break;
                    }
                } catch (Exception e) {
                    try {
                        // Example: attempts 1 and 2 fail and each sleeps 3 s, then attempt 3 fails
                        // and reports onConnectFailed. The worst case is about three 20-second
                        // timeouts plus 6 seconds of sleep.
                        if (index == 3) {
                            setConnecting(false);
                            if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                                EventBus2.getInstance().getCallback().onConnectFailed();
                            break;
                        } else {
                            Thread.sleep(sleep);
                        }
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Returns true only while IMPushService is running and the persisted Connecting flag is set. A
     * flag left behind by a service that is no longer running does not count.
     */
    public static boolean isConnecting() {
        return IMUtil.isServiceRunning(IMPushService.class.getName())
                && IMConfigToolkit.getBoolean(IMConfigKey.Connecting, false);
    }

    void connect(SocketHost socketHost) {
        if (AppUtils.isDebugable()) {
            LogUtils.d("IMPushManager", "isConnected()--" + isSessionConnected());
            LogUtils.d("IMPushManager", "socketHost == null " + (socketHost == null));
            FileLogUtils.add("IMPushManager", "IMPushManager.isConnecting()--" + isConnecting() + "--isConnected()--" + isSessionConnected());
        }
        // Returns quietly when there is no network, a connect is already in progress, a session is
        // live, or no host was given.
        if (!IMUtil.isNetworkConnected() || isConnecting() || isSessionConnected() || socketHost == null) {
            return;
        }
        final String host = socketHost.getHost();
        final int port = socketHost.getPort();

        // An empty host or a non-positive port makes the call do nothing, and no callback fires.
        if (host == null || host.isEmpty() || port <= 0) {
            return;
        }

        try {
            if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                EventBus2.getInstance().getCallback().onConnecting();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }

        // Clears the login sequence and the LoggedIn marker before the attempt, so login state
        // from an earlier session does not carry over.
        IMConfigToolkit.remove(IMConfigKey.UserLoginMessageSeq);
        IMConfigToolkit.remove(IMConfigKey.LoggedIn);
        // The flag is set before the attempt is handed off. A second connect() call made meanwhile
        // then returns at the isConnecting check.
        setConnecting(true);

        // The network is checked again after the onConnecting callback. Losing it here reports a
        // failure and clears the flag instead of attempting.
        if (!IMUtil.isNetworkConnected()) {
            try {
                if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                    EventBus2.getInstance().getCallback().onConnectFailed();
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            setConnecting(false);
        } else {
            // On the x86 platform the attempt runs on its own thread. On other platforms it runs
            // as a HIGH priority task on the shared executor.
            if ("x86".equals(AppMaster.getInstance().getPlatform())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        syncConnect(host, port);
                    }
                }).start();

            } else {
                executor.execute(new PriorityTask(Priority.HIGH, new Runnable() {
                    @Override
                    public void run() {
                        syncConnect(host, port);
                    }
                }));
            }
        }
    }


    /**
     * Sends nothing without a network. When the stopped or destroyed flag is set, no heartbeat
     * goes out. Only the stopped-but-not-destroyed case with no live session reconnects through
     * the configured host.
     */
    public void sendHeartbeat() {
        if (!IMUtil.isNetworkConnected()) {
            return;
        }
        if (IMConfigToolkit.isStopped() || IMConfigToolkit.isDestroyed()) {
            if (!IMConfigToolkit.isDestroyed() && !isSessionConnected()) {
                IMConnectionHelper.connectWithConfigHost();
            }
            return;
        }

        // Heartbeats go out only after login. The payload is the current time in milliseconds, and
        // sendMessage assigns the sequence number.
        if (IMConfigToolkit.isLogin()) {
            HeartbeatMessageBody messageBody = new HeartbeatMessageBody();
            messageBody.setPayload(String.valueOf(System.currentTimeMillis()));
            IMMessage heartbeatMsg = new IMMessage();
            heartbeatMsg.setPacketType(PacketType.HeartbeatReq);
            heartbeatMsg.setBody(messageBody);
            sendMessage(heartbeatMsg);
        }
    }

    /**
     * Runs one endless task that blocks on take(), so room messages leave the queue in arrival
     * order. Each non-empty content list is acknowledged first and then delivered through
     * onRoomMessage. Any other queued body is dropped without a callback.
     */
    public void startDispatchLoop() {
        executor.execute(new PriorityTask(Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        IMMessage msg = messageQueue.take();
                        if (msg == null) {
                            break;
                        }
                        if (msg.getBody() instanceof ContentMessageListBody) {
                            List<ContentMessage> messages = ((ContentMessageListBody) msg.getBody()).getMessages();
                            if (messages != null && !messages.isEmpty()) {
                                sendResponse(msg);
                                if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                                    EventBus2.getInstance().getCallback().onRoomMessage(msg);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Routes each received message on the executor at NORMAL priority. Example: a RoomChat list
     * whose first payload has content type 403 and a sub-type in contentSonTypes is acknowledged
     * and delivered at once. A RoomChat list with another content type or empty content goes to
     * the queue. Any other content list is acknowledged and delivered through onContentMessage. A
     * non-content body goes to onOtherMessage with no acknowledgement.
     */
    public void handleIncoming(final IMMessage msg) {
        executor.execute(new PriorityTask(Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                if (msg == null) {
                    return;
                }
                if (msg.getBody() instanceof ContentMessageListBody) {
                    ContentMessageListBody messageBody = (ContentMessageListBody) msg.getBody();
                    // Only the first message of the list decides the route for the whole batch.
                    if (messageBody.getMessages() != null && !messageBody.getMessages().isEmpty() && messageBody.getMessages().get(0).getMessageType() == MessageType.RoomChat) {
                        ContentMessage.Payload messagePay;
                        String payload;
                        messagePay = messageBody.getMessages().get(0).getPayload();
                        payload = messagePay == null ? null : messagePay.getContent();
                        // A null payload, empty content or a content type other than 403 sends the
                        // batch to the ordered dispatch loop.
                        if (payload == null || payload.isEmpty() || messagePay.getContentType() != 403) {
                            messageQueue.add(msg);
                            return;
                        }

                        String subType = messagePay.getContentSonType();
                        // An empty or unlisted sub-type also goes to the queue.
                        if (!StringUtils.isEmpty(subType) && isFilteredSubType(subType)) {
                            try {
                                // 直接分发。
                                sendResponse(msg);
                                if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                                    EventBus2.getInstance().getCallback().onRoomMessage(msg);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        } else {
                            messageQueue.add(msg);
                        }

                    } else { // 不是房间消息，直接分发。
                        // A batch with offline equal to 1 is wrapped in onOfflineMessagesStart and
                        // onOfflineMessagesEnd around its single delivery. The acknowledgement is
                        // sent before delivery.
                        if (messageBody.getOffline() == 1) {
                            try {
                                if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                                    EventBus2.getInstance().getCallback().onOfflineMessagesStart();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        sendResponse(msg);
                        try {
                            if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                                EventBus2.getInstance().getCallback().onContentMessage(msg);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (messageBody.getOffline() == 1) {
                            try {
                                if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                                    EventBus2.getInstance().getCallback().onOfflineMessagesEnd();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else { // 不是内容消息，直接分发。
                    // Bodies that are not content lists are not acknowledged here, because
                    // sendResponse only answers ContentMessageList packets.
                    try {
                        if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                            EventBus2.getInstance().getCallback().onOtherMessage(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    // When you received a message and return a message for response.
    void sendResponse(IMMessage msg) {
        // Only ContentMessageList packets get an acknowledgement. The Response reuses the received
        // body's sequence, for example seq 57 is answered with seq 57 and error code 0. A received
        // seq of 0 or less would get a new number from sendMessage.
        if (msg.getPacketType() == PacketType.ContentMessageList) {
            // The pooled body and message are cleared before they are filled, so no fields are
            // left over from an earlier use.
            ResponseMessageBody messageBody = ResponseMessageBody.obtain();
            messageBody.clear();
            messageBody.setSeq(msg.getBody().getSeq());
            messageBody.setErrorCode(0);
            messageBody.setErrorMessage("Success");
            IMMessage responseMsg = IMMessage.obtain();
            responseMsg.clear();
            responseMsg.setPacketType(PacketType.Response);
            responseMsg.setBody(messageBody);
            responseMsg.setPacketFormat(PacketFormat.Plain);
            sendMessage(responseMsg);
        }
    }

    /**
     * When the set is null it is recreated and the answer is false. Otherwise the answer is a
     * plain membership test.
     */
    private boolean isFilteredSubType(String typename) {
        if (contentSonTypes == null) {
            contentSonTypes = Collections.synchronizedSet(new HashSet<String>());
            return false;
        }
        return contentSonTypes.contains(typename);
    }

    /**
     * Writes on the executor at HIGH priority, so callers never block on the socket. Without a
     * connected session it reports onSendResult(false) at once. A write that finishes unwritten
     * reports the same. A successful write is reported only through SessionHandler.messageSent.
     */
    void writeMessage(final IMMessage msg) {
        executor.execute(new PriorityTask(Priority.HIGH, new Runnable() {
            @Override
            public void run() {
                final IoSession session = currentSession();
                if (session != null && session.isConnected()) {
                    session.write(msg).addListener(new IoFutureListener<IoFuture>() {
                        @Override
                        public void operationComplete(IoFuture ioFuture) {
                            try {
                                if (!((WriteFuture) ioFuture).isWritten()) {
                                    if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                                        EventBus2.getInstance().getCallback().onSendResult(false, msg);
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    if (AppUtils.isDebugable()) {
                    }
                } else {
                    try {
                        if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                            EventBus2.getInstance().getCallback().onSendResult(false, msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * A sequence number is assigned only when the body's seq is 0 or less, so acknowledgements
     * keep the server's number. A login body has its seq stored under UserLoginMessageSeq before
     * the write is queued. A message with no body is logged and dropped.
     */
    void sendMessage(IMMessage msg) {
        MessageBody messageBody = msg.getBody();
        if (messageBody != null) {
            if (messageBody.getSeq() <= 0) {
                messageBody.setSeq(nextMessageSeq());
            }

            if (messageBody instanceof LoginMessageBody) {
                cacheLoginSeq((LoginMessageBody) messageBody);
            }
            writeMessage(msg);
        } else {
            LogUtils.e(TAG, "No message body, cancel send.");
        }
    }

    /**
     * The stored value lasts until connect(), sessionClosed or exceptionCaught removes it.
     */
    private void cacheLoginSeq(LoginMessageBody loginMessageBody) {
        int seq = loginMessageBody.getSeq();
        if (AppUtils.isDebugable()) {
            LogUtils.e("IMPushManager", "cacheLoginMessageSeq:" + seq);
            FileLogUtils.add("IMPushManager", "cacheLoginMessageSeq:" + seq);
        }

        IMConfigToolkit.putInteger(IMConfigKey.UserLoginMessageSeq, seq);
        try {
            if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                EventBus2.getInstance().getCallback().onLoginSeqCached();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized and persisted, so numbers keep increasing across threads and restarts. Example:
     * a stored 41 yields and stores 42. The modulo folds Integer.MAX_VALUE to 0, so a stored
     * Integer.MAX_VALUE - 1 yields 0.
     */
    private synchronized int nextMessageSeq() {
        int seq = IMConfigToolkit.getInteger(IMConfigKey.LastMessageSeq, 0);
        seq++;
        seq = seq % Integer.MAX_VALUE;
        IMConfigToolkit.putInteger(IMConfigKey.LastMessageSeq, seq);
        return seq;
    }

    /**
     * Disposes the connector and shutdownNow() the executor, which interrupts the dispatch loop
     * and drops queued tasks. It then sets the fields and the singleton to null, so any later work
     * must go through getInstance() again.
     */
    void release() {
        if (connector != null && !connector.isDisposed()) {
            connector.dispose();
        }
        if (obtainExecutor() != null) {
            obtainExecutor().shutdownNow();
        }
        connector = null;
        executor = null;
        instance = null;
        try {
            if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                EventBus2.getInstance().getCallback().onReleased();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Connecting is cleared last, so isConnecting() no longer blocks a new connect() on the
        // rebuilt instance.
        setConnecting(false);
    }

    /**
     * Returns false until sessionOpened stores the session, and again after a close or exception
     * clears the holder.
     */
    boolean isSessionConnected() {
        IoSession session = currentSession();
        return session == null ? false : session.isConnected();
    }

    /**
     * closeNow drops pending writes instead of flushing them. The close then reaches
     * SessionHandler.sessionClosed, which resets the connection flags.
     */
    void closeSession() {
        IoSession session = currentSession();
        if (session != null) {
            session.closeNow();
        }
    }

    /**
     * The session is kept in SessionHolder, not in this class, and every connectivity check and
     * write reads it from there.
     */
    private IoSession currentSession() {
        return SessionHolder.getInstance().getSession();
    }

    /**
     * Receives MINA lifecycle events for the connector. It keeps SessionHolder and the persisted
     * Connecting, Connected, LoggedIn, Stopped and login-sequence flags in step with the socket,
     * and forwards each event to the remote callback.
     */
    private class SessionHandler extends IoHandlerAdapter {
        @Override
        public void sessionCreated(IoSession session) throws Exception {
            // Connecting is cleared as soon as the session exists, even before it opens. Read
            // operations are enabled on its config here.
            if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                EventBus2.getInstance().getCallback().onSessionCreated();
            setConnecting(false);
            session.getConfig().setUseReadOperation(true);
            if (AppUtils.isDebugable()) {
                LogUtils.e("IMPushManager", "IoHandlerAdapter--sessionCreated");
                FileLogUtils.add("IMPushManager", "IoHandlerAdapter--sessionCreated");
            }
        }

        @Override
        public void sessionOpened(IoSession session) throws Exception {
            if (AppUtils.isDebugable()) {
                LogUtils.e("IMPushManager", "IoHandlerAdapter--sessionOpened");
                FileLogUtils.add("IMPushManager", "IoHandlerAdapter--sessionOpened");
            }
            // The session becomes visible to writeMessage and isSessionConnected only from this
            // point.
            SessionHolder.getInstance().setSession(session);
        }

        @Override
        public void sessionClosed(IoSession session) throws Exception {
            // The holder is cleared first, so writes that start from here on see no session.
            // onSessionClosed is not sent once the destroyed flag is set.
            SessionHolder.getInstance().clearSession();
            if (!IMConfigToolkit.isDestroyed()) {
                if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                    EventBus2.getInstance().getCallback().onSessionClosed();
            }
            if (AppUtils.isDebugable()) {
                FileLogUtils.add("IMPushManager", "IoHandlerAdapter--sessionClosed");
                LogUtils.e("IMPushManager", "IoHandlerAdapter--sessionClosed");
            }
            setConnecting(false);
            IMConfigToolkit.putBoolean(IMConfigKey.Connected, false);
            IMConfigToolkit.remove(IMConfigKey.UserLoginMessageSeq);
            IMConfigToolkit.remove(IMConfigKey.LoggedIn);
            IMConfigToolkit.remove(IMConfigKey.Stopped);
        }

        @Override
        public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
            // sessionIdleTime is stamped by messageReceived. Example: a last message 12 s ago
            // sends a heartbeat, and 25 s ago closes after a flush. Under 9 s, or exactly 20 s,
            // does nothing. When the key was never stored, the default 0 makes the elapsed time
            // the full epoch time, which takes the close branch.
            long idleTime = IMConfigToolkit.getLong(IMConfigKey.sessionIdleTime, 0);
            idleTime = System.currentTimeMillis() - idleTime;
            if (AppUtils.isDebugable()) {
                LogUtils.e("IMPushManager", "IoHandlerAdapter--sessionIdle---" + idleTime);
                FileLogUtils.add("IMPushManager", "IoHandlerAdapter--sessionIdle---" + idleTime);
            }
            if (9000 <= idleTime && idleTime < 20000) {
                sendHeartbeat();
            } else if (idleTime > 20000) {
                if (session != null) {
                    session.closeOnFlush();
                }
            }
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
            // Resets the same state as sessionClosed, then closes after pending writes flush.
            SessionHolder.getInstance().clearSession();
            try {
                if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                    EventBus2.getInstance().getCallback().onExceptionCaught();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (AppUtils.isDebugable()) {
                LogUtils.e("IMPushManager", "IoHandlerAdapter--exceptionCaught");
                FileLogUtils.add("IMPushManager", "IoHandlerAdapter--exceptionCaught:");
            }
            setConnecting(false);
            IMConfigToolkit.putBoolean(IMConfigKey.Connected, false);
            IMConfigToolkit.remove(IMConfigKey.UserLoginMessageSeq);
            IMConfigToolkit.remove(IMConfigKey.LoggedIn);
            IMConfigToolkit.remove(IMConfigKey.Stopped);
            session.closeOnFlush();
        }

        @Override
        public void messageReceived(IoSession session, Object message) throws Exception {
            if (message instanceof IMMessage) {
                if (AppUtils.isDebugable()) {
                    LogUtils.e("IMPushManager", "messageReceived:" + ((IMMessage) message).getBody().toJSONString());
                    FileLogUtils.add("IMPushManager", "messageReceived:" + ((IMMessage) message).getBody().toJSONString());
                }
                // The routing task is queued before the idle timestamp is updated, so sessionIdle
                // measures silence from the latest received packet.
                handleIncoming((IMMessage) message);
                IMConfigToolkit.putLong(IMConfigKey.sessionIdleTime, System.currentTimeMillis());
            }
        }

        @Override
        public void messageSent(IoSession session, Object message) throws Exception {
            // Every sent IMMessage, heartbeats and acknowledgements included, is reported through
            // onMessageSent with false as its first argument.
            if (message instanceof IMMessage) {
                if (AppUtils.isDebugable()) {
                    LogUtils.e("IMPushManager", "IoHandlerAdapter--messageSent--" + ((IMMessage) message).getBody().toJSONString());
                    FileLogUtils.add("IMPushManager", "--messageSent:" + ((IMMessage) message).getBody().toJSONString());
                }
                try {
                    if (EventBus2.getInstance().getCallback() != null && EventBus2.getInstance().getCallback().asBinder().isBinderAlive())
                        EventBus2.getInstance().getCallback().onMessageSent(false, (IMMessage) message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Persists the flag read by isConnecting(), so it can be seen outside this instance's
     * lifetime.
     */
    public void setConnecting(boolean flag) {
        IMConfigToolkit.putBoolean(IMConfigKey.Connecting, flag);
    }
}
