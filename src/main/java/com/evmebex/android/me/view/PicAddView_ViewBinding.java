/*
 * Assigns PicAddView's content field from the RecyclerView with that id under source.
 * ButterKnife.bind finds this class by the target's class name. unbind clears the field and the
 * target, so a second call throws IllegalStateException.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class PicAddView_ViewBinding implements Unbinder {
  private PicAddView target;

  @UiThread
  public PicAddView_ViewBinding(PicAddView target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a RecyclerView.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicAddView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
