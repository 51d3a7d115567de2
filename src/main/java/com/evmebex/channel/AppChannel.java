/*
 * Maps the app id reported by AppMaster to a channel name: "3002" yields "DDT_CLASSIC", and "1003"
 * or any other id yields "LYG". The String switch requires the id to be non-null.
 */
package com.evmebex.channel;

import com.evmebex.android.lib.app.AppMaster;

public class AppChannel {

    public static String getChannelName() {
        String lygAppId = AppMaster.getInstance().getAppIdInLyg();
        String channelId;
        switch (lygAppId) {
            case "1003":
                channelId = "LYG";
                break;
            case "3002":
                channelId = "DDT_CLASSIC";
                break;
            default:
                channelId = "LYG";
                break;
        }
        return channelId;
    }
}
