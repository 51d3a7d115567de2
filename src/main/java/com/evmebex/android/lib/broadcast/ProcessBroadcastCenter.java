/*
 * A single shared builder assembles one broadcast intent through chained calls (action or intent,
 * then put or extras, with an optional classicMode) and sends it with broadcast, which then resets
 * its fields. Values given to put go into a BundleData that is never written onto the intent but
 * is stored in a static map under the action name. Values given to extras go onto the intent
 * itself. Each chain must end in broadcast before the next one starts, because all chains share
 * the same fields. init must run first, since it creates the map.
 */
package com.evmebex.android.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessBroadcastCenter {

    private Intent intent;
    private BundleData data;
    /**
     * Created eagerly, so getInstance never returns null, but the map stays null until init runs.
     */
    private static ProcessBroadcastCenter singleBroadcast = new ProcessBroadcastCenter();
    private CopyOnWriteArrayList<BroadcastReceiver> broadcastReceiverList = new CopyOnWriteArrayList<BroadcastReceiver>();
    //map用来保存Extras
    private static ConcurrentHashMap<String, BundleData> map;

    /**
     * When set, broadcast neither stores nor clears the map entry for the action.
     */
    private boolean isClassicMode;

    public static ProcessBroadcastCenter getInstance() {
        return singleBroadcast;
    }

    public boolean init(Context context) {
        if (context == null) {
            LogUtils.e("init | context is null");
            return false;
        }
        // Calling init again discards every stored BundleData and forgets receivers tracked so
        // far.
        map = new ConcurrentHashMap<String, BundleData>(50);
        broadcastReceiverList = new CopyOnWriteArrayList<BroadcastReceiver>();
        return true;
    }

    private String action;

    public ProcessBroadcastCenter intent(Intent _intent) {
        intent = _intent;
        return this;
    }

    public ProcessBroadcastCenter action(String value) {
        action = value;
        return this;
    }

    /**
     * The BundleData is created on the first put, and its values reach only the static map, not
     * the intent.
     */
    public <T> ProcessBroadcastCenter put(String key, T t) {
        getData().put(key, t);
        return this;
    }

    /**
     * Builds the intent from action if none was given and records the current data under that
     * action, so an extras call must come after action.
     */
    public ProcessBroadcastCenter extras(Bundle extras) {
        isClassicMode = true;
        if (intent == null) {
            if (!StringUtils.isEmptyOrNullStr(action)) {
                intent = new Intent(action);
            }
            if (!StringUtils.isEmptyOrNullStr(action)) {
                intent = new Intent(action);
            }
            if (data != null) {
                map.put(action, data);
            } else {
                map.remove(action);
            }
        }
        // Without an intent or an action the extras are dropped, and the builder keeps its current
        // fields.
        if (intent == null) {
            LogUtils.e("intent create failed, u must call action() first.");
            return this;
        }
        intent.putExtras(extras);
        return this;
    }

    public ProcessBroadcastCenter classicMode() {
        isClassicMode = true;
        return this;
    }

    private BundleData getData() {
        if (data == null) {
            data = new BundleData();
        }
        return data;
    }

    /**
     * Example: action("X").put("k", 1).broadcast(ctx) creates Intent("X"), stores {k=1} under "X",
     * limits it to this package and sends it. A later action("X").broadcast(ctx) with no put
     * removes that entry.
     */
    public void broadcast(Context _context) {
        if (intent == null) {
            if (!StringUtils.isEmptyOrNullStr(action)) {
                intent = new Intent(action);
            }
            if (!StringUtils.isEmptyOrNullStr(action)) {
                intent = new Intent(action);
            }
            if (!isClassicMode) {
                if (data != null) {
                    map.put(action, data);
                } else {
                    map.remove(action);
                }
            }
        }
        if (intent == null) {
            LogUtils.e("intent create failed");
            return;
        }
        // Limits delivery to this app when no explicit target was set, while an intent passed in
        // with its own component or package keeps that target.
        if (intent.getComponent() == null && intent.getPackage() == null) {
            intent.setPackage(_context.getPackageName());
        }
        _context.sendBroadcast(intent);
        // The reset runs only after a send, because the early return above leaves action and data
        // in place.
        intent = null;
        action = null;
        data = null;
        isClassicMode = false;
    }

    /**
     * Every key becomes an action in one filter, and an empty key array gives a filter that
     * matches nothing.
     */
    public void registerReceiver(final Context context, final BroadcastReceiver broadcastReceiver, final String... keys) {
        if (context == null || broadcastReceiver == null || keys == null) {
            LogUtils.e("registerReceiver | param is null or localBroadcastManager is null");
            return;
        }
        IntentFilter filter = new IntentFilter();
        if (keys != null) {
            for (String key : keys) {
                filter.addAction(key);
            }
        }
        try {
            context.registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
        }
        // The receiver is tracked even when registration threw, so unregisterAllReceiver will
        // still try to remove it.
        broadcastReceiverList.add(broadcastReceiver);
    }

    /**
     * The keys are action names, and each one's stored BundleData is deleted along with the
     * receiver.
     */
    public void unregisterReceiver(Context context, final BroadcastReceiver broadcastReceiver, @NonNull final String... keys) {
        if (broadcastReceiver == null || context == null) {
            LogUtils.e("unregisterReceiver | param is null or localBroadcastManager is null");
            return;
        }
        if (keys != null) {
            for (String key : keys) {
                map.remove(key);
            }
        }
        try {
            // Android throws when the receiver is not registered, and that exception is ignored
            // here.
            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        broadcastReceiverList.remove(broadcastReceiver);
    }

    public void unregisterAllReceiver(Context context) {
        if (context == null) {
            LogUtils.e("unregisterAllReceiver | localBroadcastManager is null");
            return;
        }
        // CopyOnWriteArrayList iterates over a snapshot, so removals during the loop cannot
        // disturb it.
        for (BroadcastReceiver broadcastReceiver : broadcastReceiverList) {
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
            }
        }
        // Clears data for every action, including actions whose receivers were never registered
        // through this class.
        map.clear();
        broadcastReceiverList.clear();
    }
}
