/*
 * Assigns FriendActivity's three annotated view fields from the inflated layout and nulls them
 * again on unbind.
 */
package com.evmebex.android.friends.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class FriendActivity_ViewBinding implements Unbinder {
  private FriendActivity target;

  @UiThread
  public FriendActivity_ViewBinding(FriendActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.mFrinedTB = Utils.findRequiredViewAsType(source, R.id.frined_TB, "field 'mFrinedTB'", TitleBarWhite.class);
    target.mFriendMainTabLayout = Utils.findRequiredViewAsType(source, R.id.friend_main_tab_layout, "field 'mFriendMainTabLayout'", SlidingTabLayout.class);
    target.mFriendMainViewPager = Utils.findRequiredViewAsType(source, R.id.friend_main_view_pager, "field 'mFriendMainViewPager'", SuperViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FriendActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrinedTB = null;
    target.mFriendMainTabLayout = null;
    target.mFriendMainViewPager = null;
  }
}
