/*
 * Callback that RedPacketManager.enqueue fires for packets with fromWhere 2 and type 1.
 */
package com.evmebex.android.redpacket.callback;

import com.evmebex.android.redpacket.RedPacketPushBean;

/**
 * Description:冲顶动画
 */

public interface BigAnimListener {
    public void addBigAnim(RedPacketPushBean bean);
}
