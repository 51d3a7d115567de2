package com.evmebex.shortcutbager.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import me.leolin.shortcutbadger.ShortcutBadgeException;

import java.util.Collections;
import java.util.List;

public class BroadcastBadger {
    /**
     * 查询badge广播接收器
     *
     * @return the list of {@link android.content.BroadcastReceiver} that receive the given {@code intent}
     */
    public static List<ResolveInfo> queryReceivers(Context context, Intent intent) {
        final PackageManager pm = context.getPackageManager();
        // queryBroadcastReceivers is called with no flags; a null result is mapped to an empty
        // list so callers can test size() without a null check.
        final List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
        if (receivers == null) {
            return Collections.emptyList();
        }

        return receivers;
    }

    /**
     * Sends the {@code queryIntent} to every {@link android.content.BroadcastReceiver} that resolves it.
     *
     * @throws ShortcutBadgeException if no receiver resolves the intent
     */
    public static void sendToReceivers(Context context, Intent queryIntent) throws ShortcutBadgeException {
        List<ResolveInfo> receivers = queryReceivers(context, queryIntent);

        if (receivers.size() == 0) {
            throw new ShortcutBadgeException("unable to resolve intent: " + queryIntent.toString());
        }

        for (ResolveInfo info : receivers) {
            // Each receiver gets its own copy so that setPackage on one does not narrow the
            // broadcast sent to the next.
            final Intent intent = new Intent(queryIntent);

            // Null entries are skipped silently, so the exception above only fires when the list
            // itself is empty, not when every entry is null.
            if (info != null) {
                intent.setPackage(info.resolvePackageName);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * 发送角标广播,执行badge操作
     *
     * @throws ShortcutBadgeException
     */
    public static void sendBadge(Context context, Intent queryIntent) throws ShortcutBadgeException {
        boolean success = false;

        //For android 8.0 badge
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The action is set on a copy so queryIntent keeps its own action for the fallback
            // send below.
            final Intent intent = new Intent(queryIntent);
            intent.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");
            try {
                sendToReceivers(context, intent);
                success = true;
            } catch (ShortcutBadgeException e) {
                // fall back to the original intent below
            }
        }

        //Not need to send another badge to others package if android 8.0+
        if (success) return;

        sendToReceivers(context, queryIntent);
    }
}
