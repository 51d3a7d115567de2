/*
 * Single-method callback that hands one BindGameTagInfo entry to its listener.
 */
package com.evmebex.android.rebindgames.callback;

import com.evmebex.android.rebindgames.entity.BindGameTagInfo;

public interface TagInfoCallback {
    void onTagInfo(BindGameTagInfo bindGameTagInfo);
}
