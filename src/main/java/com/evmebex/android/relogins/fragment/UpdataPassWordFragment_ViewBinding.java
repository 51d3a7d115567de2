/*
 * Binds the views of an UpdataPassWordFragment layout to the fragment's fields and sends clicks on
 * eight of them to the single onViewClicked method, which gets the clicked view so it can tell
 * them apart. The constructor looks up every view under the given root, assigns the fragment's
 * fields, and keeps each clickable view in a private field of its own. unbind later nulls the
 * fragment's fields and removes those listeners. unbind may run only once per binding, because a
 * second call finds target already null and throws.
 */
package com.evmebex.android.relogins.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.widgets.DrawableTextView;
import com.evmebex.widgets.ClearEditText;

public class UpdataPassWordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private UpdataPassWordFragment target;

  /**
   * Views whose click listeners this binding set, kept so that unbind can remove the listeners
   * even after the fragment's own fields are nulled.
   */
  private View viewIvRegisterClose;

  private View viewTvBindPhoneSendVerificationCode;

  private View viewDtvRegisterPhoneCountryCode;

  private View viewIvReginsterShowPasd;

  private View viewTvRegisterGetVoiceCode;

  private View viewTvRegister;

  private View viewTvLoginAgreement;

  private View viewTvPrivacyAgreement;

  @UiThread
  public UpdataPassWordFragment_ViewBinding(final UpdataPassWordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_register_close, "field 'ivRegisterClose' and method 'onViewClicked'");
    target.ivRegisterClose = Utils.castView(view, R.id.iv_register_close, "field 'ivRegisterClose'", ImageView.class);
    viewIvRegisterClose = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are only assigned to fields, so unbind has nothing to detach
    // for them.
    target.tvLoginRegisterShow = Utils.findRequiredViewAsType(source, R.id.tv_login_register_show, "field 'tvLoginRegisterShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode' and method 'onViewClicked'");
    target.dtvRegisterPhoneCountryCode = Utils.castView(view, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode'", DrawableTextView.class);
    viewDtvRegisterPhoneCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_phone_send_verification_code, "field 'tvBindPhoneSendVerificationCode' and method 'onViewClicked'");
    target.tvBindPhoneSendVerificationCode = Utils.castView(view, R.id.tv_bind_phone_send_verification_code, "field 'tvBindPhoneSendVerificationCode'", TextView.class);
    viewTvBindPhoneSendVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reginster_show_pasd, "field 'ivReginsterShowPasd' and method 'onViewClicked'");
    target.ivReginsterShowPasd = Utils.castView(view, R.id.iv_reginster_show_pasd, "field 'ivReginsterShowPasd'", ImageView.class);
    viewIvReginsterShowPasd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRegisterGetNoCode = Utils.findRequiredViewAsType(source, R.id.tv_register_get_no_code, "field 'tvRegisterGetNoCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register_get_voice_code, "field 'tvRegisterGetVoiceCode' and method 'onViewClicked'");
    target.tvRegisterGetVoiceCode = Utils.castView(view, R.id.tv_register_get_voice_code, "field 'tvRegisterGetVoiceCode'", TextView.class);
    viewTvRegisterGetVoiceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
    target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    viewTvLoginAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cetRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'cetRegisterPhone'", ClearEditText.class);
    target.cetRegisterPhoneVerification = Utils.findRequiredViewAsType(source, R.id.cet_register_phone_verification, "field 'cetRegisterPhoneVerification'", ClearEditText.class);
    target.cetRegisterPhonePasd = Utils.findRequiredViewAsType(source, R.id.cet_register_phone_pasd, "field 'cetRegisterPhonePasd'", ClearEditText.class);
    // Bound as a plain View without a cast, so the fragment's field can have any View type.
    target.incRepasd = Utils.findRequiredView(source, R.id.inc_repasd, "field 'incRepasd'");
    target.tvPhoneShow = Utils.findRequiredViewAsType(source, R.id.tv_phone_show, "field 'tvPhoneShow'", TextView.class);
    // The privacy agreement view is bound only for its click. The fragment gets no field for it,
    // so this binding's private field is its only reference.
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
    viewTvPrivacyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so any later call fails fast instead of reaching
    // stale views. @CallSuper requires overriding subclasses to call this method.
    UpdataPassWordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRegisterClose = null;
    target.tvLoginRegisterShow = null;
    target.dtvRegisterPhoneCountryCode = null;
    target.tvBindPhoneSendVerificationCode = null;
    target.ivReginsterShowPasd = null;
    target.tvRegisterGetNoCode = null;
    target.tvRegisterGetVoiceCode = null;
    target.tvRegister = null;
    target.tvLoginAgreement = null;
    target.cetRegisterPhone = null;
    target.cetRegisterPhoneVerification = null;
    target.cetRegisterPhonePasd = null;
    target.incRepasd = null;
    target.tvPhoneShow = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable. Each view field is then nulled so the binding releases the views
    // too.
    viewIvRegisterClose.setOnClickListener(null);
    viewIvRegisterClose = null;
    viewDtvRegisterPhoneCountryCode.setOnClickListener(null);
    viewDtvRegisterPhoneCountryCode = null;
    viewTvBindPhoneSendVerificationCode.setOnClickListener(null);
    viewTvBindPhoneSendVerificationCode = null;
    viewIvReginsterShowPasd.setOnClickListener(null);
    viewIvReginsterShowPasd = null;
    viewTvRegisterGetVoiceCode.setOnClickListener(null);
    viewTvRegisterGetVoiceCode = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvLoginAgreement.setOnClickListener(null);
    viewTvLoginAgreement = null;
    viewTvPrivacyAgreement.setOnClickListener(null);
    viewTvPrivacyAgreement = null;
  }
}
