/*
 * Binds ReBindPhoneActivity's view fields from a root view and wires six of them to the activity's
 * handler methods through DebouncingOnClickListener. Each clickable view is also kept in a private
 * field so unbind can remove its listener; unbind then clears every bound field on the activity
 * and may run only once. The one-argument constructor searches the window's decor view, so it must
 * run after the activity's content is set.
 */
package com.evmebex.android.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.ClearEditText;

public class ReBindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call.
   */
  private ReBindPhoneActivity target;

  /**
   * Kept only so unbind can clear this view's listener; the other view_ fields below serve the
   * same purpose.
   */
  private View view_register_send_verification_code_tv;

  private View view_register_finish_bn;

  private View view_close;

  private View view_tv_login_agreement;

  private View view_register_phone_select_country_rl;

  private View view_register_voice_code_rl;

  @UiThread
  public ReBindPhoneActivity_ViewBinding(ReBindPhoneActivity target) {
    // Uses the window's decor view as the search root, so every id below must be in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReBindPhoneActivity_ViewBinding(final ReBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.loginRegisterHeadTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'loginRegisterHeadTv'", TextView.class);
    target.registerPhoneET = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'registerPhoneET'", EditText.class);
    target.registerPhoneVerificationCodeET = Utils.findRequiredViewAsType(source, R.id.register_phone_verification_code_et, "field 'registerPhoneVerificationCodeET'", ClearEditText.class);
    // Looked up once as a plain View and then cast, so the same instance serves both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.register_send_verification_code_tv, "field 'registerSendVerificationCodeTV' and method 'sendVerificationCode'");
    target.registerSendVerificationCodeTV = Utils.castView(view, R.id.register_send_verification_code_tv, "field 'registerSendVerificationCodeTV'", TextView.class);
    view_register_send_verification_code_tv = view;
    // The debouncing listener ignores clicks that arrive before its re-enable task runs on the
    // main thread, so a quick double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_finish_bn, "field 'registerFinishBN' and method 'sendRegister'");
    target.registerFinishBN = Utils.castView(view, R.id.register_finish_bn, "field 'registerFinishBN'", TextView.class);
    view_register_finish_bn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRegister();
      }
    });
    // Bound with no listener, so it needs no view_ field and unbind only clears the activity
    // field.
    target.registerHasAccount = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'registerHasAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'closeActivity'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'loginAgreementTV' and method 'onClickAgreement'");
    target.loginAgreementTV = Utils.castView(view, R.id.tv_login_agreement, "field 'loginAgreementTV'", TextView.class);
    view_tv_login_agreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_phone_select_country_rl, "field 'mSelectCountry' and method 'selectCountry'");
    target.mSelectCountry = Utils.castView(view, R.id.register_phone_select_country_rl, "field 'mSelectCountry'", RelativeLayout.class);
    view_register_phone_select_country_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    // Bound with no listener, so it needs no view_ field and unbind only clears the activity
    // field.
    target.registerCountryCodeTV = Utils.findRequiredViewAsType(source, R.id.register_country_code_tv, "field 'registerCountryCodeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_voice_code_rl, "field 'register_voice_code_RL' and method 'getVoiceCode'");
    target.register_voice_code_RL = Utils.castView(view, R.id.register_voice_code_rl, "field 'register_voice_code_RL'", RelativeLayout.class);
    view_register_voice_code_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVoiceCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReBindPhoneActivity target = this.target;
    // A second call throws IllegalStateException here instead of failing on the already-nulled
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so its code must not touch them once unbind
    // has run.
    target.loginRegisterHeadTv = null;
    target.registerPhoneET = null;
    target.registerPhoneVerificationCodeET = null;
    target.registerSendVerificationCodeTV = null;
    target.registerFinishBN = null;
    target.registerHasAccount = null;
    target.close = null;
    target.loginAgreementTV = null;
    target.mSelectCountry = null;
    target.registerCountryCodeTV = null;
    target.register_voice_code_RL = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // references the target activity.
    view_register_send_verification_code_tv.setOnClickListener(null);
    view_register_send_verification_code_tv = null;
    view_register_finish_bn.setOnClickListener(null);
    view_register_finish_bn = null;
    view_close.setOnClickListener(null);
    view_close = null;
    view_tv_login_agreement.setOnClickListener(null);
    view_tv_login_agreement = null;
    view_register_phone_select_country_rl.setOnClickListener(null);
    view_register_phone_select_country_rl = null;
    view_register_voice_code_rl.setOnClickListener(null);
    view_register_voice_code_rl = null;
  }
}
