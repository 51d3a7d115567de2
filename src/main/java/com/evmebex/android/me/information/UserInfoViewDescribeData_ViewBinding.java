/*
 * Fills each @BindView field of UserInfoViewDescribeData by looking up its id in the source view
 * and casting it to the field's type. ButterKnife.bind in the view's constructor leads to this
 * class's constructor. unbind clears the same nine fields and can run only once per binding.
 */
package com.evmebex.android.me.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.R;

/**
 * Keeps the target only so that unbind can reach it. A null target marks the bindings as cleared.
 */
public class UserInfoViewDescribeData_ViewBinding implements Unbinder {
  private UserInfoViewDescribeData target;

  @UiThread
  public UserInfoViewDescribeData_ViewBinding(UserInfoViewDescribeData target, View source) {
    this.target = target;

    // The descriptive string goes into the exception raised when the id is absent from the source
    // or the view has another type. One missing view therefore stops construction.
    target.mMTvSex = Utils.findRequiredViewAsType(source, R.id.mTv_sex, "field 'mMTvSex'", TextView.class);
    target.mMTvLoction = Utils.findRequiredViewAsType(source, R.id.mTv_loction, "field 'mMTvLoction'", TextView.class);
    target.mMTvConstellation = Utils.findRequiredViewAsType(source, R.id.mTv_constellation, "field 'mMTvConstellation'", TextView.class);
    target.mMLinLoction = Utils.findRequiredViewAsType(source, R.id.mLin_Loction, "field 'mMLinLoction'", LinearLayout.class);
    target.mMTvIgnature = Utils.findRequiredViewAsType(source, R.id.mTv_ignature, "field 'mMTvIgnature'", TextView.class);
    target.containerChatroom = Utils.findRequiredViewAsType(source, R.id.container_chatroom, "field 'containerChatroom'", ConstraintLayout.class);
    target.ivChatroom = Utils.findRequiredViewAsType(source, R.id.iv_chatroom, "field 'ivChatroom'", SimpleDraweeView.class);
    target.tvChatroomName = Utils.findRequiredViewAsType(source, R.id.tv_chatroom_name, "field 'tvChatroomName'", TextView.class);
    target.tvChatroomGo = Utils.findRequiredViewAsType(source, R.id.tv_chatroom_go, "field 'tvChatroomGo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoViewDescribeData target = this.target;
    // A second unbind call fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are nulled, so this binder no longer holds
    // the view.
    this.target = null;

    target.mMTvSex = null;
    target.mMTvLoction = null;
    target.mMTvConstellation = null;
    target.mMLinLoction = null;
    target.mMTvIgnature = null;
    target.containerChatroom = null;
    target.ivChatroom = null;
    target.tvChatroomName = null;
    target.tvChatroomGo = null;
  }
}
