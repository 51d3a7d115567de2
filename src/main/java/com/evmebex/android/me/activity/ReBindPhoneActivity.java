/*
 * Binds or rebinds a phone number to the signed-in account using a verification code. The user
 * types a number, can pick a country prefix through SelectCountryActivity (returned in
 * onActivityResult), asks for a text or voice code through the presenter's saveSetting, then
 * submits number and code through saveSettingDetail. The presenter answers through the
 * SettingsView callbacks. onCodeSent starts a 60-second lock on the send link, showToast offers to
 * take over a number already in use, and onComplete returns a result or opens the main screen.
 * Leaving the screen logs the user out when type is 3, or when form is 3 and no bind has
 * succeeded.
 */
package com.evmebex.android.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.helper.ImeHelper;
import com.evmebex.android.events.EventProfileNeedBindGame;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.EditTextFormator;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.contract.SettingsContract;
import com.evmebex.android.me.presenter.PhoneBindPresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.activity.SelectCountryActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.env.AppSwitches;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;
import com.evmebex.widgets.ClearEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for PhoneBindPresenter; the presenter field from the base class is cast to
 * SettingsContract.SettingsPresenter before each request.
 */
public class ReBindPhoneActivity extends BaseMvpActivity implements SettingsContract
        .SettingsView {
    @BindView(R.id.tv_title)
    TextView loginRegisterHeadTv;
    @BindView(R.id.register_phone_et)
    EditText registerPhoneET;
    @BindView(R.id.register_phone_verification_code_et)
    ClearEditText registerPhoneVerificationCodeET;
    @BindView(R.id.register_send_verification_code_tv)
    TextView registerSendVerificationCodeTV;
    @BindView(R.id.register_finish_bn)
    TextView registerFinishBN;
    @BindView(R.id.tv_right)
    TextView registerHasAccount;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.tv_login_agreement)
    TextView loginAgreementTV;
    @BindView(R.id.register_phone_select_country_rl)
    RelativeLayout mSelectCountry;
    @BindView(R.id.register_country_code_tv)
    TextView registerCountryCodeTV;
    @BindView(R.id.register_voice_code_rl)
    RelativeLayout register_voice_code_RL;
    private String phoneNumber;
    /**
     * Holds the trimmed code text from the last submit attempt.
     */
    private String verificationCode = "";
    /**
     * Bind type sent by a normal submit; the confirm dialog in showToast resubmits with 1 instead.
     */
    private final int bindType = 2;
    private String countryCode;
    /**
     * Request code for the country picker, matched again in onActivityResult.
     */
    private final int requestCountryCode = 17;
    /**
     * 0 asks for a text code and 1 for a voice code; it is set just before each saveSetting call
     * so that onCodeSent can pick the matching toast.
     */
    private int codeType;
    /**
     * Stops a second error dialog from stacking on an open one; only that dialog's button clears
     * it.
     */
    private boolean errorShowing = false;
    private CommonDialog confirmDialog;
    private CommonDialog errorDialog;
    private CommonDialog retryDialog;
    /**
     * Stays -1 unless the intent carries "form". 2 makes onComplete return RESULT_OK to the
     * caller, and 3 makes leaving before a successful bind log the user out.
     */
    private int form = -1;
    /**
     * Read only when the intent has "type", so it is 0 otherwise; 3 forces the logout on leave
     * even after a successful bind.
     */
    private int type;
    private boolean bound;//是否绑定手机成功
    public static final String simpleName = ReBindPhoneActivity.class.getSimpleName();
    /**
     * When true, onComplete posts EventProfileNeedBindGame after switching to the main screen.
     */
    private boolean needBind;

    @Override
    public MvpPresenter createPresenter() {
        return this.newPresenter();
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public void initView() {
        // The @BindView fields are null until this runs, so every step below depends on it coming
        // first.
        ButterKnife.bind(this);
        needBind = getIntent().getBooleanExtra("needBind", false);
        EditTextFormator.formatPhoneEditText(registerPhoneET);
        ImeHelper.showKeyboard(registerPhoneET);
        // A pre-filled number also seeds countryCode from the prefix label, so a user who never
        // opens the picker can still pass validation.
        if (this.getIntent().hasExtra("PhoneNumber")) {
            registerPhoneET.setText(this.getIntent().getStringExtra("PhoneNumber"));
            if (TextUtils.isEmpty(countryCode) && registerCountryCodeTV != null && registerCountryCodeTV.getText() != null) {
                countryCode = registerCountryCodeTV.getText().toString();
            }
        }
        if (this.getIntent().hasExtra("form")) {
            this.form = this.getIntent().getIntExtra("form", -1);
        }
        if(this.getIntent().hasExtra("type")){
            this.type = this.getIntent().getIntExtra("type", -1);
        }
        loginRegisterHeadTv.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1317));
        registerFinishBN.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1877));
        // The shared layout's right-hand header text is not used on this screen.
        registerHasAccount.setVisibility(View.GONE);
        // Tints the send-code link green while the number field has text and grey when it is
        // empty; the timer methods later recolour the same view.
        registerPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                if (s.length() > 0) {
                    registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance()
                            .getAppContext(), R.color.color_19c8a9));

                } else {
                    registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance()
                            .getAppContext(), R.color.verificationCode));

                }

                // countryCode is read lazily from the label's text the first time the number is
                // typed or pre-filled, so it stays empty until then or until a country is picked.
                if (TextUtils.isEmpty(countryCode)) {
                    if (registerCountryCodeTV != null && registerCountryCodeTV.getText() != null && registerCountryCodeTV.getText().toString() != null) {
                        countryCode = registerCountryCodeTV.getText().toString();
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Switches the finish button's background depending on whether a code has been typed;
        // sendRegister still checks the code itself.
        registerPhoneVerificationCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                if (s.length() > 0) {
                    registerFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    registerFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setFilters replaces the whole filter array, so this 11-character cap is the only filter
        // on the field until onActivityResult swaps it.
        registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_complete;
    }

    @OnClick(R.id.tv_login_agreement)
    public void onClickAgreement() {
        Intent intent = new Intent(this, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url", AppSwitches.getPrivacyAgreementUrl());
        startActivity(intent);
    }

    /**
     * The condition groups as (!bound && form == 3) || type == 3. For example, bound true with
     * form 3 skips the logout, but type 3 logs out whatever bound is. RegisterAndLoginActivity is
     * started only if it is not already open, then every other activity is finished.
     */
    @OnClick(R.id.close)
    public void closeActivity() {
        if (!bound && form == 3 || type == 3) {
            MyApplication.getInstance().logout();
            if (!AppManager.getAppManager().hasActivity(RegisterAndLoginActivity.class)) {
                startActivity(new Intent(ReBindPhoneActivity.this, RegisterAndLoginActivity.class));
            }
        }
        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
    }

    @OnClick(R.id.register_phone_select_country_rl)
    public void selectCountry() {
        // Keeps the typed number in phoneNumber before the picker covers this screen.
        if (registerPhoneET != null) {
            Editable editable = registerPhoneET.getText();
            if (editable != null) {
                phoneNumber = editable.toString();
            }
        }
        Intent intent = new Intent(this, SelectCountryActivity.class);
        startActivityForResult(intent, requestCountryCode);
    }

    @OnClick(R.id.register_finish_bn)
    public void sendRegister() {
        phoneNumber = registerPhoneET.getText().toString().trim();
        verificationCode = registerPhoneVerificationCodeET.getText().toString().trim();
        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(this, getString(R.string.a_0313));
            return;
        }

        if (TextUtils.isEmpty(verificationCode)) {
            return;
        }
        ((SettingsContract.SettingsPresenter) presenter).saveSettingDetail(countryCode, phoneNumber, verificationCode, bindType);
    }

    @OnClick(R.id.register_voice_code_rl)
    public void getVoiceCode() {
        phoneNumber = registerPhoneET.getText().toString().trim();
        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(this, getString(R.string.a_0313));
            return;
        }
        if (StringUtils.isEmpty(phoneNumber)) {
            return;
        }
        codeType = 1;
        ((SettingsContract.SettingsPresenter) presenter).saveSetting(countryCode + phoneNumber, codeType);
    }

    @OnClick(R.id.register_send_verification_code_tv)
    public void sendVerificationCode() {
        phoneNumber = registerPhoneET.getText().toString().trim();
        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(this, getString(R.string.a_0313));
            return;
        }

        // codeType 0 requests a text code; onCodeSent reads it later to choose the toast.
        codeType = 0;
        ((SettingsContract.SettingsPresenter) presenter).saveSetting(countryCode + phoneNumber, codeType);
    }


    public SettingsContract.SettingsPresenter newPresenter() {
        return new PhoneBindPresenter();
    }

    @Override
    public void onCodeSent() {
        startCountdown();
        if (codeType == 0) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0335));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0336));
        }
    }

    @Override
    public void showErrorDialog(String s) {
        resetSendButton();
        if (errorShowing) {
            return;
        }
        errorDialog = new CommonDialog.Builder(ReBindPhoneActivity.this)
                .setContent(s)
                .setNeutralButton(getResources().getString(R.string.a_0337), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        errorShowing = false;
                    }
                }).show();
        errorShowing = true;
    }

    /**
     * Despite the name, this dismisses any earlier retry dialog and shows a new one. Its positive
     * button opens the login screen with form 2 and closes this one; the negative button only
     * dismisses.
     */
    @Override
    public void hideLoading() {
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
            retryDialog = null;
        }
        retryDialog = new CommonDialog.Builder(ReBindPhoneActivity.this)
                .setContent(getResources().getString(R.string.a_0464))
                .setNegativeButton(getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryDialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.a_0476), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryDialog.dismiss();
                        openLoginAndFinish();
                    }
                }).show();
    }

    @Override
    public void showError(String s) {
        ToastUtil.showToast(this, s);
    }

    @Override
    public void showLoading() {
        showCancelableLoading();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showMessage(String url, String content) {

    }

    @Override
    public void onComplete() {
        if (form == 2) {
            UserStore.setUniquePhone(phoneNumber);
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("main_home", true);
            startActivity(intent);
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
            if (needBind){
                EventBus.getDefault().post(new EventProfileNeedBindGame());
            }
        }
        bound = true;
    }

    @Override
    public void showToast(String s) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        String messageName = getResources().getString(R.string.a_1510) + "\n";
        String replacement = "\"" + s + "\"\n\n";
        String messageRebind = getResources().getString(R.string.a_1511);

        confirmDialog = new CommonDialog.Builder(getContext()).setTitle(getResources().getString(R.string.a_1512))
                .setContent(messageName + replacement + messageRebind)
                .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.a_1509), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        phoneNumber = registerPhoneET.getText().toString().trim();
                        verificationCode = registerPhoneVerificationCodeET.getText().toString().trim();
                        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
                            ToastUtil.showToast(ReBindPhoneActivity.this, getString(R.string.a_0313));
                            return;
                        }

                        if (TextUtils.isEmpty(verificationCode)) {
                            return;
                        }
                        ((SettingsContract.SettingsPresenter) presenter).saveSettingDetail(countryCode, phoneNumber, verificationCode, 1);
                    }
                }).show();
    }

    /**
     * Only one timer lives at a time; startCountdown and cancelCountdown replace or clear it.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Runs for 60 s with 1 s ticks. cancelCountdown runs the old timer's onFinish, which
     * re-enables the link, so the new timer's first tick is what locks it again. A tick at 59 999
     * ms shows "59s" through integer division.
     */
    private void startCountdown() {
        disableSendButton();
        cancelCountdown();
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdown((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                registerSendVerificationCodeTV.setText(getString(R.string.a_0327));
                resetSendButton();
            }
        }.start();
    }

    /**
     * Restores clickability and colour only; the callers set the label text themselves.
     */
    private void resetSendButton() {
        registerSendVerificationCodeTV.setClickable(true);
        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_4));
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called here by hand to put back the
     * label and re-enable the link.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    private void disableSendButton() {
        registerSendVerificationCodeTV.setClickable(false);
        registerSendVerificationCodeTV.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_3));
    }

    /**
     * Re-checks the typed number against the newly picked prefix and colours the finish button to
     * match, then shows the prefix in the label that initView and the number watcher read from.
     */
    private void setCountryCode(String code) {
        if (registerPhoneET != null && registerPhoneET.getText() != null && registerPhoneET.getText().toString() != null) {
            boolean isLegalCountryCode = StringUtils.isMobileNumLegalNew(code, registerPhoneET.getText().toString());
            if (isLegalCountryCode) {
                registerFinishBN.setBackgroundResource(R.drawable.btn_green_selector);
            } else {
                registerFinishBN.setBackgroundResource(R.drawable.btn_green_pressed);
            }
        }
        if (registerCountryCodeTV != null) {
            registerCountryCodeTV.setText(code);
        }
    }

    private void updateCountdown(int time) {
        // Guards against a tick that arrives when the label view is null.
        if (registerSendVerificationCodeTV == null) return;
        if (time > 0) {
            registerSendVerificationCodeTV.setText(time + "s");
            disableSendButton();
        } else {
            cancelCountdown();
            registerSendVerificationCodeTV.setText(getString(R.string.a_0327));
            resetSendButton();
        }
    }

    @Override
    public boolean isAlived() {
        return !this.isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Passes form 2 to the login screen before closing this one.
     */
    private void openLoginAndFinish() {
        Intent intent = new Intent(this, RegisterAndLoginActivity.class);
        intent.putExtra("form", 2);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!bound && form == 3 || type == 3) {
            MyApplication.getInstance().logout();
            if (!AppManager.getAppManager().hasActivity(RegisterAndLoginActivity.class)) {
                startActivity(new Intent(ReBindPhoneActivity.this, RegisterAndLoginActivity.class));
            }
        }
        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result such as "44" becomes "+44" and widens the number field to 20 characters;
        // only "+86" keeps the 11-character cap. Replacing the filter does not trim text already
        // typed.
        if (requestCode == requestCountryCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                countryCode = "+" + bundle.getString("return_code");

                if ("+86".equalsIgnoreCase(countryCode)) {
                    if (registerPhoneET != null) {
                        registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }
                } else {
                    if (registerPhoneET != null) {
                        registerPhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    }
                }

                setCountryCode(countryCode);

            }
        }
    }

}
