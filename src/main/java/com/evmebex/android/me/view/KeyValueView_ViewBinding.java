/*
 * Assigns KeyValueView's key and value fields from the views with those ids under source.
 * ButterKnife.bind locates this class by the target's class name. unbind clears both fields, and
 * calling it twice throws IllegalStateException.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class KeyValueView_ViewBinding implements Unbinder {
  private KeyValueView target;

  @UiThread
  public KeyValueView_ViewBinding(KeyValueView target, View source) {
    this.target = target;

    // Throws when either id is missing or is not a TextView, so the layout must contain both.
    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyValueView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key = null;
    target.value = null;
  }
}
