/*
 * Connects KeyImageValueView's key, value and index fields to the views with matching ids under
 * source. ButterKnife.bind finds this class by the target's class name. unbind clears the fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class KeyImageValueView_ViewBinding implements Unbinder {
  private KeyImageValueView target;

  @UiThread
  public KeyImageValueView_ViewBinding(KeyImageValueView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the requested class, so the
    // layout must provide all three views.
    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", ImageView.class);
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyImageValueView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key = null;
    target.value = null;
    target.index = null;
  }
}
