/*
 * Connects LoginsFragment to its layout. The constructor looks up each view by id, fills the
 * fragment's annotated fields and routes clicks on four views to onViewClicked, and unbind
 * reverses all of this. It keeps its own references to the clickable views so their listeners can
 * still be cleared after the fragment's fields are nulled.
 */
package com.evmebex.android.relogins.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.widgets.DrawableTextView;
import com.evmebex.widgets.ClearEditText;

public class LoginsFragment_ViewBinding implements Unbinder {
  private LoginsFragment target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View countryCodeView;

  private View loginButtonView;

  private View loginAgreementView;

  private View privacyAgreementView;

  @UiThread
  public LoginsFragment_ViewBinding(LoginsFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode' and method 'onViewClicked'");
    target.dtvRegisterPhoneCountryCode = Utils.castView(view, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode'", DrawableTextView.class);
    countryCodeView = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The phone field has no click binding, so it is found and cast in one step.
    target.cetRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'cetRegisterPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_phone_login, "field 'tvRegisterPhoneLogin' and method 'onViewClicked'");
    target.tvRegisterPhoneLogin = Utils.castView(view, R.id.tv_register_phone_login, "field 'tvRegisterPhoneLogin'", TextView.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
    target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    loginAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The privacy view has no field in the fragment, only a click binding.
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
    privacyAgreementView = view;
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
    LoginsFragment target = this.target;
    // A second call throws; LoginsFragment calls unbind once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dtvRegisterPhoneCountryCode = null;
    target.cetRegisterPhone = null;
    target.tvRegisterPhoneLogin = null;
    target.tvLoginAgreement = null;

    // Removes listeners so the views no longer hold references that reach the fragment.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    loginAgreementView.setOnClickListener(null);
    loginAgreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
  }
}
