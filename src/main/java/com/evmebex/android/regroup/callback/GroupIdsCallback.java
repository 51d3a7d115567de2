/*
 * Receives a list of group id strings through one onResult call.
 */
package com.evmebex.android.regroup.callback;

import java.util.ArrayList;

public interface GroupIdsCallback {
    void onResult(ArrayList<String> groupIds);
}
