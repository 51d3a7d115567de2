/*
 * ButterKnife binding for FansFragment: the constructor looks up three required views in the
 * inflated layout and stores them in the fragment's fields, and unbind clears them. FansFragment
 * keeps the returned Unbinder and calls unbind in onDestroyView.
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

public class FansFragment_ViewBinding implements Unbinder {
  private FansFragment target;

  @UiThread
  public FansFragment_ViewBinding(FansFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.mCommonChildRecyclerview = Utils.findRequiredViewAsType(source, R.id.common_child_recyclerview, "field 'mCommonChildRecyclerview'", RecyclerView.class);
    target.mCommonChildRefresh = Utils.findRequiredViewAsType(source, R.id.common_child_refresh, "field 'mCommonChildRefresh'", EvmeBexRefreshLayout.class);
    target.mFriendEmptylayout = Utils.findRequiredViewAsType(source, R.id.friend_emptylayout, "field 'mFriendEmptylayout'", GameEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFragment target = this.target;
    // A second call to unbind fails here, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonChildRecyclerview = null;
    target.mCommonChildRefresh = null;
    target.mFriendEmptylayout = null;
  }
}
