/*
 * Looks up the fragment's three bound views by id in the inflated layout and assigns them to its
 * fields; unbind clears them again.
 */
package com.evmebex.android.friends.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class FocusonFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private FocusonFragment target;

    @UiThread
    public FocusonFragment_ViewBinding(FocusonFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type, naming the
        // field in the error.
        target.mCommonChildRecyclerview = Utils.findRequiredViewAsType(source,R.id.common_child_recyclerview, "field 'mCommonChildRecyclerview'", RecyclerView.class);
        target.mCommonChildRefresh = Utils.findRequiredViewAsType(source,R.id.common_child_refresh, "field 'mCommonChildRefresh'", EvmeBexRefreshLayout.class);
        target.mFriendEmptylayout = Utils.findRequiredViewAsType(source,R.id.friend_emptylayout, "field 'mFriendEmptylayout'", GameEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusonFragment target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a second call throws.
        this.target = null;

        target.mCommonChildRecyclerview = null;
        target.mCommonChildRefresh = null;
        target.mFriendEmptylayout = null;

    }
}
