/*
 * Keeps per-room queues of received gifts for two players, a small-gift banner and a big-gift
 * animation, and feeds each player one gift at a time. Binding a player prunes state down to that
 * player's room. It then installs a listener whose callbacks enqueue new gifts, put a gift back at
 * the head, or ask for the next gift. If gifts are already waiting, it drops those whose playback
 * would have ended by now and shows the next one. Unbinding saves a per-room reference time, which
 * the next bind reads once to decide how much backlog to discard. Small gifts are ordered so the
 * current user's own gifts come before other users' gifts, while big gifts keep arrival order.
 */
package com.evmebex.chatroom.manager;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.cmd.bean.ChatRoomAllRoomShowGiftBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.widgets.ChatRoomBigGiftShow;
import com.evmebex.chatroom.widgets.ChatRoomSmallGiftShow;
import com.evmebex.env.ChatRoomPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftQueueManager {
    private static final String logTag = "f";
    private static GiftQueueManager instance;

    /**
     * Lazily creates the shared manager under a class lock; the player callbacks and helpers below
     * reach all queue state through this instance.
     */
    public static GiftQueueManager getInstance() {
        if (instance == null) {
            synchronized (GiftQueueManager.class) {
                if (instance == null) {
                    instance = new GiftQueueManager();
                }
            }
        }
        return instance;
    }

    private CopyOnWriteArrayList<ChatRoomAllRoomShowGiftBean> allRoomGifts;
    //小礼物动画存储实体
    private Map<Long, List<ChatRoomReceiveGiftBean>> smallGiftQueues;
    /**
     * Per room, the time saved by unbindSmallGiftShow: the earliest pending receive time capped at
     * now, or -1 when the queue was empty. trimSmallGifts reads it once and then removes it.
     */
    private Map<Long, Long> smallGiftTimes;
    //大礼物动画存储实体
    private Map<Long, List<ChatRoomReceiveGiftBean>> bigGiftQueues;
    /**
     * Per room, the time saved by unbindBigGiftShow; trimBigGifts uses only whether an entry
     * exists, not its value, and removes it after trimming.
     */
    private Map<Long, Long> bigGiftTimes;
    private Map<Long, List<ChatRoomReceiveGiftBean>> pendingGiftQueues;
    private Map<Long, Long> pendingGiftTimes;

    /**
     * Each map is wrapped with Collections.synchronizedMap, so every single map call locks that
     * map.
     */
    public GiftQueueManager() {
        this.allRoomGifts = new CopyOnWriteArrayList<>();
        this.smallGiftQueues = Collections.synchronizedMap(new HashMap<>());
        this.smallGiftTimes = Collections.synchronizedMap(new HashMap<>());
        this.bigGiftQueues = Collections.synchronizedMap(new HashMap<>());
        this.bigGiftTimes = Collections.synchronizedMap(new HashMap<>());
        this.pendingGiftQueues = Collections.synchronizedMap(new HashMap<>());
        this.pendingGiftTimes = Collections.synchronizedMap(new HashMap<>());

    }

    /**
     * 创建一个线程安全的新的List
     */
    private List<ChatRoomReceiveGiftBean> newGiftList() {
        // Each room's queue is a synchronized list, so individual add, get and remove calls lock
        // the list.
        return Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * 按roomId清理小礼物队列
     */
    private void trimSmallQueue(long roomId) {
        // Keeps at most one room: if this room has no entry or an empty list, every room's small
        // queue and saved time is dropped.
        if (!smallGiftQueues.containsKey(roomId)) {
            smallGiftQueues.clear();
            smallGiftTimes.clear();
            return;
        }


        List<ChatRoomReceiveGiftBean> list = smallGiftQueues.get(roomId);
        if (null == list || list.isEmpty()) {
            smallGiftQueues.clear();
            smallGiftTimes.clear();

        } else {
            // Clearing and then putting the list back leaves only this room's backlog; its saved
            // time survives only if one exists.
            smallGiftQueues.clear();
            smallGiftQueues.put(roomId, list);


            if (!smallGiftTimes.containsKey(roomId)) {
                smallGiftTimes.clear();

            } else {
                long t = smallGiftTimes.get(roomId);
                smallGiftTimes.clear();
                smallGiftTimes.put(roomId, t);

            }

        }
    }

    /**
     * Attaches a small-gift player and returns at once for a null player. It prunes state to the
     * player's room, wires the player's callbacks into this queue and re-registers the external
     * listener. If gifts are waiting, it discards stale ones and asks the player to show the next.
     */
    public void bindSmallGiftShow(ChatRoomSmallGiftShow smallGift, SmallGiftListener reSmallGiftListener) {
        if (null == smallGift) {
            return;
        }

        final long roomId = smallGift.getRoomId();
        // Runs before the listener is set, so other rooms' gifts and saved times are gone before
        // any callback can enqueue.
        getInstance().trimSmallQueue(roomId);


        // Callbacks feed the queue: new gifts are merged in by enqueueSmallGift, a combo change or
        // a finished show may pull the next gift, and onGiftShown puts the given gift back at the
        // head.
        ChatRoomSmallGiftShow.GiftShowListener smallListener = new ChatRoomSmallGiftShow.GiftShowListener() {
            @Override
            public void onGiftReceived(ChatRoomReceiveGiftBean gift) {
                GiftQueueManager.getInstance().enqueueSmallGift(gift);
            }

            @Override
            public void onComboChanged(long roomId, int num) {
                GiftQueueManager.getInstance().showSmallGift(smallGift, roomId, num);
            }

            @Override
            public void onSmallShowFinish(long roomId, boolean forceExit, int showNum) {
                GiftQueueManager.getInstance().showSmallGift(smallGift, roomId, showNum);
            }

            @Override
            public void onGiftShown(long roomId, ChatRoomReceiveGiftBean gift, int num) {
                GiftQueueManager.getInstance().pushSmallGiftFront(gift);
            }
        };

        smallGift.setSmallGiftShowListener(smallListener);

        if (GiftQueueManager.getInstance().hasSmallGifts(roomId)) {
            // Measures against now, so gifts whose play window closed while no player was bound
            // are discarded before anything is shown.
            getInstance().trimSmallGifts(roomId, System.currentTimeMillis());
            getInstance().resetSmallListener(reSmallGiftListener);
            // Passes the player's current count, so nothing is pulled if the player reports 2 or
            // more.
            getInstance().showSmallGift(smallGift, roomId, smallGift.getSmallShowNum());
        } else {
            getInstance().resetSmallListener(reSmallGiftListener);

        }


    }

    /**
     * Unregistering before registering keeps repeated binds from stacking copies of the same
     * listener in GlobalEventRegistry; a null listener is ignored.
     */
    private void resetSmallListener(SmallGiftListener reSmallGiftListener) {
        if (null == reSmallGiftListener ) return;

        EventRegistry registry = GlobalEventRegistry.getInstance();
        try {
            registry.unregister(reSmallGiftListener);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        registry.register(reSmallGiftListener);
    }

    /**
     * 是否有指定的roomId的小礼物队列
     */
    private boolean hasSmallGifts(long roomId) {
        if (!smallGiftQueues.containsKey(roomId)) return false;
        List<ChatRoomReceiveGiftBean> g = smallGiftQueues.get(roomId);
        if (null == g || g.isEmpty()) return false;
        return true;
    }

    /**
     * 展示小礼物
     */
    private void showSmallGift(ChatRoomSmallGiftShow smallGift, final long roomId, final int showNum) {
        if (null == smallGift) return;

        // Only a count below 2 pulls a gift. Example: showNum 1 with a non-empty queue polls the
        // head gift into the player, and showNum 0 with an empty queue calls noHasSmallGift.
        if (showNum < 2) {

            if (GiftQueueManager.getInstance().hasSmallGifts(roomId)) {
                ChatRoomReceiveGiftBean receiveGift = getInstance().pollSmallGift(roomId);
                smallGift.setShowSmallGiftMsg(receiveGift);
            } else {
                smallGift.noHasSmallGift();
            }
        }
    }

    /**
     * 小礼物入队列
     */
    public void enqueueSmallGift(ChatRoomReceiveGiftBean gift) {
        if (null == gift) return;

        // The queue is keyed by the gift's own room id, not by the bound player's room.
        long roomId = gift.getRoom_id();
        List<ChatRoomReceiveGiftBean> g = smallGiftQueues.containsKey(roomId) ? smallGiftQueues.get(roomId) : null;
        if (null == g) g = getInstance().newGiftList();

        if (g.isEmpty()) {
            g.add(gift);

        } else {
            // lastIndexOf uses the bean's equals, so whether an arrival counts as already queued
            // depends on how that class defines equality.
            int at = g.lastIndexOf(gift);

            if (at < 0) {
                // A new own gift goes just before the first gift from another user, behind own
                // gifts already queued. Example: [own A, other B, own C] plus own D gives [own A,
                // D, other B, own C].
                if (getInstance().isSelfSent(gift)) {
                    final int len = g.size();
                    int nth = -1;

                    for (int i = 0; i < len; i++) {
                        ChatRoomReceiveGiftBean gk = g.get(i);//队列里的礼物

                        if (!getInstance().isSelfSent(gk)) {
                            nth = i;
                            break;
                        }
                    }

                    // If every queued gift is the user's own, nth stays -1 and the gift is
                    // appended.
                    g.add(nth != -1 ? nth : len, gift);

                } else {
                    g.add(gift);

                }


            } else {
                ChatRoomReceiveGiftBean gk = g.get(at);//队列里的礼物

                // A null slot or a higher combo count replaces the queued entry in place. Example:
                // a queued combo of 3 is replaced by an arriving combo of 5, while an arriving
                // combo of 2 goes to the series check. If that check is false, the arrival is
                // dropped.
                boolean grand_append = null == gk || isGreaterThan(gift.getCombo(), gk.getCombo());
                //取代
                if (grand_append) {
                    g.set(at, gift);

                } else {
                    //判断是否是同一连送系列
                    if (isSameGiftSeries(gk, gift)) {
                        //判断是否是自己送的

                        if (getInstance().isSelfSent(gift)) {
                            // An own gift of the same series goes before the first other-user gift
                            // after the matched entry, or at the end if there is none.
                            final int len = g.size();
                            int nth = -1;
                            for (int i = at + 1; i < len; i++) {
                                ChatRoomReceiveGiftBean gi = g.get(i);//队列里的礼物

                                if (!getInstance().isSelfSent(gi)) {
                                    nth = i;
                                    break;
                                }
                            }

                            g.add(nth != -1 ? nth : len, gift);
                        } else {
                            g.add(gift);
                        }
                    }

                }
            }
        }

        // Written back every time, which also stores a list created above for a new room.
        smallGiftQueues.put(roomId, g);
    }

    /**
     * Removes and returns the head of the room's queue, or null when the room has no entry or an
     * empty list.
     */
    public ChatRoomReceiveGiftBean pollSmallGift(long roomId) {
        if (!smallGiftQueues.containsKey(roomId)) return null;

        List<ChatRoomReceiveGiftBean> g = smallGiftQueues.get(roomId);
        if (null == g || g.isEmpty()) return null;

        return g.remove(0);
    }

    /**
     * Inserts at index 0 so this gift is the next one polled, bypassing the own-first ordering of
     * enqueueSmallGift; creates the room's list if needed.
     */
    public void pushSmallGiftFront(ChatRoomReceiveGiftBean gift) {

        if (null == gift) return;

        final long roomId = gift.getRoom_id();
        List<ChatRoomReceiveGiftBean> g = smallGiftQueues.containsKey(roomId) ? smallGiftQueues.get(roomId) : null;
        if (null == g) g = getInstance().newGiftList();

        g.add(0, gift);

        smallGiftQueues.put(roomId, g);
    }

    /**
     * The reference time is saved only if unregister returns normally; a null listener is accepted
     * because GlobalEventRegistry ignores it.
     */
    public void unbindSmallGiftShow(final long roomId, SmallGiftListener reSmallGiftListener) {

        try {
            GlobalEventRegistry.getInstance().unregister(reSmallGiftListener);
            smallGiftTimes.put(roomId, getInstance().smallGiftDisplayTime(roomId));


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取指定房间的小礼物展示当前时间
     */
    private long smallGiftDisplayTime(long roomId) {
        // Returns -1 for no queue; otherwise returns the earliest receive time from
        // findLatestReceiveTime, capped at now, with 0 also becoming now. Example: earliest 1000
        // and now 5000 give 1000, while earliest 7000 and now 5000 give 5000.
        if (!smallGiftQueues.containsKey(roomId)) return -1;

        List<ChatRoomReceiveGiftBean> g = smallGiftQueues.get(roomId);
        if (null == g || g.isEmpty()) return -1;


        long rt = getInstance().findLatestReceiveTime(g);
        long ct = System.currentTimeMillis();

        return (0l == rt || ct <= rt ? ct : rt);
    }

    /**
     * 获取队列中最小时间戳
     */
    private long findLatestReceiveTime(List<ChatRoomReceiveGiftBean> glist) {
        // Scans in queue order for the smallest nonzero receive time. At an other-user gift later
        // than the minimum so far, it stops and returns that minimum; own gifts never stop the
        // scan. Example: [own 500, other 800] returns 500 at the second gift, and [other 800, own
        // 500] also returns 500. All-zero times return 0.
        long minTime = 0l;
        final int len = glist.size();

        for (int i = 0; i < len; i++) {
            ChatRoomReceiveGiftBean gift = glist.get(i);
            long rt = (null == gift ? 0l : gift.getReceiver_time());

            //是自己送的礼物
            if (getInstance().isSelfSent(gift)) {
                if (0L != rt && (0L == minTime || rt <= minTime)) {
                    minTime = rt;
                }

            } else {
                if (rt > minTime && minTime > 0l) {
                    return minTime;
                }
                if (0L != rt && (0L == minTime || rt <= minTime)) {
                    minTime = rt;
                }
            }
        }

        return minTime;
    }

    /**
     * Drops small gifts whose display would be over at baseTime. A null entry or an empty list
     * just removes the saved time.
     */
    private void trimSmallGifts(long roomId, long baseTime) {
        if (!smallGiftQueues.containsKey(roomId)) {
            smallGiftTimes.remove(Long.valueOf(roomId));
            return;
        }


        List<ChatRoomReceiveGiftBean> g = smallGiftQueues.get(roomId);
        if (g == null || g.isEmpty()) {
            smallGiftTimes.remove(Long.valueOf(roomId));
            return;
        }

        // With a saved time, playback is replayed from that time, chaining each older gift's end
        // time until one would still be playing at baseTime.
        if (smallGiftTimes.containsKey(roomId)) {
            long pt = smallGiftTimes.get(roomId);

            // Removed at once so a saved time is used by one bind only.
            smallGiftTimes.remove(Long.valueOf(roomId));
            // A saved -1 from an unbind with an empty queue, or a 0, falls back to the earliest
            // queued receive time.
            if (pt <= 0L) pt = getInstance().findLatestReceiveTime(g);
            if (pt > 0L) {
                long et = pt;
                for (int i = 0; i < g.size(); i++) {
                    ChatRoomReceiveGiftBean gift = g.get(i);
                    if (null == gift) {
                        g.remove(i);
                        i--;

                    } else if (gift.getReceiver_time() < baseTime) {
                        // Example: start 1000 and baseTime 5000. A gift received at 1000 lasting
                        // 1500 ms ends at 2500 and is removed. The next, received at 1200 lasting
                        // 3000 ms, ends at 5500, so it stays and the scan stops. Gifts received at
                        // or after baseTime are skipped and kept.
                        et = getInstance().smallGiftEndTime(et, gift);

                        if (et > baseTime) {
                            break;
                        } else {
                            g.remove(i);
                            i--;
                        }
                    }
                }// for

            } else {
                // No usable start time: from the front, nulls and gifts older than baseTime are
                // removed, own newer gifts are passed over, and the first other-user newer gift
                // stops the loop.
                for (int i = 0; i < g.size(); i++) {
                    ChatRoomReceiveGiftBean gift = g.get(i);
                    if (null == gift || gift.getReceiver_time() < baseTime) {
                        g.remove(i);
                        i--;

                    } else if (!getInstance().isSelfSent(gift)) {
                        break;
                    }
                }

            }
        } else {
            // Same front trim when no time was saved for this room, for example on the first bind
            // after entering it.
            for (int i = 0; i < g.size(); i++) {
                ChatRoomReceiveGiftBean gift = g.get(i);
                if (null == gift || gift.getReceiver_time() < baseTime) {
                    g.remove(i);
                    i--;

                } else if (!getInstance().isSelfSent(gift)) {
                    break;
                }
            }

        }
    }

    /**
     * Each gift starts when the previous one ends, unless it arrived more than 60 seconds after
     * that end, in which case it starts at its own receive time. Example: lastEnd 10000 with a
     * 2000 ms gift received at 80000 gives 82000, and received at 20000 gives 12000.
     */
    private long smallGiftEndTime(long lastEnd, ChatRoomReceiveGiftBean gift) {
        final long dur = getInstance().smallGiftDuration(gift);

        if (null != gift && gift.getReceiver_time() - lastEnd > 60 * 1000)
            lastEnd = gift.getReceiver_time();

        return lastEnd + dur;
    }

    /**
     * Play time times 1000, truncated to long; a missing, zero or negative value falls back to
     * 1500 ms. Example: a play time of 2 gives 2000.
     */
    public long smallGiftDuration(ChatRoomReceiveGiftBean gift) {
        GiftEntity giftEntity = (null == gift ? null : gift.getGiftEntity());
        long dur = (null == giftEntity ? 0 : (long) (giftEntity.getPlay_time() * 1000));
        return (dur > 0 ? dur * 1 : 1500);
    }


    /**
     * Empty type whose instances are only handed to the event registry on bind and unbind.
     */
    public interface SmallGiftListener {

    }

    public interface BigGiftListener {

    }

    /**
     * True when both gifts are non-null and either their receive times differ by at least 60
     * seconds or their combo counts are equal. Example: times 0 and 30000 with combos 3 and 3 give
     * true, combos 3 and 2 give false, and times 0 and 70000 give true regardless of combo.
     */
    public boolean isSameGiftSeries(
            ChatRoomReceiveGiftBean giftOld,
            ChatRoomReceiveGiftBean giftNew
    ) {
        if (null == giftOld || null == giftNew) return false;

        boolean res = Math.abs(giftOld.getReceiver_time() - giftNew.getReceiver_time()) >= 60 * 1000 || (giftOld.getCombo() == giftNew.getCombo());

        return res;
    }

    /**
     * 根据送出者id判断是否是当前用户自己送出的
     */
    private boolean isSelfSent(ChatRoomReceiveGiftBean gift) {
        // A sender id of 0 or below never counts; otherwise the id's decimal string must equal
        // UserStore.getHxUserId().
        if (null == gift) return false;

        long senderId = gift.getSender_id();

        return (senderId > 0 && String.valueOf(senderId).equals(UserStore.getHxUserId()));
    }

    /**
     * Same keep-one-room pruning as trimSmallQueue, applied to the big-gift maps.
     */
    private void trimBigQueue(long roomId) {
        if (!bigGiftQueues.containsKey(roomId)) {
            bigGiftQueues.clear();
            bigGiftTimes.clear();
            return;
        }


        List<ChatRoomReceiveGiftBean> list = bigGiftQueues.get(roomId);
        if (null == list || list.isEmpty()) {
            bigGiftQueues.clear();
            bigGiftTimes.clear();

        } else {
            bigGiftQueues.clear();
            bigGiftQueues.put(roomId, list);


            if (!bigGiftTimes.containsKey(roomId)) {
                bigGiftTimes.clear();

            } else {
                long t = bigGiftTimes.get(roomId);
                bigGiftTimes.clear();
                bigGiftTimes.put(roomId, t);

            }


        }
    }

    /**
     * Returns without doing anything when the device is flagged as x86 and big gift shows are
     * disabled in prefs, so no listener is set, registered or trimmed in that case. Otherwise it
     * follows the same steps as bindSmallGiftShow.
     */
    public void bindBigGiftShow(ChatRoomBigGiftShow bigGiftShow, BigGiftListener reBigGiftListener) {
        if (ChatRoomPrefs.isX86Device() && !ChatRoomPrefs.isChatRoomBigGiftShowEnabled()) {
            return;
        }
        if (null == bigGiftShow)
            return;
        final long roomId = bigGiftShow.getRoomId();
        getInstance().trimBigQueue(roomId);

        // onRoomNeedsGift and onBigGiftFinish both ask for the next gift; onMoreBigGift puts the
        // given gift back at the head.
        ChatRoomBigGiftShow.BigGiftListener bigListener = new ChatRoomBigGiftShow.BigGiftListener() {
            @Override
            public void onBigGiftReceived(ChatRoomReceiveGiftBean gift) {
                GiftQueueManager.getInstance().enqueueBigGift(gift);
            }

            @Override
            public void onRoomNeedsGift(long roomId) {
                GiftQueueManager.getInstance().showBigGift(bigGiftShow, roomId);
            }

            @Override
            public void onBigGiftFinish(long roomId, boolean remained) {
                GiftQueueManager.getInstance().showBigGift(bigGiftShow, roomId);

            }

            @Override
            public void onMoreBigGift(long roomId, ChatRoomReceiveGiftBean gift) {
                GiftQueueManager.getInstance().pushBigGiftFront(gift);
            }
        };


        bigGiftShow.setBigGiftShowListener(bigListener);


        if (GiftQueueManager.getInstance().hasBigGifts(roomId)) {
            getInstance().trimBigGifts(roomId, System.currentTimeMillis());
            getInstance().resetBigListener(reBigGiftListener);
            getInstance().showBigGift(bigGiftShow, roomId);
        } else {
            getInstance().resetBigListener(reBigGiftListener);
        }


    }

    /**
     * Same unregister-then-register step as resetSmallListener.
     */
    private void resetBigListener(BigGiftListener reBigGiftListener) {
        if (null == reBigGiftListener)
            return;

        EventRegistry registry = GlobalEventRegistry.getInstance();
        try {
            registry.unregister(reBigGiftListener);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        registry.register(reBigGiftListener);
    }

    /**
     * 是否包含指定roomId的大礼物队列
     */
    private boolean hasBigGifts(final long roomId) {
        if (!bigGiftQueues.containsKey(roomId)) return false;

        List<ChatRoomReceiveGiftBean> buf = bigGiftQueues.get(roomId);
        if (null == buf || buf.isEmpty()) return false;

        return true;
    }

    /**
     * 显示大礼物
     */
    private void showBigGift(final ChatRoomBigGiftShow bigGiftShow, final long roomId) {
        // The emptiness check happens now, but the poll runs later in the posted task, so it sees
        // the queue as it is then and may return null.
        if (null == bigGiftShow) return;

        if (GiftQueueManager.getInstance().hasBigGifts(roomId)) {
            UIHandler.get().post(() -> postBigGift(bigGiftShow,roomId));

        } else {
            bigGiftShow.noHasBigGift();
        }


    }

    /**
     * Static so the posted lambda carries only the player and room id; queue access still goes
     * through getInstance().
     */
    private static void postBigGift(ChatRoomBigGiftShow bigGiftShow,long roomId) {
        ChatRoomReceiveGiftBean receiverGift = getInstance().pollBigGift(roomId);
        bigGiftShow.setShowBigGiftMsg(receiverGift);
    }

    //大礼物入队列
    public void enqueueBigGift(ChatRoomReceiveGiftBean gift) {
        insertBigGift(-1, gift);
    }

    /**
     * A negative idx appends and any other index inserts there; big gifts are never merged or
     * reordered, so repeated arrivals stay as separate entries.
     */
    private void insertBigGift(int idx, ChatRoomReceiveGiftBean gift) {
        if (null == gift) return;

        final long roomId = gift.getRoom_id();

        List<ChatRoomReceiveGiftBean> g = bigGiftQueues.containsKey(roomId) ? bigGiftQueues.get(roomId) : null;
        if (null == g) g = getInstance().newGiftList();

        if (idx < 0) {
            g.add(gift);

        } else {
            g.add(idx, gift);

        }

        bigGiftQueues.put(roomId, g);
    }


    public void pushBigGiftFront(ChatRoomReceiveGiftBean gift) {
        insertBigGift(0, gift);
    }

    public ChatRoomReceiveGiftBean pollBigGift(final long roomId) {
        if (!bigGiftQueues.containsKey(roomId)) return null;

        List<ChatRoomReceiveGiftBean> g = bigGiftQueues.get(roomId);
        if (null == g || g.isEmpty()) {
            return null;
        }

        return g.remove(0);
    }

    /**
     * Like unbindSmallGiftShow, saves bigGiftDisplayTime for the room and logs it. If unregister
     * throws, nothing is saved and the message is logged.
     */
    public void unbindBigGiftShow(final long roomId, BigGiftListener reBigGiftListener) {
        try {
            GlobalEventRegistry.getInstance().unregister(reBigGiftListener);
            bigGiftTimes.put(roomId, getInstance().bigGiftDisplayTime(roomId));

            LogUtils.i(logTag, "unReBigGiftListener ==roomId==" + roomId);
            LogUtils.i(logTag, "unReBigGiftListener ==unRegisterTime==" + getInstance().bigGiftDisplayTime(roomId));
        } catch (IllegalArgumentException e) {
            LogUtils.e(logTag, "unReBigGiftListener==" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取指定房间的大礼物展示当前时间
     */
    private long bigGiftDisplayTime(long roomId) {
        // Looks only at the head gift. It returns -1 for no queue, and now when the head is null,
        // has time 0 or lies in the future. Example: a head received at 3000 with now at 5000
        // gives 3000.
        if (!bigGiftQueues.containsKey(roomId)) return -1;


        List<ChatRoomReceiveGiftBean> g = bigGiftQueues.get(roomId);
        if (null == g || g.isEmpty()) return -1;


        final long ct = System.currentTimeMillis();
        ChatRoomReceiveGiftBean gift = g.get(0);//下一个要播放的大礼物

        if (null == gift) return ct;

        long rt = gift.getReceiver_time();

        return (0L == rt || rt > ct) ? ct : rt;
    }

    private void trimBigGifts(final long roomId, final long baseTime) {
        if (!bigGiftQueues.containsKey(roomId)) {
            bigGiftTimes.remove(Long.valueOf(roomId));
            return;
        }

        List<ChatRoomReceiveGiftBean> g = bigGiftQueues.get(roomId);

        if (null == g || g.isEmpty()) {
            bigGiftTimes.remove(Long.valueOf(roomId));
            return;
        }

        //进入房间：一个礼物都没有展示
        if (!bigGiftTimes.containsKey(roomId)) {//直接判断界面展示时间，删除队列中不满足展示时间的礼物
            // No saved time: pops from the head every null or gift received before baseTime and
            // stops at the first newer one; no gift is passed over.
            while (g.size() > 0) {
                ChatRoomReceiveGiftBean gift = g.get(0);
                if (null != gift && gift.getReceiver_time() >= baseTime) {
                    break;
                }
                g.remove(0);
            }//while

        } else {
            // The replay starts at the head's receive time; the saved value is not read.
            long pt = getInstance().receiverTimeOf(g.get(0));

            while (g.size() > 0) {
                ChatRoomReceiveGiftBean gift = g.get(0);
                if (null != gift) {
                    // Example: baseTime 6000. The head, received at 1000 and lasting 3000 ms, ends
                    // at 4000 and is removed. The next, received at 2000, starts at 4000 and with
                    // 5000 ms ends at 9000, so it stays. Nulls are removed without moving pt.
                    pt = getInstance().bigGiftEndTime(pt, gift);//计算上一个礼物应播放完毕的时间

                    if (pt > baseTime) {
                        break;
                    }
                }

                g.remove(0);
            }//while

            // Removed only on this path, so the saved time serves a single bind.
            bigGiftTimes.remove(Long.valueOf(roomId));
        }
    }

    /**
     * Start time is the later of the previous end and the gift's receive time, so a gift never
     * starts before it arrived and gaps are never bridged.
     */
    private long bigGiftEndTime(long lastEnd, ChatRoomReceiveGiftBean gift) {
        final long dur = getInstance().bigGiftDuration(gift);


        if (null != gift && lastEnd < gift.getReceiver_time())
            lastEnd = gift.getReceiver_time();

        return lastEnd + dur;
    }

    /**
     * Play time in ms with a 3000 ms floor. Example: a play time of 2 gives 3000, and 4 gives
     * 4000.
     */
    public long bigGiftDuration(ChatRoomReceiveGiftBean gift) {
        GiftEntity giftEntity = (null == gift ? null : gift.getGiftEntity());
        long dur = (null == giftEntity ? 0 : (long) (giftEntity.getPlay_time() * 1000));
        return (dur < 3000 ? 3000 : dur * 1);
    }


    private long receiverTimeOf(ChatRoomReceiveGiftBean gift) {
        return (null == gift ? 0 : gift.getReceiver_time());
    }


    public boolean isGreaterThan(int valueNew, int valueOld) {
        return valueNew > valueOld;
    }
}
