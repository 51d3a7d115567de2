/*
 * Runs the phone-number step of sign-in. It reads a prefilled number and country code from its
 * arguments. It wires the phone field so the login button is enabled only once the number is long
 * enough for the shown country code. It asks the presenter to look up the account when the field
 * loses focus or the button is clicked. The presenter answers through onLoginResult or
 * onBindResult, and the use type it returns decides whether a password fragment or a
 * verification-code fragment is added to the host activity. countryCode and phoneNumber are shared
 * fields that are refreshed from the views before each request. initViews needs the views bound in
 * onCreateView, so it runs from onActivityCreated.
 */
package com.evmebex.android.relogins.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.events.EventProfileNeedBindGame;
import com.evmebex.android.helper.ImeHelper;
import com.evmebex.android.helper.Navigator;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.EditTextFormator;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.activity.SelectCountryActivity;
import com.evmebex.android.relogins.contract.PasswordValidateContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.presenter.PasswordValidatePresenter;
import com.evmebex.android.widgets.DrawableTextView;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.dialog.CommonOneDialog;
import com.evmebex.widgets.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class LoginsFragment extends BaseMvpFragment implements PasswordValidateContract.View2 {

    public static final String TAG = LoginsFragment.class.getSimpleName();

    @BindView(R.id.dtv_register_phone_country_code)
    DrawableTextView dtvRegisterPhoneCountryCode;
    @BindView(R.id.cet_register_phone)
    ClearEditText cetRegisterPhone;
    @BindView(R.id.tv_register_phone_login)
    TextView tvRegisterPhoneLogin;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls the bound view fields, so
     * view access after onDestroyView fails.
     */
    Unbinder unbinder;

    /**
     * Refreshed from the phone field before each lookup, then read by dispatchUseType and
     * onLoginSuccess.
     */
    private String phoneNumber;
    /**
     * Mirrors the text of the country code view; getCountryCode overwrites it on every call.
     */
    private String countryCode;
    private final int loginType = 1;
    /**
     * Length limit applied by updateInputFilter when the code matches R.string.a_2334; any other
     * code gets a limit of 20.
     */
    private final int maxPhoneLength = 11;
    /**
     * Lets showSpecialError build only one dialog at a time; it is cleared when that dialog's
     * button is pressed.
     */
    private boolean dialogShowing = false;
    /**
     * Sent with every loginWithAccount call from this fragment; it is separate from the use type
     * that comes back in the result.
     */
    private String useType = "1";
    private CommonOneDialog loginDialog;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }


    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * The keys must match those read in onCreate; a null argument is read back as "".
     */
    public static LoginsFragment newInstance(String countryCode, String oldNumber) {
        Bundle args = new Bundle();
        LoginsFragment fragment = new LoginsFragment();
        args.putString("mPhoneNumber", oldNumber);
        args.putString("mAreaCode", countryCode);
        fragment.setArguments(args);
        return fragment;
    }


    public PasswordValidateContract.Presenter newPresenter() {
        return new PasswordValidatePresenter();
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(getContext(), error);
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString with a default returns "" when the key is absent or holds null, so the
        // fields are never null here.
        phoneNumber = getArguments().getString("mPhoneNumber", "");
        countryCode = getArguments().getString("mAreaCode", "");

        new EventTracker().setEventName("insignupNEW").addProperty("signupPage", "进入注册/登录页面").track();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_new_login, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    private void initViews() {
        // The button starts disabled; only updateLoginButton or showCountryCode enable it.
        tvRegisterPhoneLogin.setClickable(false);
        EditTextFormator.formatPhoneEditText(cetRegisterPhone);
        ImeHelper.hideKeyboard(cetRegisterPhone);
        // "+".contains(phoneNumber) is true for "" and "+", so a bare plus sign is never put into
        // the field.
        if (!TextUtils.isEmpty(phoneNumber) && !"+".contains(phoneNumber)) {
            cetRegisterPhone.setText(phoneNumber);
            updateLoginButton(phoneNumber);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            dtvRegisterPhoneCountryCode.setText(countryCode);
        }
        cetRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) return;
                // Falls back to the displayed code when the field is still empty, so later
                // requests have a prefix.
                if (TextUtils.isEmpty(countryCode)) {
                    if (dtvRegisterPhoneCountryCode.getText() != null && dtvRegisterPhoneCountryCode.getText().toString() != null) {
                        countryCode =   dtvRegisterPhoneCountryCode.getText().toString();
                    }
                }
                updateLoginButton(s+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Losing focus starts a lookup. For the code matching R.string.a_2334 the number must be
        // exactly 11 characters, so 10 digits sends nothing. Any other non-empty code sends any
        // non-empty number.
        cetRegisterPhone.setCusOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && cetRegisterPhone != null) {
                    if (!TextUtils.isEmpty(cetRegisterPhone.getText())) {
                        countryCode =   dtvRegisterPhoneCountryCode.getText().toString();
                        phoneNumber = cetRegisterPhone.getText().toString();
                        if(!TextUtils.isEmpty(phoneNumber)){
                            int phoneLength = phoneNumber.length();
                            if(!TextUtils.isEmpty(getCountryCode())){
                                if(ResUtil.getString(R.string.a_2334).equalsIgnoreCase(getCountryCode())){
                                    if(phoneLength == 11){
                                        ((PasswordValidateContract.Presenter) presenter).loginWithAccount(countryCode + phoneNumber, useType);
                                    }
                                }else{
                                    ((PasswordValidateContract.Presenter) presenter).loginWithAccount(countryCode + phoneNumber, useType);
                                }
                            }

                        }
                    }
                }
            }
        });
        cetRegisterPhone.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {
            }
        });
        // Syncs the field with the displayed code so updateInputFilter compares against what the
        // user sees.
        countryCode = getCountryCode();
        updateInputFilter();
    }

    /**
     * For the R.string.a_2334 code the button needs more than 10 characters, which with the
     * 11-character filter means exactly 11. Other codes need at least 7, so "1234567" enables it
     * and "123456" does not. getCountryCode also rewrites countryCode here.
     */
    private void updateLoginButton(String phone){
        if(ResUtil.getString(R.string.a_2334).equalsIgnoreCase(getCountryCode())){
            if (phone.length() > 10) {
                tvRegisterPhoneLogin.setClickable(true);
                tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_login_text);
            } else {
                tvRegisterPhoneLogin.setClickable(false);
                tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_blue_pressed);
            }
        }else{
            if (phone.length() > 6) {
                tvRegisterPhoneLogin.setClickable(true);
                tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_login_text);
            } else {
                tvRegisterPhoneLogin.setClickable(false);
                tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_blue_pressed);
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreate because the bound views exist only after
        // onCreateView.
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views first, then stops any pending presenter request so no callback
        // touches this fragment.
        unbinder.unbind();
        if (presenter != null) {
            ((PasswordValidateContract.Presenter) presenter).cancelRequestOnDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onViewClicked. A returned "44"
        // becomes countryCode "+44".
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Bundle extra = data.getExtras();
            if (extra != null) {
                countryCode = "+" + extra.getString("return_code");
                // The length filter is updated before showCountryCode, so the limit follows the
                // new code.
                updateInputFilter();
                showCountryCode(countryCode);
            }
        }
    }

    /**
     * Returns the displayed code and stores it in countryCode as a side effect; it returns null
     * only when the view is not bound.
     */
    private String  getCountryCode(){
        if(dtvRegisterPhoneCountryCode!=null&&dtvRegisterPhoneCountryCode.getText()!=null
                &&dtvRegisterPhoneCountryCode.getText().toString()!=null) {
            countryCode =   dtvRegisterPhoneCountryCode.getText().toString();
            return countryCode;
        }
        return null;
    }

    /**
     * Sets clickability from StringUtils.isMobileNumLegalNew, writes the code to the view, then
     * calls updateLoginButton. That call runs last and reads the view just set, so its length rule
     * decides the final clickable state.
     */
    private void showCountryCode(String code) {
        String accNum = "";
        if(cetRegisterPhone!=null&&cetRegisterPhone.getText()!=null
        &&cetRegisterPhone.getText().toString()!=null){
            accNum = cetRegisterPhone.getText().toString();
            if(StringUtils.isMobileNumLegalNew(code, accNum)){
                tvRegisterPhoneLogin.setClickable(true);
            }else{
                tvRegisterPhoneLogin.setClickable(false);
            }

        }
        if(dtvRegisterPhoneCountryCode!=null)
            dtvRegisterPhoneCountryCode.setText(code);
        updateLoginButton(cetRegisterPhone.getText().toString());
    }

    /**
     * 根据不同的国家编码设置不同的长度
     */
    private void updateInputFilter(){
        // Compares the countryCode field, not the view, so callers must set the field first as
        // onActivityResult and initViews do.
        if (ResUtil.getString(R.string.a_2334).equalsIgnoreCase(countryCode)) {
            if(cetRegisterPhone!=null){
                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxPhoneLength)});
            }
        } else {
            if(cetRegisterPhone!=null){
                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }
    }


    @OnClick({
            R.id.dtv_register_phone_country_code,
            R.id.tv_login_agreement,
            R.id.tv_privacy_agreement,
            R.id.tv_register_phone_login,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dtv_register_phone_country_code:
                // Each navigation branch cancels an in-flight lookup before leaving the screen.
                cancelPresenterRequest();
                if (cetRegisterPhone != null) {
                    Editable etb = cetRegisterPhone.getText();
                    if(etb!=null)
                    phoneNumber = etb.toString();
                }
                // Saves the typed number first; the result comes back to onActivityResult under
                // request code 1.
                startActivityForResult(new Intent(getContext(), SelectCountryActivity.class), 1);
                break;
            case R.id.tv_login_agreement:
                cancelPresenterRequest();
                Navigator.openWebViewUrlG(getContext());
                break;
            case R.id.tv_privacy_agreement:
                cancelPresenterRequest();
                Navigator.openWebViewUrlF(getContext());
                break;
            case R.id.tv_register_phone_login:
                // Reads both views at click time; the button is only clickable once
                // updateLoginButton has accepted the length.
                countryCode =   dtvRegisterPhoneCountryCode.getText().toString();
                phoneNumber = cetRegisterPhone.getText().toString();
                ((PasswordValidateContract.Presenter) presenter).loginWithAccount(countryCode + phoneNumber, useType);
                new EventTracker().setEventName("signupOne").track();

                break;
        }
    }


    @Override
    public void onCodeSent() {
    }

    @Override
    public void showSpecialError(String msg) {
        // While a dialog built earlier is pending, further error messages are dropped.
        if(dialogShowing) {
            return ;
        }
        loginDialog = new CommonOneDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a3016))
                .setMessage(msg)
                .setButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loginDialog != null && loginDialog.isShowing()) {
                            loginDialog.dismiss();
                        }
                        // Clearing the flag lets the next special error build a fresh dialog.
                        dialogShowing = false;
                    }
                }).create();
        dialogShowing = true;
    }

    @Override
    public void onLoginSuccess() {
        // Stops the lookup, then stores the number, the code and the current time in epoch
        // seconds, e.g. 1700000000123 ms becomes 1700000000.
        cancelPresenterRequest();
        PreferenceStore.putString(((PasswordValidateContract.View2) getMvpView()).getContext(),"login_phone", phoneNumber);
        PreferenceStore.putString(((PasswordValidateContract.View2) getMvpView()).getContext(),"login_code", countryCode);
        PreferenceStore.putLong(((PasswordValidateContract.View2) getMvpView()).getContext(),"newscorepoptime",(System.currentTimeMillis()/1000L));
        // Closes every other activity except RegisterAndLoginActivity, opens MainActivity, posts
        // the bind-game event and finally finishes the host.
        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
        startActivity(new Intent(getContext(), MainActivity.class));
        EventBus.getDefault().post(new EventProfileNeedBindGame());
        getActivity().finish();
    }

    private void cancelPresenterRequest(){
        if (presenter != null) {
            ((PasswordValidateContract.Presenter) presenter).cancelLogin();
        }
    }

    /**
     * A null result or an empty use type is ignored; otherwise it is dispatched like onBindResult.
     */
    @Override
    public void onLoginResult(ValidatePasswordResultEntity result) {
        if (result != null) {
            String use_type = result.getUse_type();
            if (!TextUtils.isEmpty(use_type)) {
                dispatchUseType(ValueOf.toInt(use_type), result);
            }
        }
    }

    @Override
    public void onBindResult(ValidatePasswordResultEntity result) {
        if (result != null) {
            String use_type = result.getUse_type();
            if (!TextUtils.isEmpty(use_type)) {
                dispatchUseType(ValueOf.toInt(use_type), result);
            }
        }
    }

    /**
     * Use type 1 opens password login, and 2 through 5 open verification-code login; any other
     * value does nothing. The parameter shadows the useType field, and the fragments receive
     * countryCode and phoneNumber as last refreshed.
     */
    private void dispatchUseType(int useType, ValidatePasswordResultEntity result) {
        switch (useType) {
            case 1:
                openPasswordLogin(countryCode,phoneNumber);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                openVerificationLogin(countryCode,phoneNumber);
                break;
            default:
        }
    }

    /**
     * The new fragment gets the same code and number and is handed to the host activity to add.
     */
    private void openPasswordLogin(String countryCode, String phoneNumber) {
        PassWordLoginsFragment passWordLoginsFragment = PassWordLoginsFragment.newInstance(countryCode,phoneNumber);
        getHostActivity().addFragment(passWordLoginsFragment);
    }

    private void openVerificationLogin(String countryCode, String phoneNumber) {
        VerificationCodeLoginsFragment verificationCodeLoginsFragment = VerificationCodeLoginsFragment.newInstance(countryCode,phoneNumber);
        getHostActivity().addFragment(verificationCodeLoginsFragment);
    }
}
