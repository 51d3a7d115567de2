/*
 * Orders RedPacketPushBean values by remaining countdown, shortest first, using
 * RedPacketManager.getRemainingMillis. The time used for "now" is taken once, when the comparator
 * is created, so every comparison within one sort uses the same clock. The comparator is raw, so
 * any element that is not a RedPacketPushBean throws ClassCastException.
 */
package com.evmebex.android.redpacket.bean;

import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.callback.RedPacketManager;

import java.util.Comparator;

/**
 * Description:根据时间戳进行比较
 * 这里创建一个比较器，进行按照距离倒计时的时间排序
 */

public class RedPacketTimeComparator implements Comparator {
    /**
     * Fixed when the comparator is built; a comparator kept and reused later measures against this
     * older time.
     */
    private long createdAt = System.currentTimeMillis();

    public RedPacketTimeComparator() {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCountdown((RedPacketPushBean) lhs, (RedPacketPushBean) rhs);
    }

    /**
     * 倒计时时间由小到大
     */
    public int compareCountdown(RedPacketPushBean lhs, RedPacketPushBean rhs) {
        // A null on either side counts as equal.
        if (lhs == null || rhs == null) {
            return 0;
        }
        long lhsLong = RedPacketManager.getInstance().getRemainingMillis(lhs, createdAt);
        long rhsLong = RedPacketManager.getInstance().getRemainingMillis(rhs, createdAt);
        // Comparing the sign of the difference avoids casting a long to int, e.g. lhs 5000 ms and
        // rhs 8000 ms give -3000, so the result is -1 and lhs sorts first.
        long range = lhsLong - rhsLong;
        if (range > 0) {
            return 1;
        } else if (range < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
