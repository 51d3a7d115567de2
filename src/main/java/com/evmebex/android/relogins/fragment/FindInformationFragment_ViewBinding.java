/*
 * Connects the layout to FindInformationFragment's fields and routes clicks to onViewClicked. The
 * constructor finds each view by id and fails if a required one is missing. It checks the view
 * types and writes them into the fragment's package-visible fields. unbind undoes all of this
 * exactly once.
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

public class FindInformationFragment_ViewBinding implements Unbinder {
  private FindInformationFragment target;

  /**
   * These four views keep their click listeners, so unbind can detach them; tvPrivacyAgreementView
   * has listeners only and no fragment field.
   */
  private View ivRegisterCloseView;
  private View tvRegisterPhoneLoginView;
  private View tvLoginAgreementView;
  private View tvPrivacyAgreementView;

  @UiThread
  public FindInformationFragment_ViewBinding(final FindInformationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_register_close, "field 'ivRegisterClose' and method 'onViewClicked'");
    target.ivRegisterClose = Utils.castView(view, R.id.iv_register_close, "field 'ivRegisterClose'", ImageView.class);
    ivRegisterCloseView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoginRegisterShow = Utils.findRequiredViewAsType(source, R.id.tv_login_register_show, "field 'tvLoginRegisterShow'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register_phone_login, "field 'tvRegisterPhoneLogin' and method 'onViewClicked'");
    target.tvRegisterPhoneLogin = Utils.castView(view, R.id.tv_register_phone_login, "field 'tvRegisterPhoneLogin'", TextView.class);
    tvRegisterPhoneLoginView = view;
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
    target.tvRegisterHasAccount = Utils.findRequiredViewAsType(source, R.id.tv_register_has_account, "field 'tvRegisterHasAccount'", TextView.class);
    // The fragment has no field for this view, so it is only looked up and given the shared click
    // handler.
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
    FindInformationFragment target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRegisterClose = null;
    target.tvLoginRegisterShow = null;
    target.tvPhone = null;
    target.tvRegisterPhoneLogin = null;
    target.tvLoginAgreement = null;
    target.tvRegisterHasAccount = null;

    // Removing the listeners drops their references to the fragment, so the view tree does not
    // keep it alive after onDestroyView.
    ivRegisterCloseView.setOnClickListener(null);
    ivRegisterCloseView = null;
    tvRegisterPhoneLoginView.setOnClickListener(null);
    tvRegisterPhoneLoginView = null;
    tvLoginAgreementView.setOnClickListener(null);
    tvLoginAgreementView = null;
    tvPrivacyAgreementView.setOnClickListener(null);
    tvPrivacyAgreementView = null;
  }
}
