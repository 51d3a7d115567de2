/*
 * Buffers incoming chat-room gifts in per-room queues keyed by room id and feeds them out at a
 * steady pace. onGiftReceived sorts each gift into a pending list, which is polled in batches, and
 * an action list, which is polled one gift at a time, then asks the Playable to play.
 * showReceiveGift and showRocketGift fill room and rocket queues. A single-thread timer drains
 * those queues every INTERVAL_MS, favouring rocket gifts, and posts each one to the
 * GiftShowListener. All-room broadcasts use a second 5000 ms timer and go to the
 * AllRoomGiftConsumer. Each timer shuts down once its queue runs dry and is rebuilt on the next
 * gift.
 */
package com.evmebex.chatroom.gift;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmebex.android.lib.thread.LYGThread;
import com.evmebex.android.lib.utils.ListUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.cmd.bean.ChatRoomAllRoomShowGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomCMDBannerBase;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomRocketGiftBean;
import com.evmebex.chatroom.manager.GlobalEventRegistry;
import com.evmebex.chatroom.manager.NobleBannerQueue;
import com.evmebex.chatroom.zeus.Playable;
import com.evmebex.chatroomres.R;
import com.evmebex.storage.cache.SingleThreadFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide gift queue holder reached through getInstance; clear clears all state and
 * drops the singleton.
 */
public class GiftShowManager implements GiftShowContract {
    private static GiftShowManager instance;
    private static final String TAG = GiftShowManager.class.getSimpleName();
    /**
     * Broadcast gifts waiting for the all-room timer. A copy-on-write list lets the timer thread
     * read the size while a posted task removes the head.
     */
    private CopyOnWriteArrayList<ChatRoomAllRoomShowGiftBean> allRoomGifts = new CopyOnWriteArrayList<>();

    /**
     * Empties only the pending and action queues. The room, rocket and all-room queues are left as
     * they are.
     */
    public void clearPendingAndActionGifts() {
        if (pendingGifts != null)
            pendingGifts.clear();
        if (actionGifts != null) {
            actionGifts.clear();
        }
    }

    public interface AllRoomGiftConsumer{
        void consume(ChatRoomAllRoomShowGiftBean bean);
    }

    /**
     * Lock-free FIFO queue shared by showRocketGift, the timer task and pollRocketGift. The timer
     * only peeks at it, so entries leave through pollRocketGift or removeAllGifts.
     */
    private volatile ConcurrentLinkedQueue<ChatRoomRocketGiftBean> rocketGifts = new ConcurrentLinkedQueue<>();
    /**
     * Evaluates to 3000, so the rocket and room timer runs again 3 seconds after each run
     * finishes.
     */
    public static final int INTERVAL_MS = Math.min(3000, 3200);
    private ScheduledExecutorService allRoomExecutor;
    private ScheduledExecutorService rocketExecutor;
    /**
     * Built once by getAllRoomTask and getShowTask, so a rebuilt executor schedules the same
     * Runnable.
     */
    private volatile Runnable allRoomTask;
    private volatile Runnable rocketTask;
    private AllRoomGiftConsumer allRoomConsumer;
    private OnQueueEmptyListener endListener;
    private GiftShowListener callback;
    /**
     * The player must also be a View, because onGiftReceived casts it to read the keyboard tag.
     */
    private Playable player;
    public void setAnimLayout(Playable player) {
        this.player = player;
    }

    public interface OnQueueEmptyListener{
        void onQueueEmpty();
    }

    GiftShowContract baseListener;
    /**
     * 等待队列
     */
    private Map<Long, List<ChatRoomReceiveGiftBean>> pendingGifts;
    /**
     * 动作礼物
     */
    private Map<Long, List<ChatRoomReceiveGiftBean>> actionGifts;

    /**
     * 演出队列
     */
    private Map<Long, List<ChatRoomReceiveGiftBean>> roomGifts;

    /**
     * 每个房间的缓存
     */
    private Map<Long, Long> lastTimes;


    /**
     * Static, so it outlives clear's reset of the instance. enterRoom sets it and clear turns it
     * off.
     */
    private static boolean enabled = false;

    /**
     * The room whose room-gift queue the timer dispatches from. The poll methods take the room id
     * as an argument instead.
     */
    private static long currentRoomId;

    /**
     * first becomes enabled directly. enterRoom(false, id) therefore still switches the room but
     * turns off gift intake and dispatch.
     */
    public static void enterRoom(boolean first, long roomId) {
        enabled = first;
        currentRoomId = roomId;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Double-checked lazy init; instance is not volatile and is reset to null in clear, so a
     * later call builds a fresh manager.
     */
    public static GiftShowManager getInstance() {
        if (instance == null) {
            synchronized (GiftShowManager.class) {
                if (instance == null) {
                    instance = new GiftShowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each map is wrapped in Collections.synchronizedMap, so single get and put calls from
     * different threads cannot corrupt the HashMap. actionGifts starts with room for 25 entries.
     */
    public GiftShowManager() {
        pendingGifts = Collections.synchronizedMap(new HashMap<>());
        lastTimes = Collections.synchronizedMap(new HashMap<>());
        roomGifts = Collections.synchronizedMap(new HashMap<>());
        actionGifts = Collections.synchronizedMap(new HashMap<>(25));
    }

    //子线程排队
    private List<ChatRoomReceiveGiftBean> newGiftList() {
        // Room lists are synchronized as well, because the timer thread reads get(0) while the
        // poll methods remove entries from them.
        List<ChatRoomReceiveGiftBean> gifts = Collections.synchronizedList(new ArrayList<ChatRoomReceiveGiftBean>());
        return gifts;
    }

    public synchronized void onGiftReceived(ChatRoomReceiveGiftBean bean) {
        // Nothing is accepted until enterRoom passes true.
        if (!enabled) return;
        // A gift with boxId 0 that is marked single-all-seat is ignored outright.
        if (bean == null || bean.getGiftEntity() == null || (bean.getBoxId() == 0 && bean.isSingleAllSeat()))
            return;

        // Gifts whose scope list contains 3, and fan-radio gifts, skip the pending queue. They can
        // still reach the action queue below.
        if (!bean.getGiftEntity().getScopeList().contains(3) && bean.getG_type() != ChatRoomReceiveGiftBean.GIFTTYPE_FANS_4_RADIO) {//礼物过滤
            addToGiftMap(pendingGifts, bean);
        }
        addActionGift(bean);

        // Playback is requested for every accepted gift, even one that addActionGift did not
        // queue.
        if (player != null){
            // no playback while the keyboard is showing
            if (((View)player).getTag(R.id.isKeyboardShowing) != null && (Boolean)((View)player).getTag(R.id.isKeyboardShowing)) return;

            // play is posted through LYGThread.uiThread, and the Boolean passed to the lambda is
            // ignored.
            LYGThread.uiThread(aBoolean -> {
                // Reads player again on the UI thread, since clear may have nulled it in
                // between.
                Playable current = player;
                if (current != null) {
                    current.play();
                }
            });
        }
    }


    // merges the gift into the room's list, keeping at most 25 entries and putting own gifts first
    public void addToGiftMap(Map<Long, List<ChatRoomReceiveGiftBean>> giftMap, ChatRoomReceiveGiftBean bean) {
        if (bean == null || bean.getGiftEntity() == null) {
            return;
        }
        // The same gift arriving with a higher combo replaces or overtakes its queued copy instead
        // of piling up whenever the list is full.
        long roomId = bean.getRoom_id();
        List<ChatRoomReceiveGiftBean> beans = null;
        if (giftMap.containsKey(roomId)) {
            beans = giftMap.get(roomId);
        }

        if (beans == null) {
            // The list is reached through getInstance, so calling this after clear builds a fresh
            // singleton as a side effect.
            beans = getInstance().newGiftList();
        }

        if (beans.isEmpty()) {
            beans.add(bean);
        } else {
            // lastIndexOf compares beans with their equals method, so "same gift" means whatever
            // that method defines. When there are several matches, the newest one is used.
            int giftIndex = beans.lastIndexOf(bean);
            LogUtils.d("giftIndex:" + giftIndex);
            if (giftIndex >= 0) {
                ChatRoomReceiveGiftBean temp = beans.get(giftIndex);
                if (temp == null || temp.getGiftEntity() == null) {
                    return;
                }
                // A repeat whose combo is lower than the queued match is discarded. An equal or
                // higher combo goes on.
                if (bean.getCombo() < temp.getCombo()) {
                    return;
                }
            }
            // Once the list holds 25 entries, a gift is kept only by replacing its match in place,
            // and an unmatched gift is dropped. For example, with 25 queued and a match at index
            // 7, the new bean takes slot 7 and the size stays 25.
            if (beans.size() >= 25) {
                if (giftIndex >= 0) {
                    beans.set(giftIndex, bean);
                }
            } else {
                // A self gift goes just before its earlier match when that match is past index 0,
                // and otherwise goes to the head. A match at index 4 puts the new gift at 4 and
                // shifts the old one to 5. A non-self repeat is appended, so both copies stay
                // queued.
                if (this.isSelfGift(bean)){
                    if (giftIndex > 0){
                        beans.add(giftIndex,bean);
                    }else{
                        beans.add(0, bean);
                    }
                } else{
                    beans.add(bean);
                }
            }
            if (beans.size() > 25) {
                beans = ListUtils.subList(beans, 0, 25);
            }
        }
        // For a new list this put is required. For an existing list it writes the same object
        // back.
        giftMap.put(roomId, beans);
    }

    public synchronized void addActionGift(ChatRoomReceiveGiftBean bean){
        if (bean == null || bean.getGiftEntity() == null) {
            return;
        }
        // Only gifts whose action list contains 2 are queued here. There is no combo check and no
        // replacement; each gift is simply inserted.
        if (!bean.getGiftEntity().getActionList().contains(2))return;
        if (actionGifts == null) actionGifts = Collections.synchronizedMap(new HashMap<>(25));

        long roomId = bean.getRoom_id();
        List<ChatRoomReceiveGiftBean> beans = null;
        if (actionGifts.containsKey(roomId)) {
            beans = actionGifts.get(roomId);
        }
        if (beans == null) {
            beans = getInstance().newGiftList();
        }

        if (beans.isEmpty()) {
            beans.add(bean);
        } else {
            // Self gifts jump to the head and others are appended. On overflow, the list returned
            // by ListUtils.subList(beans, 0, 25) is the one stored.
            if (isSelfGift(bean)) {
                beans.add(0, bean);
            } else {
                beans.add(bean);
            }
            if (beans.size() > 25) {
                beans = ListUtils.subList(beans, 0, 25);
            }
        }
        actionGifts.put(roomId, beans);
    }

    private boolean isSelfGift(ChatRoomReceiveGiftBean bean) {
        if (bean == null) return false;
        long senderId = bean.getSender_id();

        // The numeric id is compared as a decimal string, so sender 1024 matches the user id
        // "1024". Ids of 0 or less never count as self.
        return senderId > 0 && String.valueOf(senderId).equals(UserStore.getHxUserId());
    }

    public void setGiftShowListener(@Nullable GiftShowListener callback) {
        this.callback = callback;
    }

    /**
     * Room gifts share the rocket timer, so this starts that timer as well.
     */
    public void showReceiveGift(ChatRoomReceiveGiftBean bean) {
        if (!enabled)return;

        enqueueRoomGift(bean);
        startRocketTimer();
    }

    /**
     * Removes and returns the head gift for the given room, or returns null when the room has no
     * list or the list is empty. The timer only peeks at the head for currentRoomId, so this call
     * is what moves that queue forward.
     */
    public synchronized ChatRoomReceiveGiftBean pollRoomGift(long roomId){
        if (!roomGifts.containsKey(roomId)) {
            return null;
        } else {
            List<ChatRoomReceiveGiftBean> beans = roomGifts.get(roomId);
            if (beans != null && !beans.isEmpty()) {
                ChatRoomReceiveGiftBean bean = beans.get(0);
                beans.remove(0);
                roomGifts.put(roomId, beans);
                return bean;
            }
            return null;
        }
    }

    /**
     * Creates the room's list on first use and appends to it, with no size cap and no merging,
     * unlike addToGiftMap.
     */
    private void enqueueRoomGift(ChatRoomReceiveGiftBean bean) {
        if (bean != null) {
            long roomId = bean.getRoom_id();
            List<ChatRoomReceiveGiftBean> beans = null;
            if (roomGifts.containsKey(roomId)) {
                beans = roomGifts.get(roomId);
            }
            if (beans == null) {
                beans = getInstance().newGiftList();
            }
            beans.add(bean);
            roomGifts.put(roomId, beans);
        }
    }

    public synchronized List<ChatRoomReceiveGiftBean> pollPendingGifts(long roomId){
        if (!pendingGifts.containsKey(roomId)) {
            return null;
        } else {
            List<ChatRoomReceiveGiftBean> beans = pendingGifts.get(roomId);

            // Takes the head slice with ListUtils.subList(beans, 0, 10) and copies it into a new
            // list, so the returned list no longer depends on the stored one.
            List<ChatRoomReceiveGiftBean> pending = ListUtils.subList(beans,0,10);

            if (pending == null || pending.isEmpty())return null;

            List<ChatRoomReceiveGiftBean> result = new ArrayList<>(25);
            result.addAll(pending);

            // removeAll matches by equals, so later entries equal to any returned gift are removed
            // as well.
            beans.removeAll(pending);
            pendingGifts.put(roomId, beans);
            return result;
        }
    }

    /**
     * Removes the head in place. The list object stays in the map, so no put is needed.
     */
    public synchronized ChatRoomReceiveGiftBean pollActionGift(long roomId){
        if (!actionGifts.containsKey(roomId)) {
            return null;
        } else {
            List<ChatRoomReceiveGiftBean> beans = actionGifts.get(roomId);
            ChatRoomReceiveGiftBean bean;
            if (beans == null || beans.isEmpty()){
                bean = null;
            }else{
                bean = beans.get(0);
                beans.remove(0);
            }
            return bean;
        }
    }

    /**
     * Leaves actionGifts, allRoomGifts and both timers untouched.
     */
    public void removeAllGifts() {
        pendingGifts.clear();
        roomGifts.clear();
        lastTimes.clear();
        rocketGifts.clear();
        LogUtils.i(TAG, "removeAllGift ====");
    }

    private Runnable getShowTask() {
        // Built lazily, once, so every restart of the timer reuses the same Runnable.
        if (rocketTask != null) return rocketTask;
        rocketTask = () -> showNextGift();
        return rocketTask;
    }

    /**
     * Runs on the timer thread every INTERVAL_MS and dispatches at most one gift per run, rocket
     * gifts first.
     */
    private void showNextGift(){
        if (!enabled)return;

        // Without a listener, the run returns before the empty check. The timer then keeps running
        // until a listener is set or clear shuts it down.
        if (callback == null) return;

        // peek leaves the gift in the queue, so the same rocket gift is posted again on each run
        // until pollRocketGift removes it.
        ChatRoomRocketGiftBean bean = rocketGifts.peek();
        if (bean != null){
            UIHandler.get().post(() -> dispatchRocketGift(bean));
            return;
        }

        if (roomGifts.containsKey(currentRoomId)){
            List<ChatRoomReceiveGiftBean> beans = roomGifts.get(currentRoomId);
            if (beans != null && !beans.isEmpty()){
                // Likewise, get(0) leaves the room gift in place; it is posted on each run until
                // pollRoomGift takes it.
                ChatRoomReceiveGiftBean roomGiftBean = beans.get(0);
                if (roomGiftBean != null) {
                    UIHandler.get().post(() -> dispatchGift(roomGiftBean));
                }
                return;
            }
        }

        // Stops the timer once both queues are empty; startRocketTimer builds a new executor on the
        // next gift.
        synchronized (this) {
            List<ChatRoomReceiveGiftBean> queued = roomGifts.get(currentRoomId);
            if (rocketGifts.isEmpty() && (queued == null || queued.isEmpty())) {
                rocketExecutor.shutdown();
            }
        }
    }

    /**
     * Reads callback once into a local, because it may be replaced between the post and the moment
     * the task runs.
     */
    private void dispatchRocketGift(ChatRoomRocketGiftBean bean){
        GiftShowListener current = callback;
        if (current != null) {
            current.onRocketGiftReceived(bean);
        }
    }

    private void dispatchGift(ChatRoomReceiveGiftBean bean){
        GiftShowListener current = callback;
        if (current != null) {
            current.onGiftReceived(bean);
        }
    }

    /**
     * The first run is immediate, then each run starts 5000 ms after the previous one ends. A new
     * executor is built only when none exists or the old one has been shut down.
     */
    private void startAllRoomTimer() {
        if (allRoomExecutor == null || allRoomExecutor.isShutdown()) {
            allRoomExecutor = new ScheduledThreadPoolExecutor(1, new SingleThreadFactory("all_room_show_gift"));
            allRoomExecutor.scheduleWithFixedDelay(getAllRoomTask(), 0, 5000, TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void startRocketTimer() {
        //all_rocket_and_all_seat
        if (rocketExecutor == null || rocketExecutor.isShutdown()) {
            rocketExecutor = new ScheduledThreadPoolExecutor(1, new SingleThreadFactory("all_rocket_and_all_seat"));
            // The fixed-delay schedule is added only to a newly built executor, so one dispatch
            // loop runs at a time.
            rocketExecutor.scheduleWithFixedDelay(getShowTask(), 0, INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    private Runnable getAllRoomTask() {
        if (allRoomTask != null) return allRoomTask;
        allRoomTask = () -> showNextAllRoomGift();
        return allRoomTask;
    }

    /**
     * Reads the static instance and returns if clear has already reset it, so a run that races
     * with clear does nothing.
     */
    private void showNextAllRoomGift() {
        GiftShowManager current = instance;
        if (current == null) return;
        if (current.allRoomGifts == null) {
            current.allRoomGifts = new CopyOnWriteArrayList<>();
        }
        // Only one consume is posted per run. Without a consumer, nothing is posted and the timer
        // keeps running while gifts remain.
        if (allRoomGifts.size() > 0) {
            if (allRoomConsumer != null){
                UIHandler.get().post(() -> consumeAllRoomGift());
            }

        }else{
            // Stops once the list is empty; showAllRoomGift rebuilds the executor for the next
            // broadcast.
            allRoomExecutor.shutdown();
        }
    }

    /**
     * The head is consumed before it is removed. If consume throws, the gift stays at the head for
     * the next run, and the exception is only logged. This includes a NullPointerException when
     * clear has nulled the consumer after the post.
     */
    private void consumeAllRoomGift(){
        try{
            allRoomConsumer.consume(allRoomGifts.get(0));
            allRoomGifts.remove(0);
        } catch (Exception e) {
            LogUtils.showException(e);
        }
    }

    /**
     * No enabled check here, so broadcasts are queued even outside a room.
     */
    public void showAllRoomGift(ChatRoomAllRoomShowGiftBean bean) {
        if (allRoomGifts == null) {
            allRoomGifts = new CopyOnWriteArrayList<>();
        }
        allRoomGifts.add(bean);
        startAllRoomTimer();
    }

    /**
     * Queued whatever the value of enabled, but the timer task only dispatches while enabled is
     * true.
     */
    public void showRocketGift(@NonNull ChatRoomRocketGiftBean bean) {
        rocketGifts.offer(bean);
        startRocketTimer();
    }

    /**
     * Discards every gift queued ahead of the first one for roomId, and the discarded gifts are
     * lost. With a queue of A for room 5 then B for room 9, polling 9 drops A and returns B. If
     * nothing matches, the queue ends up empty and null is returned.
     */
    @CheckResult
    @Nullable
    public ChatRoomRocketGiftBean pollRocketGift(@NonNull long roomId){
        ConcurrentLinkedQueue<ChatRoomRocketGiftBean> queue = this.rocketGifts;
        ChatRoomRocketGiftBean gift = queue.poll();
        while (gift != null && gift.getRoomId() != roomId){
            gift = queue.poll();
        }
        return gift;
    }

    /**
     * Calls endListener right after each banner is enqueued, whatever state the banner queue is
     * in.
     */
    public void showNobleShow(ChatRoomCMDBannerBase bean) {
        NobleBannerQueue.getInstance().enqueueBanner(bean);
        if (endListener != null) {
            endListener.onQueueEmpty();
        }
    }

    public void setAllRoomConsumer(AllRoomGiftConsumer consumer) {
        this.allRoomConsumer = consumer;
    }

    public void setQueueEmptyListener(OnQueueEmptyListener listener) {
        endListener = listener;
    }

    /**
     * enabled is turned off first, so timer tasks already running return early. instance is nulled
     * last, so the next getInstance builds a fresh manager. callback and actionGifts are not reset
     * here.
     */
    public void clear() {
        enabled = false;
        currentRoomId = -1L;
        if (rocketExecutor != null) {
            rocketExecutor.shutdown();
        }
        if (allRoomExecutor != null) {
            allRoomExecutor.shutdown();
        }
        removeAllGifts();
        allRoomConsumer = null;
        endListener = null;
        player = null;
        baseListener = null;
        GlobalEventRegistry.getInstance().clearListeners();
        instance = null;
        LogUtils.i(TAG, "destory ====");
    }

    /** Crit shows share the banner queue with noble-open shows. */
    public void showCritShow(ChatRoomCMDBannerBase bean) {
        showNobleShow(bean);
    }

    /** Records a received gift in the pending and action queues and plays it. */
    public void addReceiveGift(ChatRoomReceiveGiftBean bean) {
        onGiftReceived(bean);
    }
}
