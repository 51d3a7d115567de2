/*
 * Connects RolloutContactFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it into the fragment's fields, and puts a debounced click listener on the
 * submit view that calls onViewClicked. unbind reverses this by clearing the fields and the
 * listener, and it may run only once.
 */
package com.evmebex.android.pay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class RolloutContactFragment_ViewBinding implements Unbinder {
  private RolloutContactFragment target;

  @UiThread
  public RolloutContactFragment_ViewBinding(RolloutContactFragment target, View source) {
    this.target = target;

    target.rolloutInfo = Utils.findRequiredViewAsType(source, R.id.rollout_info, "field 'rolloutInfo'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.mAccount, "field 'mAccount'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", EditText.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.mBalance, "field 'mBalance'", EditText.class);
    // The submit view is looked up once and kept in rolloutView, so unbind can remove its listener
    // later.
    View view = Utils.findRequiredView(source, R.id.mRollout, "field 'mRollout' and method 'onViewClicked'");
    target.mRollout = Utils.castView(view, R.id.mRollout, "field 'mRollout'", TextView.class);
    this.rolloutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvlift = Utils.findRequiredViewAsType(source, R.id.mTvlift, "field 'mTvlift'", TextView.class);
    target.mLinShow = Utils.findRequiredViewAsType(source, R.id.mLin_show, "field 'mLinShow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RolloutContactFragment target = this.target;
    // target is cleared first, so a second unbind throws here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rolloutInfo = null;
    target.mAccount = null;
    target.mName = null;
    target.mBalance = null;
    target.mRollout = null;
    target.mTvlift = null;
    target.mLinShow = null;
    // Removing the listener drops the view's reference to this binding and, through it, to the
    // fragment.
    rolloutView.setOnClickListener(null);
    rolloutView = null;
  }

  private View rolloutView;
}
