/*
 * Static helpers that start the red-packet details screens. Each returns without doing anything
 * when the context is null.
 */
package com.evmebex.android.redpacket.navigation;

import android.content.Context;
import android.content.Intent;

import com.evmebex.android.redpacket.activity.GlobalRedPacketDetailsActivity;
import com.evmebex.android.redpacket.activity.RedPacketDetailsActivity;
import com.evmebex.android.redpacket.bean.GlobalRedPackageDetail;

public class RedPacketNavigator {

    /**
     * relevanceId is sent under the chatRoomId key and enableRedPacket under mold; the receiving
     * activity must read these exact keys.
     */
    public static void openRedPacketDetails(Context fromContext, String redPacketId, String relevanceId, String enableRedPacket, int mode) {
        if (fromContext == null) return;
        Intent intent = new Intent();
        intent.setClass(fromContext, RedPacketDetailsActivity.class);
        intent.putExtra("redPackageId", redPacketId);
        intent.putExtra("chatRoomId", relevanceId);
        intent.putExtra("mold", enableRedPacket);
        intent.putExtra("type", mode);
        fromContext.startActivity(intent);
    }

    public static void openGlobalRedPacketDetails(Context fromContext, GlobalRedPackageDetail data) {
        if (fromContext == null) return;
        Intent intent = new Intent(fromContext, GlobalRedPacketDetailsActivity.class);
        // The whole detail object is sent as one extra, so GlobalRedPackageDetail has to be
        // Parcelable or Serializable for putExtra to accept it.
        intent.putExtra("redPackage", data);
        fromContext.startActivity(intent);
    }

}
