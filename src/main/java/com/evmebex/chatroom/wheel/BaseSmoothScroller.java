/*
 * Builds the wheel's smooth scrollers on LinearSmoothScroller and falls back to the application
 * context when given none, since the superclass reads display metrics from the context.
 */
package com.evmebex.chatroom.wheel;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

import com.evmebex.android.lib.app.AppMaster;

/**
 * The wheel's smooth scrollers: a LinearSmoothScroller whose speed and snapping the subclasses set.
 * Without a context the application's is used.
 */
class BaseSmoothScroller extends LinearSmoothScroller {
    BaseSmoothScroller(Context context) {
        super(context != null ? context : AppMaster.getInstance().getAppContext());
    }
}
