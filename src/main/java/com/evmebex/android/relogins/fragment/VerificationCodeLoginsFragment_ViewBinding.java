/*
 * Binds VerificationCodeLoginsFragment's back image and code view from an inflated root, and
 * routes clicks on the back button and the voice-code button to onViewClicked through debouncing
 * listeners. unbind reverses every binding and may run only once.
 */
package com.evmebex.android.relogins.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.relogins.view.VerificationCodeView;

public class VerificationCodeLoginsFragment_ViewBinding implements Unbinder {
    private VerificationCodeLoginsFragment target;
    private View backView;
    private View voiceCodeView;

    @UiThread
    public VerificationCodeLoginsFragment_ViewBinding(final VerificationCodeLoginsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.back, "field 'imBack'", ImageView.class);
        // The clicked views are kept only so unbind can remove their listeners later.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.Vc_verificationCodeView, "field 'mVerificationCodeView'", VerificationCodeView.class);
        view = Utils.findRequiredView(source, R.id.tv_register_get_voice_code, "method 'onViewClicked'");
        voiceCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationCodeLoginsFragment target = this.target;
        // target is cleared before the fields, so a second unbind call fails here instead of
        // touching views that were already released.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imBack = null;
        target.mVerificationCodeView = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listeners.
        backView.setOnClickListener(null);
        backView = null;
        voiceCodeView.setOnClickListener(null);
        voiceCodeView = null;
    }
}
