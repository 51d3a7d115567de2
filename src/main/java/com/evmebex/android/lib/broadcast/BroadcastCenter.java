/*
 * Builds and sends in-process broadcasts through one shared instance. Chained calls fill its
 * intent, action and data fields, and broadcast consumes them, resetting the fields whether or not
 * anything is sent. Receivers are registered for a set of actions and unregistered all at once,
 * always against the application context from AppMaster. Because the chain state lives in the
 * singleton, one chain must reach broadcast before the next begins.
 */
package com.evmebex.android.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;

/**
 * In-app broadcasts through LocalBroadcastManager. A broadcast is built by chaining:
 * action(...).put(...).broadcast(); values put are delivered as the intent's extras.
 */
public class BroadcastCenter {

    /**
     * The single shared instance, so every getInstance caller builds on the same chain state.
     */
    private static final BroadcastCenter instance = new BroadcastCenter();

    /**
     * Set by intent, action and put, and cleared by broadcast.
     */
    private Intent intent;
    private String action;
    private BundleData data;

    public static BroadcastCenter getInstance() {
        return instance;
    }

    public BroadcastCenter intent(Intent intent) {
        // An intent given here is sent as it is, except that a later action call replaces its
        // action.
        this.intent = intent;
        return this;
    }

    public BroadcastCenter action(String action) {
        this.action = action;
        return this;
    }

    public <T> BroadcastCenter put(String key, T value) {
        // Created lazily, so a chain with no put adds no extras.
        if (data == null) {
            data = new BundleData();
        }
        data.put(key, value);
        return this;
    }

    /**
     * Sends what was chained since the last broadcast, then starts over.
     */
    public synchronized void broadcast() {
        Context context = AppMaster.getInstance().getAppContext();
        Intent out = intent;
        // There are four cases. No intent with an action makes a new Intent(action). An intent
        // with an action has its action replaced. An intent alone is sent with its own action.
        // Neither leaves out null, and nothing is sent.
        if (out == null && !StringUtils.isEmptyOrNullStr(action)) {
            out = new Intent(action);
        } else if (out != null && !StringUtils.isEmptyOrNullStr(action)) {
            out.setAction(action);
        }
        if (out != null && data != null) {
            // Only strings, boxed primitives, Parcelable and Serializable values reach the extras,
            // because putExtras skips all other types.
            IntentManager.putExtras(out, data);
        }
        // Cleared before the null checks, so even a send that fails does not carry values into the
        // next chain.
        intent = null;
        action = null;
        data = null;
        if (out == null || context == null) {
            LogUtils.e("BroadcastCenter", "broadcast | no action or no context");
            return;
        }
        // Delivered only to receivers registered through LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(out);
    }

    public void registerReceiver(BroadcastReceiver receiver, String... actions) {
        Context context = AppMaster.getInstance().getAppContext();
        if (context == null || receiver == null || actions == null) {
            LogUtils.e("BroadcastCenter", "registerReceiver | param is null");
            return;
        }
        IntentFilter filter = new IntentFilter();
        // Every action goes into one filter, so the receiver hears any of them. An empty array
        // registers a filter that matches nothing.
        for (String key : actions) {
            filter.addAction(key);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Stops the receiver hearing anything; the actions are accepted for symmetry with
     * registerReceiver.
     */
    public void unregisterReceiver(BroadcastReceiver receiver, String... actions) {
        Context context = AppMaster.getInstance().getAppContext();
        if (context == null || receiver == null) {
            LogUtils.e("BroadcastCenter", "unregisterReceiver | param is null");
            return;
        }
        // Removes the receiver from every filter it was registered with.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
