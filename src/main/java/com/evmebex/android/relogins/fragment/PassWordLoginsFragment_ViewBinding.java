/*
 * Binds PassWordLoginsFragment's layout views to its fields and sends clicks from five of them to
 * its onViewClicked. The constructor looks up each view by id, casts it to the field's type, keeps
 * the clickable views in its own fields and gives each a DebouncingOnClickListener. unbind undoes
 * all of this and can run only once per binding, because it clears target first and a second call
 * then throws.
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
import com.evmebex.widgets.ClearEditText;

public class PassWordLoginsFragment_ViewBinding implements Unbinder {
  private PassWordLoginsFragment target;

  private View viewRegisterPhoneLogin;

  private View viewRegisterPassword;

  private View viewLoginVerificationCode;

  private View viewLoginPsd;

  private View viewBack;

  /**
   * Each lookup fails with the quoted description if the id is missing from source or the view has
   * another type, so a layout change shows up here rather than as a null field.
   */
  @UiThread
  public PassWordLoginsFragment_ViewBinding(final PassWordLoginsFragment target, View source) {
    this.target = target;

    View view;
    // The password field has no click handler, so no separate reference to it is kept.
    target.cetPassWord = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'cetPassWord'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_phone_login, "field 'tvRegisterPhoneLogin' and method 'onViewClicked'");
    target.tvRegisterPhoneLogin = Utils.castView(view, R.id.tv_register_phone_login, "field 'tvRegisterPhoneLogin'", TextView.class);
    // Kept so unbind can detach the listener after the fragment's own field is nulled.
    viewRegisterPhoneLogin = view;
    // Drops rapid repeat clicks before forwarding; every handler calls the same onViewClicked,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_password, "field 'ivRegisterPassword' and method 'onViewClicked'");
    target.ivRegisterPassword = Utils.castView(view, R.id.iv_register_password, "field 'ivRegisterPassword'", ImageView.class);
    viewRegisterPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_verification_code, "field 'tvLoginVerificationCode' and method 'onViewClicked'");
    target.tvLoginVerificationCode = Utils.castView(view, R.id.tv_login_verification_code, "field 'tvLoginVerificationCode'", TextView.class);
    viewLoginVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_psd, "field 'tvLoginPsd' and method 'onViewClicked'");
    target.tvLoginPsd = Utils.castView(view, R.id.tv_login_psd, "field 'tvLoginPsd'", TextView.class);
    viewLoginPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.back, "field 'imBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWordLoginsFragment target = this.target;
    // Because target is cleared before any work, a second unbind hits this check instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be released even while the
    // fragment lives on.
    target.cetPassWord = null;
    target.tvRegisterPhoneLogin = null;
    target.ivRegisterPassword = null;
    target.tvLoginVerificationCode = null;
    target.tvLoginPsd = null;
    target.imBack = null;

    // Removing the listeners stops clicks from reaching the fragment after its view is gone; each
    // stored view is then released.
    viewRegisterPhoneLogin.setOnClickListener(null);
    viewRegisterPhoneLogin = null;
    viewRegisterPassword.setOnClickListener(null);
    viewRegisterPassword = null;
    viewLoginVerificationCode.setOnClickListener(null);
    viewLoginVerificationCode = null;
    viewLoginPsd.setOnClickListener(null);
    viewLoginPsd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
