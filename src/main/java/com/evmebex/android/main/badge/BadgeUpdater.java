/*
 * Debounces app-icon badge updates: each call cancels any pending update on a shared background
 * handler and posts a new one 200 ms later, so only the last count in a burst reaches
 * ShortcutBadger.
 */
package com.evmebex.android.main.badge;

import android.os.Handler;
import android.util.Log;

import com.evmebex.android.lib.app.AppMaster;
import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeUpdater {
    private static Handler handler = null;

    public static void updateBadge(final int count) {
        if (handler == null) {
            handler = HandlerPool.getInstance().getHandler("Badger");
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clamps the count to 0..99; for example -3 becomes 0 and 150 becomes 99.
                int badgeCount = count;
                if(badgeCount < 0) {
                    badgeCount = 0;
                }else if (badgeCount > 99) {
                    badgeCount = 99;
                }
                boolean flag = ShortcutBadger.applyCount(AppMaster.getInstance().getAppContext(), badgeCount);
                    Log.i("Badger", "update badger count " + (flag ? "success" : "failed"));
            }
        },200);
    }
}
