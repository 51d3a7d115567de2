/*
 * Callbacks from RedPacketManager: after consume, when a packet with fromWhere 2 is enqueued, and
 * when a removal leaves one packet.
 */
package com.evmebex.android.redpacket.callback;

import com.evmebex.android.redpacket.RedPacketPushBean;

/**
 * Description:红包通知
 */

public interface RedPacketListener {
    public void notifyOpenPendantView(RedPacketPushBean bean);

    public void notifyAddRedPacketView();

    public void notifyRedPacketOne();
}
