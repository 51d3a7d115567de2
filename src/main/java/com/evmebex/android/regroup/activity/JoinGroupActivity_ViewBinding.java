/*
 * Butter Knife binding for JoinGroupActivity: the constructor finds the three views by id under
 * source and stores them in the activity's fields, throwing if one is missing or has the wrong
 * type, and unbind() sets those fields back to null.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JoinGroupActivity_ViewBinding implements Unbinder {
    private JoinGroupActivity target;

    @UiThread
    public JoinGroupActivity_ViewBinding(JoinGroupActivity target, View source) {
        this.target = target;

        target.mLblInput = Utils.findRequiredViewAsType(source, R.id.lbl_input, "field 'mLblInput'", TextView.class);
        target.mTxtInput = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'mTxtInput'", EditText.class);
        target.mLblInputCount = Utils.findRequiredViewAsType(source, R.id.lbl_input_count, "field 'mLblInputCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        JoinGroupActivity target = this.target;
        // Clearing target first means a second unbind hits this throw instead of silently nulling
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLblInput = null;
        target.mTxtInput = null;
        target.mLblInputCount = null;
    }
}
