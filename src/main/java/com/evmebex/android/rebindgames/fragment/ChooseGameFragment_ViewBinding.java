/*
 * Fills ChooseGameFragment's RecyclerView field from the inflated view and clears it again;
 * ButterKnife.bind in the fragment returns an instance of this as its Unbinder.
 */
package com.evmebex.android.rebindgames.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class ChooseGameFragment_ViewBinding implements Unbinder {
    private ChooseGameFragment target;

    @UiThread
    public ChooseGameFragment_ViewBinding(ChooseGameFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id, or if that view is not a RecyclerView.
        target.fragmentRV = Utils.findRequiredViewAsType(source, R.id.fragment_RV, "field 'fragmentRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseGameFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentRV = null;
    }
}
