/*
 * Connects InfoProgressView's annotated fields to its child views. ButterKnife.bind finds this
 * class from the target's class name plus the _ViewBinding suffix. The constructor then looks up
 * each required view by id inside source. unbind sets those fields back to null and may run only
 * once per binding.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class InfoProgressView_ViewBinding implements Unbinder {
  private InfoProgressView target;

  @UiThread
  public InfoProgressView_ViewBinding(InfoProgressView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must contain both views.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoProgressView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.progress = null;
  }
}
