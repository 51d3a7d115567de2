/*
 * Gets the remaining milliseconds of a red packet countdown on each tick, then the finished push
 * bean.
 */
package com.evmebex.android.redpacket.view;

import com.evmebex.android.redpacket.RedPacketPushBean;

/**
 * Description:
 * 倒计时回调
 */

public interface PendantCallback {
    void finish(RedPacketPushBean pushBean);

    void onTick(long millisUntilFinished);
}
