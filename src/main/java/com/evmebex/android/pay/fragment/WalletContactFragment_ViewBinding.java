/*
 * Binds and clears WalletContactFragment's two view fields. The constructor looks up the
 * RecyclerView and the refresh layout by id in the inflated view and fails if either is missing or
 * of another type. unbind nulls those fields and the held target, so a second unbind throws
 * IllegalStateException.
 */
package com.evmebex.android.pay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import butterknife.internal.Utils;

public class WalletContactFragment_ViewBinding implements Unbinder {
  private WalletContactFragment target;

  @UiThread
  public WalletContactFragment_ViewBinding(WalletContactFragment target, View source) {
    this.target = target;

    target.walletRV = Utils.findRequiredViewAsType(source, R.id.wallet_RV, "field 'walletRV'", RecyclerView.class);
    target.refreshContent = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'refreshContent'", EvmeBexRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletRV = null;
    target.refreshContent = null;
  }
}
