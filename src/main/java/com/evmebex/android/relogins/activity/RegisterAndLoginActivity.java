/*
 * Picks the first fragment from the launching intent. A positive form value starts the
 * phone-binding fragment with that value. Otherwise the login fragment opens with the phone and
 * country code saved under login_phone and login_code.
 */
package com.evmebex.android.relogins.activity;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.relogins.fragment.BindPhoneFragment;
import com.evmebex.android.relogins.fragment.LoginsFragment;
import com.evmebex.animation.PreferenceStore;

/**
 * 注册/登录: hosts the login flow's fragments, starting with the phone entry (LoginsFragment) filled
 * with the number and country code of the last login.
 */
public class RegisterAndLoginActivity extends BaseFragmentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_and_login;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fl_login_container;
    }

    @Override
    protected void initViews() {
        // Empty strings are the fallback values when nothing was saved.
        String phone = PreferenceStore.getString(this, "login_phone", "");
        String countryCode = PreferenceStore.getString(this, "login_code", "");
        // A "form" extra (2 from the phone-binding screens) opens the binding step instead.
        int form = getIntent().getIntExtra("form", 0);
        // Zero, the default when the extra is absent, and negative values go to login; the binding
        // branch returns early, leaving the saved phone and code unused.
        if (form > 0) {
            addFragment(BindPhoneFragment.newInstance(form));
            return;
        }
        addFragment(LoginsFragment.newInstance(countryCode, phone));
    }
}
