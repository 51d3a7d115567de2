/*
 * Maps a command string from a content message to a local action and returns true only for the two
 * handled codes; any other command returns false.
 */
package com.evmebex.android.im.dispatch;

import android.content.Context;

import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.core.ModuleRouter;
import com.evmebex.im.sdk.bean.ContentMessage;

public class ContentCommandHandler {

    public static boolean handleContentCommand(Context context, ContentMessage message, String command) {
        switch (command) {
            case "30001":
                UserInfoSync.refreshCurrentUser(null);
                return true;
            case "16001":
                // Share actions may be unregistered; the command still counts as handled.
                if (ModuleRouter.getInstance().getShareActions() != null)
                    ModuleRouter.getInstance().getShareActions().shareDefault();
                return true;
        }
        return false;
    }
}
