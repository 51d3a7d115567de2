/*
 * Caches a chat room's message list and the positions of messages that mention the current user,
 * and pushes new entries to a MessageListener, batching bursts into one refresh. Seat-change JSON
 * goes through handleSeatUpdate into applySeatJson: a computation task parses it, updates
 * ChatRoomManager's room info and seats, and returns a bean, and onNext then turns that bean into
 * RoomEventListener callbacks and may renew the room token. updateRoomToken writes a renewed token
 * into the publish config and passes the room info to the voice service. Keys in atMessages are
 * indexes into messages, so any trim of the front of messages must shift them. A bounded queue of
 * recent UUIDs filters out duplicate incoming messages.
 */
package com.evmebex.chatroom.manager;

import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ListUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.channel.AppChannel;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentByeByeBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentDealBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomChangeSeatBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCloseReminderBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritNotify;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomMarryTipsBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobility;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderChanged;
import com.evmebex.chatroom.cmd.bean.ChatRoomOtherPlatformJoinIn;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKEndBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKStartBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomRejectedBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomSysNotify;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.cmd.bean.RoomSpeakerShowBean;
import com.evmebex.chatroom.cmd.bean.SeatExtDataUpdateBean;
import com.evmebex.chatroom.cmd.dispatch.ContentMessageDispatcher;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.entity.ChatRoomNobleSeatBean;
import com.evmebex.chatroom.entity.ChatRoomRenewalToken;
import com.evmebex.chatroom.entity.PublishData;
import com.evmebex.chatroom.entity.Speaking;
import com.evmebex.chatroom.entity.msglist.ChatRoomMsgBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomOfficialTipsBean;
import com.evmebex.chatroom.entity.msglist.ChatRoomSubscribeRoomBean;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.chatroom.zeus.ChatRoomHost;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.dao.MusicDao;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.sync.SyncStateListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天室消息缓存管理类
 */
public class ChatRoomMessageManager {

    /**
     * Created lazily by getInstance; destroy(true) sets it back to null, so the next getInstance
     * builds a fresh manager with empty lists.
     */
    private static ChatRoomMessageManager instance4;

    /**
     * Arrival-ordered cache of room messages. addMessage reassigns this field to a trimmed sublist
     * once it grows past 200, so a reference taken from getMessages earlier can go stale.
     */
    private List<ChatRoomListMsgBean> messages;
    /**
     * Maps a message's index in messages to that message when it mentions the current user.
     * Insertion order is kept, so the first key is the oldest pending mention.
     */
    private LinkedHashMap<Integer, ChatRoomListMsgBean> atMessages;
    /**
     * Arrival time of the previous batched or inserted message in addMessage. Zero, after
     * clearMessages or destroy, makes the next message start a new window.
     */
    private long lastMessageTime;
    /**
     * Counts messages folded into the current burst. Every 20th message forces a full refresh, and
     * a flush resets the count to 0.
     */
    private int burstCount;

    CommonDialog dialog;
    CommonDialog secondDialog;

    /**
     * Static bridge that lets other classes in this package reach the private dispatchIfAllowed.
     * The raw Callback is passed through unchanged.
     */
    static void dispatchIfAllowed(ChatRoomMessageManager manager, Callback callback) {
        manager.dispatchIfAllowed(callback);
    }

    /**
     * Static bridge to the private UUID duplicate check. The callback receives true to keep the
     * message and false to drop it.
     */
    static void filterDuplicateMessage(ChatRoomMessageManager manager, String cmd, ContentMessage message, Callback callback) {
        manager.filterDuplicateMessage(cmd, message, callback);
    }

    /**
     * Static bridge so package code can apply a renewed token through the same checks as an API
     * renewal.
     */
    static void updateRoomToken(ChatRoomMessageManager manager, String roomId, String token, String roomName) {
        manager.updateRoomToken(roomId, token, roomName);
    }

    /**
     * Linear search for an entry equal to data. It returns that entry's message index, or -1 when
     * data is null, absent or the map is null. If equal beans sit at several positions, the oldest
     * inserted one wins.
     */
    public int indexOfAtMessage(ChatRoomListMsgBean data){
        if(atMessages!=null){
            for(int key:atMessages.keySet()){
                ChatRoomListMsgBean value = atMessages.get(key);
                if(data!=null && data.equals(value)) {
                    return key;
                }
            }
        }
        return -1;
    }

    /**
     * Drops only the first matching mention entry. The message itself stays in messages.
     */
    public boolean removeAtMessage(ChatRoomListMsgBean data){
        int index = indexOfAtMessage(data);
        if(index != -1){
            // The int autoboxes to an Integer, so this removes by key, that is by message index,
            // and not by map position.
            atMessages.remove(index);
            return true;
        }
        return false;
    }

    public void clearAtMessages(){
        if(atMessages!=null){
            atMessages.clear();
        }
    }

    public boolean hasAtMessages(){
        return atMessages!=null && !atMessages.isEmpty();
    }

    /**
     * The loop returns on its first pass, giving the oldest inserted mention, or null when none
     * are pending.
     */
    public ChatRoomListMsgBean getFirstAtMessage(){
        if(atMessages!=null && atMessages.size()>0){
            for(int key:atMessages.keySet()){
                return atMessages.get(key);
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy. The field is replaced when the cache is trimmed.
     */
    public List<ChatRoomListMsgBean> getMessages(){
        return messages;
    }

    /**
     * UI callbacks for the message list. Positions are indexes into messages as held at the moment
     * of the call.
     */
    public interface MessageListener {
        void onRefreshed(boolean removeAt,ChatRoomListMsgBean data);
        void onMessageInserted(int postion,ChatRoomListMsgBean data);
        void onMessageUpdated(int postion,String content);
        void onAtMessageArrived();
        void onMessagesReplaced(List<ChatRoomListMsgBean> newMessages,ChatRoomListMsgBean data);
    }

    /**
     * When ChatRoomManager has a zeus session, each call overwrites the stored listener with
     * ChatRoomManager's player. A listener set through setListener is then replaced until it is
     * set again.
     */
    public MessageListener getListener(){
        if(ChatRoomManager.getInstance().getZeusSession()!=null) {
            listener = ChatRoomManager.getInstance().getPlayer();
        }
        return listener;
    }
    private MessageListener listener;
    public void setListener(MessageListener messageListener){
        this.listener = messageListener;
    }

    /**
     * Room-level callbacks. destroy sets this to null, which is why every call site checks it
     * first.
     */
    RoomEventListener eventListener;
    public RoomEventListener getEventListener(){
        return eventListener;
    }
    public void setEventListener(RoomEventListener roomListener){
        eventListener = roomListener;
    }

    /**
     * Batching window in milliseconds. A message that arrives less than 800 ms after the previous
     * one is folded into a delayed refresh.
     */
    private final int flushIntervalMs = 800;

    /**
     * Room and seat events. In this class, seat updates drive onSeatsReset, onSeatStateChanged,
     * onSeatChanged, onServiceReady, onBossSeatReady and onFsbReset, token renewal drives
     * onTokenRefreshed, and the local enter message drives notifyEntered.
     */
    public interface RoomEventListener {

        void onRoomClosed();
        void onSeatsReset();
        void onStateSynced();
        void onFsbReset();
        void onSeatChanged(int type,ChatRoomChangeSeatBean data);
        void onCountdown(long roomId,int second);
        void onMatchQscg(ChatRoom4MatchQSCGBean from14XX);
        void onAppointmentEnded(ChatRoomAppointmentByeByeBean data);
        void onAppointmentDealt(ChatRoomAppointmentDealBean data);
        void onCloseReminder(ChatRoomCloseReminderBean data);
        void onCritNotify(ChatRoomCritNotify data);
        void notifyEntered(ChatRoomIntoOutBean infoData);
        void onMarryTips(ChatRoomMarryTipsBean from14XX);
        void onOpenNobility(ChatRoomOpenNobility data);
        void onOrderChanged(ChatRoomOrderChanged data);
        @Deprecated
        void onOtherPlatformJoin(ChatRoomOtherPlatformJoinIn from14XX);
        void onPkEnded(ChatRoomPKEndBean from14XX);
        void onPkStarted(ChatRoomPKStartBean data);
        void onRejected(ChatRoomRejectedBean from14XX);
        void onMatchUserSelected(MatchUserSelectInfo from14XX);
        void onSpeakerShown(RoomSpeakerShowBean data);
        void onSeatExtUpdated(SeatExtDataUpdateBean data);
        void onNobleSeatUpdated(ChatRoomNobleSeatBean data);
        void onSpeaking(Speaking event);
        void onTextEvent(String data);
        void onTextWithCode(String cmd2, int code);
        void onMessageReceived(String cmd2,ChatRoomMsgBean data);
        void onSeatStateChanged(boolean hasBoss,boolean hasNormal);
        void onRefreshStarted();
        void onRefreshFinished();
        void onBossSeatReady();
        void onServiceReady();
        void onRoomEntityUpdated(ChatRoomEntity data);
        void onOrderPushed(ChatRoomOrderChanged data);
        void onTip(String data);
        void onPublishStateChanged(boolean success);
        void onWarning(String content);
        void onTokenRefreshed(boolean refreshed);
    }

    /**
     * UUIDs of recently accepted content messages, capped near 100 by filterDuplicateMessage. It
     * is a concurrent queue, so adds and contains checks from different threads do not throw.
     */
    private Queue<String> recentMessageUuids = new ConcurrentLinkedQueue<>();
    private final boolean nb = false;

    /**
     * Built with this manager. getCommandListener hands it to the content message dispatch.
     */
    private ContentMessageDispatcher.ContentMessageListener commandListener = new ChatRoomMessageListener(this);

    public ContentMessageDispatcher.ContentMessageListener getCommandListener(){
        return commandListener;
    }

    private int unusedCounter = 0;
    /**
     * A no-argument Handler binds to the looper of the constructing thread and throws if that
     * thread has none. The first getInstance call must therefore happen on a looper thread.
     */
    private Handler handler = new Handler();

    /**
     * Replays the stored seat JSON with a time 3 s after the last accepted one, so it always
     * passes the ordering check. For example, a lastRefreshTime of 10000 gives 13000, and the
     * difference of 3000 is not negative. The JSON is read before handleSeatUpdate clears the
     * field.
     */
    private void retryRefresh() {
        LogUtils.d(() -> logLastRefresh());
        handleSeatUpdate(lastRefreshTime+3*1000,pendingSeatJson);
    }


    /**
     * Applies an update only if its time is not earlier than the last accepted one. Equal times
     * pass. For example, last 5000 and now 4990 gives -10, and the update is dropped.
     */
    final void handleSeatUpdate(long now,String data){
        if(now-lastRefreshTime<0){
            LogUtils.e("我x，乱序鸟~~~~");
            return;
        }
        pendingSeatJson = null;
        applySeatJson(now, data);
        LogUtils.d(() -> logRefreshed());
        // Set as soon as parsing is started, not after it finishes. Ordering therefore compares
        // update times, not completion times.
        lastRefreshTime = now;
    }

    /**
     * Null or empty JSON is ignored with no callback. Otherwise doSth runs on RxUtils' computation
     * scheduler and returns either the parsed bean or getDefault's event-99 bean, and onNext
     * receives that result.
     */
    private void applySeatJson(long now,String data) {
        if(StringUtils.isEmptyOrNullStr(data)) return;
        RxUtils.computation(null, new RxUtils.RxSimpleTask() {
            @Override
            public Object doSth(Object... params) {
                ChatRoomChangeSeatBean bean = null;
                if(!StringUtils.isEmptyOrNullStr(data)) {
                    Gson gson1 = new GsonBuilder().create();
                    bean = gson1.fromJson(data,ChatRoomChangeSeatBean.class);
                }
                // A null parse result becomes the event-99 bean, which onNext ignores.
                if(bean==null) return getDefault();
                final ChatRoomInfo cri = ChatRoomManager.getInstance().getRoomInfo();
                // Rejects updates with no room id, updates that arrive before room info exists,
                // and updates for a different room. A late message from an earlier room therefore
                // cannot touch the current seats.
                if(bean.getRoomId()==0 || cri==null || ChatRoomManager.getInstance().getRoomId()!=bean.getRoomId()){
                    return getDefault();
                }

                // The manager list and count are written into room info here, before onNext runs,
                // so listeners called there see the new managers.
                if(bean.getExt()!=null && bean.getExt().getManagers()!=null){
                    ChatRoomManager.getInstance().getRoomInfo().getRoom().setManagers(bean.getExt().getManagers());
                    ChatRoomManager.getInstance().getRoomInfo().setManagerNum(bean.getExt().getManagers().size());
                }

                // Event 1 without a user id is discarded. Event 2 resets the local Seat. The
                // remaining events only log or continue to the seat-list handling below.
                switch (bean.getEvent()) {
                    case 1:

                        if(bean.getUserId()==0) {
                            return getDefault();
                        }

                        break;
                    case 2:
                        // Seat map keys are strings, so seat id 3 is looked up as "3". A missing
                        // seat is skipped.
                        Seat seat = ChatRoomManager.getInstance().getSeatMap().get("" + bean.getSeatId());
                        if (seat != null) {
                            seat.reset();
                        }
                        break;
                    case 3:

                        break;
                    case 4:

                        break;
                    case 5:
                        LogUtils.d("Dev onSeatChanged:"+data);
                        break;
                    case 6:
                        LogUtils.d("Dev onSeatChanged:"+data);
                    case 8:
                    case 7:
                        break;
                    case 9:
                        break;
                }

                // For templates other than 2, two flags are set: [0] means a type-2 seat is in the
                // list and [1] means a type-3 seat is. A single type-1 entry leaves both false.
                // Template 2 leaves the flags null, so onSeatStateChanged is not called.
                if(bean.getExt()!=null){
                    if(bean.getExt().getSeatList()!=null && bean.getExt().getSeatList().size()>0){
                        if(ChatRoomManager.getInstance().getRoomTemplate()!=2){
                            boolean[] isSeats = new boolean[2];
                            // A single entry sets at most one flag. For example, a lone type-3
                            // seat gives {false, true}.
                            if(bean.getExt().getSeatList().size()==1){
                                if(bean.getExt().getSeatList().get(0).getType()!=1){
                                    isSeats[0] = bean.getExt().getSeatList().get(0).getType()==2;
                                    isSeats[1] = bean.getExt().getSeatList().get(0).getType()==3;
                                }
                            }else{
                                isSeats[0] = false;
                                isSeats[1] = false;
                                // Walks a CopyOnWriteArrayList copy, whose iterator is a snapshot,
                                // so changes to the bean's list during the loop cannot break it.
                                // For example, types [1, 2, 2] give {true, false}.
                                CopyOnWriteArrayList<Seat> datas = new CopyOnWriteArrayList<>(bean.getExt().getSeatList());
                                ListIterator<Seat> it = datas.listIterator();
                                while (it.hasNext()) {
                                    Seat seat = (Seat) it.next();
                                    if (seat.getType() == 2) isSeats[0] = true;
                                    else if(seat.getType() == 3) isSeats[1] = true;
                                }
                            }
                            bean.setIsHasSeatBossOrNormal(isSeats);
                        }
                        // The whole ext seat list is handed to ChatRoomManager, on both the
                        // template-2 and non-template-2 paths.
                        ChatRoomManager.getInstance().updateSeats(bean.getExt().getSeatList(),false);
                    }
                }

                return bean;
            }

            @Override
            public Object getDefault() {
                // Event 99 marks a result with nothing to deliver.
                ChatRoomChangeSeatBean refreshBean = new ChatRoomChangeSeatBean();
                refreshBean.setEvent(99);
                return refreshBean;
            }

            @Override
            public void onNext(Object o) {
                ChatRoomChangeSeatBean bean = (ChatRoomChangeSeatBean) o;

                // The sentinel or a null result produces no callbacks and no token renewal.
                if(bean==null || bean.getEvent()==99){
                    return;
                }

                // Each delivered update calls onSeatsReset, then onSeatStateChanged if flags were
                // computed, then onSeatChanged, in that order.
                if(eventListener!=null) {
                    eventListener.onSeatsReset();

                    if(bean.getIsHasSeatBossOrNormal()!=null) eventListener.onSeatStateChanged(bean.getIsHasSeatBossOrNormal()[0],bean.getIsHasSeatBossOrNormal()[1]);

                    eventListener.onSeatChanged(bean.getEvent(), bean);
                }

                // Events 1 and 9 check whether the boss-seat callback applies. Event 2 probes the
                // voice service, but only when the current user is not seated.
                switch (((ChatRoomChangeSeatBean) o).getEvent()) {
                    case 1:
                        refreshSeatState((ChatRoomChangeSeatBean) o);
                        break;
                    case 2:
                        if(!ChatRoomManager.getInstance().isSelfSeated()){
                            // The voice service is queried when the music load starts. Any
                            // exception from the remote call is printed and swallowed, and
                            // onServiceReady is then skipped.
                            MusicDao.getInstance().loadAsync(new SyncStateListener() {
                                @Override
                                public void onSyncStart() {
                                    IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
                                    if(service!=null){
                                        try {
                                            service.getNetworkQuality();
                                            if(eventListener!=null)
                                            eventListener.onServiceReady();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onSyncEnd() {

                                }
                            });
                        }
                        break;
                    case 9:
                        refreshSeatState((ChatRoomChangeSeatBean) o);
                        break;
                }

                // In template 4, if no first speaker remains after the update, the room's fsb is
                // cleared and listeners are told.
                if(eventListener!=null && ChatRoomManager.getInstance().getRoomTemplate() == 4
                        && ChatRoomManager.getInstance().getFirstSpeaker() == null
                        && ChatRoomManager.getInstance().getRoomInfo() != null){
                    ChatRoomManager.getInstance().getRoomInfo().setFsb(null);
                    eventListener.onFsbReset();
                }

                // 自己的麦位变化后重新获取房间 token
                if(UserStore.isCurrentUserId(bean.getUserId())){
                    // Any delivered seat change involving the current user fetches a fresh room
                    // token.
                    requestRoomToken();
                }
            }
        });
    }

    private void requestRoomToken() {
        // Success is routed to onTokenRenewed and failure to showApiError.
        ChatRoomApi.getInstance().renewToken(null, ChatRoomManager.getInstance().getRoomId(), new ApiCallback<>(null, data -> onTokenRenewed(data), e -> showApiError(e)));
    }

    private void onTokenRenewed(ChatRoomRenewalToken value) {
        // A null renewal result is ignored.
        if (value == null) return;
        updateRoomToken(value.getRoomId(),value.getRoomToken(),value.getRoomName());
    }

    /**
     * Needs non-empty id, token and name, a publish config in room info, and an id that parses
     * equal to the current nonzero room id. It then writes the token and name, gives the room info
     * to the voice service, and calls leaveRoom. A RemoteException is swallowed, and
     * onTokenRefreshed(true) still fires.
     */
    private void updateRoomToken(String roomId,String token,String roomName){
        if(StringUtils.isEmptyOrNullStr(roomId)) return;
        if(StringUtils.isEmptyOrNullStr(token)) return;
        if(StringUtils.isEmptyOrNullStr(roomName)) return;
        ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
        PublishData pData = null;
        if (roomInfo != null && roomInfo.getLiveConfig() != null && roomInfo.getLiveConfig().getPublish() != null) {
            pData = roomInfo.getLiveConfig().getPublish();
        }
        if(pData!=null){
            if (!StringUtils.isEmptyOrNullStr(token) && !StringUtils.isEmptyOrNullStr(roomId) && ChatRoomManager.getInstance().getRoomId() != 0 && ChatRoomManager.getInstance().getRoomId() == ValueOf.toLong(roomId)) {
                LogUtils.d("Dev","onNewToken value.getRoomToken():"+token);
                pData.setRoomToken(token);
                pData.setRoomName(roomName);

                try {
                    IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
                    if(service!=null){
                        service.setRoomInfo(ChatRoomManager.getInstance().getRoomInfo());
                        service.leaveRoom();
                    }
                } catch (RemoteException e) {
                }

                if(eventListener!=null) eventListener.onTokenRefreshed(true);
            }
        }
    }

    /**
     * Time of the last accepted seat update. It starts at 0, so the first update with a
     * non-negative time passes.
     */
    private long lastRefreshTime;
    /**
     * Seat JSON kept for retryRefresh. handleSeatUpdate clears it whenever it accepts an update.
     */
    private String pendingSeatJson;

    /**
     * Outside template 2, the boss-seat callback needs an update about the current user whose
     * first ext seat is type 1. In template 2 it fires whenever the user is owner or on a seat,
     * whatever the bean holds, which may be null.
     */
    private void refreshSeatState(@Nullable ChatRoomChangeSeatBean bean) {
        if (ChatRoomManager.getInstance().getRoomTemplate() != 2) {
            if (bean != null && bean.getUserId() != 0 && bean.getUserId() == UserStore.getHxUserIdLong()
                    && bean.getExt() != null && bean.getExt().getSeatList() != null && bean.getExt().getSeatList().size() > 0 && bean.getExt().getSeatList().get(0) != null && bean.getExt().getSeatList().get(0).getType() == 1) {
                if(eventListener!=null)eventListener.onBossSeatReady();
            }
        } else {
            if (ChatRoomManager.getInstance().isOwner() || ChatRoomManager.getInstance().isSelfOnSeat()) {
                if (eventListener != null)eventListener.onBossSeatReady();
            }
        }
    }

    /**
     * Marks the subscribe prompt at position as done (type 2) and reports that position as
     * updated, using a fixed non-empty string. Negative positions are ignored. A position at or
     * past the end makes List.get throw.
     */
    public void markSubscribed(int position) {
        if(position < 0 ) return;
        ChatRoomListMsgBean msgBean =  (ChatRoomListMsgBean) messages.get(position);
        ChatRoomSubscribeRoomBean bean = msgBean.getChatRoomSubscribeRoomBean();
        if(bean !=null){
            bean.setType(2);
        }
        if(getListener()!=null){
            getListener().onMessageUpdated(position,"sssss");
        }

    }
    /**
     * Adds a subscribe prompt (message type 3, bean type 1) for the current room. It is skipped
     * without room info and in templates 8 and 9.
     */
    private void sendRoomSubscribe() {
        ChatRoomInfo bean = ChatRoomManager.getInstance().getRoomInfo();
        if (bean == null || bean.getRoom() == null) {
            return;
        }
        if(ChatRoomManager.getInstance().getRoomTemplate() == 8){
            return;
        }
        if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
            return;
        }
        ChatRoomListMsgBean message = new ChatRoomListMsgBean();
        ChatRoomSubscribeRoomBean subBean = new ChatRoomSubscribeRoomBean();
        subBean.setRoomId(bean.getRoom().getId());
        subBean.setType(1);
        message.setChatRoomSubscribeRoomBean(subBean);
        message.setMsgType(3);
        message.setRoomId(bean.getRoom().getId());
        addMessage(message);
    }

    /**
     * Template 8 only cancels the prompt task. Other rooms not subscribed (2) and with role other
     * than 2 reschedule it 5 minutes (300000 ms) out. Removing the callback first keeps only one
     * pending.
     */
    public void scheduleSubscribePrompt() {
        if(ChatRoomManager.getInstance().getRoomTemplate() == 8){
            uiHandler.removeCallbacks(subscribePromptTask);
        }else if(ChatRoomManager.getInstance().getRoomInfo() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom().getSubscribed() != 2
                && ChatRoomManager.getInstance().getRoomInfo().getRoom().getRole() != 2){
            uiHandler.removeCallbacks(subscribePromptTask);
            uiHandler.postDelayed(subscribePromptTask,5 * 60 * 1000);
        }
    }

    /**
     * Posted on the UI handler below, so the prompt is added from that handler's thread.
     */
    Runnable subscribePromptTask = () -> sendRoomSubscribe();
    Handler uiHandler = UIHandler.create();

    /**
     * Skipped for the "DDT" channel and for template 8. Otherwise the message is built in
     * UserStore's callback once user info is fetched.
     */
    public void addEnterMessage() {
        if ("DDT".equals(AppChannel.getChannelName())) return;
        if(ChatRoomManager.getInstance().getRoomTemplate() == 8){
            return;
        }
        UserStore.fetchUserInfo(info->{
            sendEnterMessage(info);
        });

    }

    /**
     * Room id 0 means no room, so nothing is added. When nobility roomVisible is 1, the user
     * appears under a fixed resource name and no VIP fields are copied. Otherwise own name and
     * role are used, and VIP and decoration fields are copied only if the fetched user id matches
     * the current one.
     */
    private void sendEnterMessage(UserInfoBean info) {
        if (ChatRoomManager.getInstance().getRoomId() == 0) return;
        ChatRoomIntoOutBean data = new ChatRoomIntoOutBean();
        data.setRoomId(ChatRoomManager.getInstance().getRoomId());
        if (info.getNobilityInfo() != null && info.getNobilityInfo().getRoomVisible() == 1) {
            data.setUserId(info.getUser_id());
            data.setUsername(ResUtil.getString(R.string.s_0116));
            data.setRole(ChatRoomManager.getInstance().getRole());
        } else {
            data.setUserId(UserStore.getHxUserId());
            data.setUsername(UserStore.getUserName());
            data.setRole(ChatRoomManager.getInstance().getRole());
            if (data.getVipLevel() == 0 && info != null && info.getUser_id() != null
                    && info.getUser_id().equals(UserStore.getHxUserId())) {
                data.setVipLevel(info.getVipLevel());
                data.setVipFrame(info.getVipFrame());
                data.setVipIcon(info.getVipIcon());
                data.setVipStatus(info.getVipStatus());
                data.setVipSpeakAnim(info.getVipSpeakAnim());
                data.setVipPlateBean(info.getVipPlateBean());
                data.setChatBubble(info.getChatBubbleBean());
                data.setJinChangTeXiao(info.getJctxBean());
                data.setDecorateInfo(info.getDecorateInfo());
                data.setNobilityInfo(info.getNobilityInfo());
            }
        }
        ChatRoomListMsgBean message = new ChatRoomListMsgBean();
        message.setMsgType(5);
        message.setChatRoomIntoRoomBean(data);
        // Goes straight to appendMessage, skipping addMessage's room check, trim and listener
        // notification.
        appendMessage(message);
        // Fires 1.5 s later and reads eventListener at that time, so nothing is delivered if
        // destroy ran in between.
        UIHandler.get().postDelayed(() -> notifyEntered(data),1500);
    }

    private void notifyEntered(ChatRoomIntoOutBean data) {
        if(eventListener!=null)eventListener.notifyEntered(data);
    }

    /**
     * A system notice of message type 11 for the current room, passed through addMessage's room
     * check and batching.
     */
    public void addAppointmentSingleNotice() {
        ChatRoomSysNotify chatRoomSysNotify = new ChatRoomSysNotify();
        chatRoomSysNotify.setContent(ResUtil.getString(R.string.chat_room_official_news_4_appointment_single));
        chatRoomSysNotify.setRoomId(ChatRoomManager.getInstance().getRoomId());
        ChatRoomListMsgBean msg = new ChatRoomListMsgBean();
        msg.setMsgType(11);
        msg.setChatRoomSysNotify(chatRoomSysNotify);
        msg.setRoomId(chatRoomSysNotify.getRoomId());
        addMessage(msg);
    }

    /**
     * Uses the room announcement, or the default official text when that is empty, as a type-1
     * message.
     */
    public void addOfficialTips() {
        String tips = ChatRoomManager.getInstance().getRoomInfo().getAnnouncement();

        if (StringUtils.isEmpty(tips)) {
            tips = ResUtil.getString(R.string.chat_room_official_news);
        }
        ChatRoomListMsgBean message = new ChatRoomListMsgBean();
        ChatRoomOfficialTipsBean tipsBean = new ChatRoomOfficialTipsBean();
        tipsBean.setContent(tips);
        message.setMsgType(1);
        message.setChatRoomOfficialTipsBean(tipsBean);
        message.setRoomId(ChatRoomManager.getInstance().getRoomId());
        addMessage(message);
    }

    /**
     * Posts the owner's welcome text as a type-2 chat message with identity 2 and type "welcome".
     * It needs an owner, a non-empty trimmed welcome and a nonzero room id, and the owner's VIP,
     * decoration and avatar data are copied onto it.
     */
    public void addWelcomeMessage(){
        ChatRoomUserEntity owner = null;
        if(ChatRoomManager.getInstance().getRoomInfo()!=null && ChatRoomManager.getInstance().getRoomInfo().getRoom()!=null && ChatRoomManager.getInstance().getRoomInfo().getRoom().getOwner()!=null){
            owner = ChatRoomManager.getInstance().getRoomInfo().getRoom().getOwner();
        }

        String welcome = null;
        long roomId = 0l;
        if(ChatRoomManager.getInstance().getRoomInfo()!=null && ChatRoomManager.getInstance().getRoomInfo().getRoom()!=null && ChatRoomManager.getInstance().getRoomInfo().getRoom().getWelcome()!=null){
            welcome = ChatRoomManager.getInstance().getRoomInfo().getRoom().getWelcome().trim();
            roomId = ChatRoomManager.getInstance().getRoomInfo().getRoom().getId();
        }

        if(owner==null) return;
        if(StringUtils.isEmptyOrNullStr(welcome)) return;
        if(roomId==0) return;

        ChatRoomMsgBean welcomeMessage = new ChatRoomMsgBean();
        welcomeMessage.setUserId(ValueOf.toInt(owner.getId()));
        welcomeMessage.setContent(welcome);
        welcomeMessage.setRoomId(roomId);
        welcomeMessage.setUserName(owner.getNickname());
        welcomeMessage.setIdentity(2);
        welcomeMessage.setVipLevel(owner.getVipLevel());
        welcomeMessage.setVipFrame(owner.getVipFrame());
        welcomeMessage.setVipIcon(owner.getVipIcon());
        welcomeMessage.setVipStatus(owner.getVipStatus());
        welcomeMessage.setVipPlateBean(owner.getVipPlate());
        welcomeMessage.setVipSpeakAnim(owner.getVipSpeakAnim());
        welcomeMessage.setType("welcome");
        welcomeMessage.setDecorateInfo(owner.getDecorateInfo());
        welcomeMessage.setNobilityInfo(owner.getNobilityInfo());
        welcomeMessage.setUt(owner.getT());
        welcomeMessage.setAvatar(owner.getAvatar());
        ChatRoomListMsgBean message = new ChatRoomListMsgBean();
        message.setMsgType(2);
        message.setChatRoomMsgBean(welcomeMessage);
        message.setRoomId(welcomeMessage.getRoomId());
        addMessage(message);
    }

    /**
     * Each batched message removes and reposts this task, so it runs 800 ms after the last message
     * of a burst.
     */
    private Runnable flushTask =new Runnable() {
            @Override
            public void run() {
                flushPending();
            }
        };

        /**
         * Without a listener nothing happens, and burstCount keeps its value.
         */
        private void flushPending() {
            if(getListener()!=null) {
                getListener().onRefreshed(true,null);
                burstCount = 0;
            }
        }

    /**
     * Ignores a null list, a null message and any message whose room id differs from the current
     * room.
     */
    final void addMessage(ChatRoomListMsgBean message) {
        if(messages==null || message==null) return;
        if(ChatRoomManager.getInstance().getRoomId()!=message.getRoomId()) return;
        // Once more than 200 messages are cached, the oldest 100 are dropped, the incoming message
        // is appended, and the listener receives the whole replacement list.
        if (messages.size() > 200) {
            // Example: at 201 cached messages, indexes 100–200 are kept (101 items), mention keys
            // are shifted down by 100, and appending makes 102. Because the check runs before the
            // append, the list peaks at 201.
            messages = ListUtils.subList(messages, 100, messages.size());
            // Must run before appendMessage, so the new mention's key, taken after the trim, is
            // not shifted. For example, a mention at 150 moves to 50.
            shiftAtMessages(100);
            appendMessage(message);
            if(getListener()!=null)getListener().onMessagesReplaced(messages,message);
            return;
        }

        // The current user's own entering message is shown at once with onRefreshed(false,
        // message), bypassing batching.
        boolean self = message != null && message.getChatRoomIntoRoomBean() != null
                && UserStore.isCurrentUser(message.getChatRoomIntoRoomBean().getUserId());

        if(self){
            appendMessage(message);
            if(getListener()!=null)getListener().onRefreshed(false,message);
            return;
        }

        appendMessage(message);

        // 短时间内连续到达的消息合并刷新
        long now = System.currentTimeMillis();
        // Example: previous at t=1000 and this one at t=1500 gives 500 < 800, so the message is
        // batched. The flush then runs at 2300 unless another message arrives first.
        if (now - lastMessageTime < flushIntervalMs) {
            lastMessageTime = now;
            burstCount++;
            UIHandler.get().removeCallbacks(flushTask);
            UIHandler.get().postDelayed(flushTask, flushIntervalMs);
            // Every 20th batched message forces an immediate full refresh. The counter resets only
            // when a listener exists.
            if(burstCount%20==0){
                if(getListener()!=null) {
                    getListener().onRefreshed(true,null);
                    burstCount = 0;
                }
            }
            return;
        }
        // A message 800 ms or more after the previous one is inserted on its own and starts a new
        // window.
        lastMessageTime = now;
        // Passes the list size after the append. With the new message at index 5, the value is 6.
        if(getListener()!=null)getListener().onMessageInserted(messages.size(),message);
    }

    /**
     * Appends the message. A mention is recorded under its new index, and onAtMessageArrived is
     * posted to the UI only if no mention was pending before this one.
     */
    private void appendMessage(ChatRoomListMsgBean message){
        messages.add(message);
        if(message!=null && message.getChatRoomMsgBean()!=null && message.getChatRoomMsgBean().isAt()){
            if(getFirstAtMessage()==null){
                UIHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if(getListener()!=null)getListener().onAtMessageArrived();
                    }
                });

            }
            atMessages.put(messages.size()-1, message);
        }
    }

    /**
     * Rebuilds the map with every key reduced by removed. Keys below removed are dropped because
     * their messages are gone, and insertion order is kept.
     */
    private void shiftAtMessages(int removed) {
        LinkedHashMap<Integer, ChatRoomListMsgBean> shifted = new LinkedHashMap<>();
        for (Integer key : atMessages.keySet()) {
            if (key >= removed) shifted.put(key - removed, atMessages.get(key));
        }
        atMessages = shifted;
    }

    /**
     * Empties messages and resets the burst timer. atMessages and any posted flushTask are left as
     * they are.
     */
    public void clearMessages() {
        lastMessageTime = 0;
        if (messages != null) {
            messages.clear();
        }
    }

    /**
     * Detaches the dispatcher listener and both listeners. With rebootStamp it also clears
     * messages and drops the singleton. Without it, the instance and its messages stay cached for
     * the next getInstance.
     */
    public void destroy(boolean rebootStamp){
        LogUtils.d("ChatRoomMessageManager", "Dev  ChatRoomMessageManager destory");
        ContentMessageDispatcher.getInstance().setListener(null);
        eventListener = null;
        listener = null;
        if(rebootStamp){
            if (messages != null) {
                messages.clear();
            }
            instance4 = null;
        }
        lastMessageTime = 0;
    }

    public static ChatRoomMessageManager getInstance() {
        if (instance4 == null) {
            instance4 = new ChatRoomMessageManager();
        }
        return instance4;
    }

    private ChatRoomMessageManager(){
        messages = new ArrayList<>();
        atMessages = new LinkedHashMap<>();
    }

    /**
     * A message without a UUID always passes. A new UUID is recorded, the oldest one is dropped
     * once more than 100 are held, and the message passes. A UUID already seen yields false. Each
     * branch calls the callback exactly once, so the callback must not be null.
     */
    private void filterDuplicateMessage(String cmd2,ContentMessage data, Callback<Boolean> callback){
        if(data==null || StringUtils.isEmptyOrNullStr(data.getUuid())){
            callback.call(true);
            return;
        } else if(!recentMessageUuids.contains(data.getUuid())){
            recentMessageUuids.add(data.getUuid());
            if(recentMessageUuids.size()>100) recentMessageUuids.remove();
            callback.call(true);
        }else{
            LogUtils.e(() -> logDuplicate());
            callback.call(false);

        }
    }

    /**
     * Either branch passes GiftShowManager.isEnabled() to the callback. A null callback is
     * ignored.
     */
    private void dispatchIfAllowed( Callback<Boolean> callback) {
        ChatRoomHost session = ChatRoomManager.getInstance().getZeusSession();
        if (session != null && session.isShowing()) {
            if(callback!=null)callback.call(GiftShowManager.isEnabled());
        } else {
            if(callback!=null)callback.call(GiftShowManager.isEnabled());
        }
    }

    /**
     * Wraps retryRefresh as a Runnable that can be posted on a handler.
     */
    private Runnable delayedRefreshTask = () -> retryRefresh();

    private static String logRefreshed() {
        return "我x！直接刷了！！！";
    }

    private static String logLastRefresh() {
        return "我x！用最后的一个刷新！！！";
    }

    /**
     * Token renewal failures from requestRoomToken end here with no effect.
     */
    private static void showApiError(ApiException e) {

    }

    private static String logDuplicate() {
        return "重复的消息！！！";
    }

    private final int maxCachedMessages = 200;

}
