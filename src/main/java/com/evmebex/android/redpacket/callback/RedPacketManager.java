/*
 * Process-wide queue of pushed red packets. enqueue either appends the packet and records it as
 * currentBean, or, when the packet has less time left than currentBean, rebuilds the whole queue
 * sorted by remaining time; it then fires listener callbacks for fromWhere 2. consume polls the
 * head, stamps its receive status and notifies the listener. removeByPackageId removes a matching
 * packet anywhere except at the head. clearAll empties the queue, drops both listeners and the
 * singleton, so the next getInstance builds a fresh manager.
 */
package com.evmebex.android.redpacket.callback;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.bean.RedPacketTimeComparator;

import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Description:红包队列
 */

public class RedPacketManager {
    private static RedPacketManager instance;
    private ConcurrentLinkedQueue<RedPacketPushBean> queue;
    /**
     * The packet last appended at the tail; set only on the append path of enqueue, and neither
     * consume nor removal clears it.
     */
    private RedPacketPushBean currentBean;

    private BigAnimListener bigAnimListener;
    private RedPacketListener listener;

    public RedPacketManager() {
        queue = new ConcurrentLinkedQueue<>();
    }

    public static RedPacketManager getInstance() {
        if (instance == null) {
            synchronized (RedPacketManager.class) {
                if (instance == null) {
                    instance = new RedPacketManager();
                }
            }
        }
        return instance;
    }


    /**
     * Packets without a red_package are dropped, so every queued packet has one when accepted.
     */
    public synchronized void enqueue(RedPacketPushBean lastBean) {
        if (lastBean == null || lastBean.getRed_package() == null) {
            return;
        }
        // For example, if currentBean has 60 s left and the new packet 20 s, the new one is higher
        // priority and the whole queue is re-sorted with it included.
        if (isHigherPriority(lastBean)) {
            //较高优先级，按剩余时间重新排序
            LinkedList<RedPacketPushBean> temp = new LinkedList<>();
            temp.add(lastBean);
            temp.addAll(queue);
            queue.clear();
            // Sorting puts the shortest remaining time first, so the packet at the head may
            // change; queue.clear followed by addAll is not atomic for readers outside this lock.
            Collections.sort(temp, new RedPacketTimeComparator());
            queue.addAll(temp);
        } else {
            //直接放入队尾
            queue.add(lastBean);
            currentBean = lastBean;
        }
        // The big animation needs both fromWhere 2 and type 1; the view notice below needs only
        // fromWhere 2.
        if (bigAnimListener != null && 2 == lastBean.getFromWhere() && 1 == lastBean.getType()) {
            bigAnimListener.addBigAnim(lastBean);
        }

        if (listener != null && 2 == lastBean.getFromWhere()) {
            listener.notifyAddRedPacketView();
        }
    }

    /**
     * The head is never removed here: a match at the head returns immediately.
     */
    public void removeByPackageId(String packId) {
        synchronized (this) {
            RedPacketPushBean redPacketPushBean = peekFirst();
            if (redPacketPushBean != null && redPacketPushBean.getRed_package() != null) {
                String red_package_id = redPacketPushBean.getRed_package().getRed_package_id();
                if (!StringUtils.isEmpty(red_package_id) && red_package_id.equals(packId)) {
                    //队首
                    return;
                }
            }
            //队首之后的元素
            ConcurrentLinkedQueue<RedPacketPushBean> queueTemp = new ConcurrentLinkedQueue<>();
            // The copy with its head polled off lets the loop see only the packets behind the
            // head.
            queueTemp.addAll(queue);
            queueTemp.poll();
            for (RedPacketPushBean item : queueTemp) {
                if (item != null && item.getRed_package() != null) {
                    String red_package_id = item.getRed_package().getRed_package_id();
                    if (!StringUtils.isEmpty(red_package_id) && red_package_id.equals(packId)) {
                        // Removes the first element of the live queue that equals item.
                        queue.remove(item);
                        // Fires only when the removal leaves exactly one packet, the head.
                        if (listener != null && queue.size() == 1) {
                            listener.notifyRedPacketOne();
                        }
                        // Only the first match is removed, even if several share the id.
                        break;
                    }
                }
            }
            queueTemp.clear();
        }
    }

    public RedPacketPushBean peekFirst() {
        return queue.peek();
    }

    /**
     * poll removes the head; on an empty queue lastBean is null and the listener still gets the
     * call, with null.
     */
    public synchronized void consume(int status) {
        RedPacketPushBean lastBean = queue.poll();
        if (lastBean != null) {
            // Safe to dereference because enqueue rejected packets without a red_package.
            lastBean.getRed_package().setReceive_status(status);
        }
        if (listener != null) {
            listener.notifyOpenPendantView(lastBean);
        }
    }


    /**
     * True only when both packets still have time left and the new one ends sooner than
     * currentBean; with no currentBean it is false, so the first packet is always appended.
     */
    public boolean isHigherPriority(RedPacketPushBean willEnqueueBean) {
        if (currentBean == null || willEnqueueBean == null || willEnqueueBean.getRed_package() == null) {
            return false;
        }
        RedPacketPushBean current = currentBean;
        if (current == null || current.getRed_package() == null) {
            return false;
        }

        // One timestamp for both packets keeps their remaining times comparable.
        long curLong = System.currentTimeMillis();
        long curRemainingMillis = getRemainingMillis(currentBean, curLong);
        long enqueueRemainingMillis = getRemainingMillis(willEnqueueBean, curLong);
        // If either packet has expired (0 or less), the new packet is simply appended.
        if (curRemainingMillis <= 0 || enqueueRemainingMillis <= 0) {
            return false;
        } else if (curRemainingMillis > enqueueRemainingMillis) {
            return true;
        } else {
            return false;
        }
    }

    public int size() {
        return queue.size();
    }

    /**
     * Works in seconds from red_package and returns milliseconds. A createdAt of 0 means use the
     * current time. Before start_time, the full countdown is returned. Example: start_time 1000 s,
     * countdown 60 s, now 1,030,000 ms gives (60+1000)*1000 - 1,030,000 = 30,000 ms. After the end
     * the result turns negative. A packet that is null, or has no red_package, gives 0.
     */
    public long getRemainingMillis(RedPacketPushBean redPacket, long createdAt) {
        if (redPacket == null || redPacket.getRed_package() == null) {
            return 0;
        }
        long curLong = createdAt == 0 ? System.currentTimeMillis() : createdAt;
        long countDown = redPacket.getRed_package().getCountdown();//单位秒
        long start_time = redPacket.getRed_package().getStart_time();//单位秒
        if (start_time > 0) {
            //秒转毫秒
            if (start_time * 1000 > curLong) {
                return countDown * 1000;
            } else {
                return (countDown + start_time) * 1000 - curLong;
            }
        } else {
            return countDown * 1000;
        }
    }

    /**
     * The same as clearAll(true).
     */
    public void reset() {
        clearAll(true);
    }

    public void clearAll(boolean doClearAll) {
        // With false nothing is cleared.
        if (!doClearAll) {
            return;
        }
        queue.clear();
        if (bigAnimListener != null) {
            bigAnimListener = null;
        }
        if (listener != null) {
            listener = null;
        }
        // Callers still holding this object keep using it, while getInstance creates a new
        // manager.
        if (instance != null) {
            instance = null;
        }
    }

    public void setBigAnimListener(BigAnimListener bigAnimListener) {
        this.bigAnimListener = bigAnimListener;
    }

    public void setListener(RedPacketListener listener) {
        this.listener = listener;
    }

    public RedPacketListener getListener() {
        return listener;
    }

    /** A red packet pushed by the room joins the queue. */
    public void onRedPacketPush(RedPacketPushBean bean) {
        enqueue(bean);
    }

    /** Tells the user that the rocket red packet is over. */
    public void showRocketEndTip(String desc) {
        // A null or empty desc shows no toast.
        if (!StringUtils.isEmpty(desc)) {
            ToastUtil.showToast(desc);
        }
    }
}
