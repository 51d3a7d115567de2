/*
 * Binds a KillDeathPie's circleProgressBar and tvValue fields to child views looked up by id under
 * the given root view, and nulls them on unbind, which works only once per binding object.
 */
package com.evmebex.widgets.progressbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.widgets.R;

public class KillDeathPie_ViewBinding implements Unbinder {
    private KillDeathPie target;

    @UiThread
    public KillDeathPie_ViewBinding(KillDeathPie killDeathPie, View view) {
        this.target = killDeathPie;
        // Fails if the id is absent or the view is not a CircleProgressBar; the quoted field name
        // appears in that error.
        killDeathPie.circleProgressBar = Utils.findRequiredViewAsType(view, R.id.circleProgressBar, "field 'circleProgressBar'", CircleProgressBar.class);
        killDeathPie.tvValue = Utils.findRequiredViewAsType(view, R.id.tvValue, "field 'tvValue'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        KillDeathPie killDeathPie = this.target;
        if (killDeathPie == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        killDeathPie.circleProgressBar = null;
        killDeathPie.tvValue = null;
    }
}
