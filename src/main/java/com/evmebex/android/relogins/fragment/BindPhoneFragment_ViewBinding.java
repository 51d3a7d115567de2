/*
 * Connects a BindPhoneFragment to the views of its layout with ButterKnife. The constructor looks
 * up each view by id in source, casts it and assigns it to the fragment's field. Clickable views
 * also get a debouncing listener that forwards to target.onViewClicked, and each of those is kept
 * in a field here. unbind reverses this: it clears the fragment's fields, detaches every listener
 * and can run only once.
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

public class BindPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private BindPhoneFragment target;

  /**
   * Kept only so unbind can remove the click listener from each view; each of these eight fields
   * pairs with one setOnClickListener call in the constructor.
   */
  private View ivRegisterCloseView;
  private View dtvRegisterPhoneCountryCodeView;
  private View tvBindPhoneSendVerificationCodeView;
  private View ivReginsterShowPasdView;
  private View tvRegisterGetVoiceCodeView;
  private View tvRegisterView;
  private View tvLoginAgreementView;
  private View tvPrivacyAgreementView;

  /**
   * Must run on the UI thread, and source must already contain every id below. findRequiredView
   * throws when an id is missing, so a layout change that drops one of these views fails here
   * instead of leaving a null field.
   */
  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // The string names the field and method for the error message used if the view is missing or
    // of the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_register_close, "field 'ivRegisterClose' and method 'onViewClicked'");
    target.ivRegisterClose = Utils.castView(view, R.id.iv_register_close, "field 'ivRegisterClose'", ImageView.class);
    ivRegisterCloseView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All clickable views route to the
    // same onViewClicked, which must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views use findRequiredViewAsType, which looks up and casts in one step because
    // no listener needs the raw view.
    target.tvLoginRegisterShow = Utils.findRequiredViewAsType(source, R.id.tv_login_register_show, "field 'tvLoginRegisterShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode' and method 'onViewClicked'");
    target.dtvRegisterPhoneCountryCode = Utils.castView(view, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode'", DrawableTextView.class);
    dtvRegisterPhoneCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_phone_send_verification_code, "field 'tvBindPhoneSendVerificationCode' and method 'onViewClicked'");
    target.tvBindPhoneSendVerificationCode = Utils.castView(view, R.id.tv_bind_phone_send_verification_code, "field 'tvBindPhoneSendVerificationCode'", TextView.class);
    tvBindPhoneSendVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reginster_show_pasd, "field 'ivReginsterShowPasd' and method 'onViewClicked'");
    target.ivReginsterShowPasd = Utils.castView(view, R.id.iv_reginster_show_pasd, "field 'ivReginsterShowPasd'", ImageView.class);
    ivReginsterShowPasdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRegisterGetNoCode = Utils.findRequiredViewAsType(source, R.id.tv_register_get_no_code, "field 'tvRegisterGetNoCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register_get_voice_code, "field 'tvRegisterGetVoiceCode' and method 'onViewClicked'");
    target.tvRegisterGetVoiceCode = Utils.castView(view, R.id.tv_register_get_voice_code, "field 'tvRegisterGetVoiceCode'", TextView.class);
    tvRegisterGetVoiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
    target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    tvLoginAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cetRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'cetRegisterPhone'", ClearEditText.class);
    target.cetRegisterPhoneVerification = Utils.findRequiredViewAsType(source, R.id.cet_register_phone_verification, "field 'cetRegisterPhoneVerification'", ClearEditText.class);
    target.cetRegisterPhonePasd = Utils.findRequiredViewAsType(source, R.id.cet_register_phone_pasd, "field 'cetRegisterPhonePasd'", ClearEditText.class);
    // Looked up as a plain View with no cast, so any view type at this id is accepted.
    target.incRepasd = Utils.findRequiredView(source, R.id.inc_repasd, "field 'incRepasd'");
    target.tvPhoneShow = Utils.findRequiredViewAsType(source, R.id.tv_phone_show, "field 'tvPhoneShow'", TextView.class);
    // Wired for clicks only; the fragment has no field for this view, so the kept reference here
    // is the only one.
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
    tvPrivacyAgreementView = view;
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
    BindPhoneFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the fragment no longer holds views after its
    // view hierarchy is gone.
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

    // Removing each listener drops the anonymous listeners' hold on the fragment, and nulling the
    // field releases the view.
    ivRegisterCloseView.setOnClickListener(null);
    ivRegisterCloseView = null;
    dtvRegisterPhoneCountryCodeView.setOnClickListener(null);
    dtvRegisterPhoneCountryCodeView = null;
    tvBindPhoneSendVerificationCodeView.setOnClickListener(null);
    tvBindPhoneSendVerificationCodeView = null;
    ivReginsterShowPasdView.setOnClickListener(null);
    ivReginsterShowPasdView = null;
    tvRegisterGetVoiceCodeView.setOnClickListener(null);
    tvRegisterGetVoiceCodeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvLoginAgreementView.setOnClickListener(null);
    tvLoginAgreementView = null;
    tvPrivacyAgreementView.setOnClickListener(null);
    tvPrivacyAgreementView = null;
  }
}
