/*
 * Declares one callback that hands back the Android View of a dialog, an int for the chosen
 * button, and a BundleData.
 */
package com.evmebex.chatroom.contract;

import android.view.View;

import com.evmebex.android.lib.intent.BundleData;

public interface DialogContract {

    void dialogCallBack(View dialogView, int positiveOrNegative, BundleData bundle);
}
