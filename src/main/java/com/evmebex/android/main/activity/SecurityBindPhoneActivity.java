/*
 * A screen where a signed-in user enters a new phone number, requests a verification code and
 * submits the code to bind that number. Click handlers read the input fields and check the number
 * with StringUtils.isMobileNumLegalNew. They then pass the country code, number and a type value
 * to the PhoneBindPresenter created here, which answers through the SettingsView callbacks below.
 * onCodeSent starts a 60-second resend countdown, hideLoading stores the number in UserStore and
 * closes the screen, and the dialog callbacks offer a resubmission or a jump to the login screen.
 * The countryCode field is filled by onActivityResult or by the phone-field watcher, and the
 * chosen country also sets the phone field's length limit.
 */
package com.evmebex.android.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.ImeHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.EditTextFormator;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.contract.SettingsContract;
import com.evmebex.android.me.presenter.PhoneBindPresenter;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.activity.SelectCountryActivity;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.ClearEditText;
import com.evmebex.widgets.TitleBarWhite;

public class SecurityBindPhoneActivity extends BaseMvpActivity implements SettingsContract.SettingsView {
    @Override
    public MvpPresenter createPresenter() {
        // Every click handler casts the base class's presenter to
        // SettingsContract.SettingsPresenter, so this must keep returning an implementation of
        // that interface.
        return createBindPresenter();
    }

    @Override
    public void initData() {
        // initViews has to run first, because each later step and listener here uses the view
        // fields it assigns.
        initViews();
        EditTextFormator.formatPhoneEditText(phoneEditText);
        ImeHelper.showKeyboard(phoneEditText);
        String phone = UserStore.getUniquePhone();
        if (!StringUtils.isEmpty(phone)) {
            // mask the middle four digits of the currently bound number
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            // For example, 13812345678 becomes 138****5678. A string with no run of eleven digits
            // is left unchanged, and the result is placed into the a_2513 format string.
            userPhoneText.setText(String.format(ResUtil.getString(R.string.a_2513), phone));
        }
        titleBar = (TitleBarWhite) findViewById(R.id.titlebarWhite);
        titleBar.setHeaderTitle(getString(R.string.a_2511));
        titleBar.setLeftImageVisiable(true);
        // Tapping the left image closes the screen; the listener returns false.
        titleBar.setUpLeftImage(new TitleBarWhite.LeftClickListener() {
            @Override
            public boolean onLeftClick() {
                finish();
                return false;
            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) return;
                if (s.length() > 0) {
                    // The send label's colour follows whether the phone field has any text.
                    sendCodeText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_19c8a9));
                } else {
                    sendCodeText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.verificationCode));
                }
                // countryCode is null until a country is picked. If the user types before picking
                // one, the text in the country label is copied once, so later checks and requests
                // use the layout's default code.
                if (TextUtils.isEmpty(countryCode)) {
                    if (countryCodeText != null && countryCodeText.getText() != null && countryCodeText.getText().toString() != null)
                        countryCode = countryCodeText.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The add-click callback is given an empty listener.
        phoneEditText.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {
            }
        });
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) return;
                if (s.length() > 0) {
                    // The finish button's background reflects only whether a code has been typed,
                    // not whether the number is valid.
                    finishText.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    finishText.setBackgroundResource(R.drawable.btn_green_pressed);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        codeEditText.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {
            }
        });
        // setFilters replaces the whole filter array. The default limit of 11 matches the +86
        // branch in onActivityResult.
        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    /**
     * View references assigned in initViews; they are null until initData runs.
     */
    RelativeLayout selectCountryLayout;
    TextView countryCodeText;
    ClearEditText phoneEditText;
    TextView sendCodeText;
    ClearEditText codeEditText;
    TextView finishText;
    RelativeLayout voiceCodeLayout;
    TextView userPhoneText;

    /**
     * Holds the dialling prefix including its leading "+", such as "+86", or null if none has been
     * set yet.
     */
    private String countryCode;
    /**
     * The type value sent by the finish button. The confirm dialog in showToast sends 1 instead.
     */
    private final int bindType = 2;
    /**
     * The number most recently read from the phone field; hideLoading stores this value in
     * UserStore.
     */
    private String phoneNumber;
    /**
     * Request code that onActivityResult matches to recognise the country-picker result.
     */
    private final int countryRequestCode = 0x11;

    private void initViews() {
        selectCountryLayout = (RelativeLayout) findViewById(R.id.register_phone_select_country_RL);
        countryCodeText = (TextView) findViewById(R.id.register_phone_country_code_TV);
        phoneEditText = (ClearEditText) findViewById(R.id.register_phone_ET);
        sendCodeText = (TextView) findViewById(R.id.bind_phone_send_verification_code_TV);
        codeEditText = (ClearEditText) findViewById(R.id.bind_phone_verification_code_ET);
        finishText = (TextView) findViewById(R.id.register_phone_finish_tv);
        voiceCodeLayout = (RelativeLayout) findViewById(R.id.register_voice_code_RL);
        userPhoneText = (TextView) findViewById(R.id.user_phone_tv);

        selectCountryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCountry();
            }
        });

        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowLoading();
            }
        });

        // voiceCodeLayout triggers sendBindCode, which uses codeType 1, while sendCodeText
        // triggers sendVoiceCode, which uses codeType 0.
        voiceCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBindCode();
            }
        });

        sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVoiceCode();
            }
        });
    }

    public void selectCountry() {
        // Keeps the typed number in phoneNumber before the country picker opens.
        if (phoneEditText != null && phoneEditText.getText() != null) {
            Editable mobileEditable = phoneEditText.getText();
            if (mobileEditable != null) {
                phoneNumber = mobileEditable.toString();
            }
        }
        Intent intent = new Intent(this, SelectCountryActivity.class);
        startActivityForResult(intent, countryRequestCode);
    }

    private String verificationCode = "";

    /**
     * Despite its name, this shows no loading UI itself. It validates the number against
     * countryCode and submits the code with bindType. An empty code returns silently without a
     * toast.
     */
    public void onShowLoading() {
        phoneNumber = phoneEditText.getText().toString().trim();
        verificationCode = codeEditText.getText().toString().trim();
        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(getString(R.string.a_0313));
            return;
        }
        if (!TextUtils.isEmpty(verificationCode)) {
            ((SettingsContract.SettingsPresenter) presenter).saveSettingDetail(countryCode, phoneNumber, verificationCode, bindType);
        }
    }

    /**
     * Set just before each code request. onCodeSent reads it to choose which toast to show.
     */
    private int codeType;

    /**
     * The destination sent to the presenter is the prefix joined to the number, so "+86" and
     * "13812345678" become "+8613812345678".
     */
    public void sendBindCode() {
        phoneNumber = phoneEditText.getText().toString().trim();
        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(this, getString(R.string.a_0313));
            return;
        }
        // A number that passed validation normally makes this check redundant, but it keeps an
        // empty string from being sent.
        if (!StringUtils.isEmpty(phoneNumber)) {
            codeType = 1;
            ((SettingsContract.SettingsPresenter) presenter).saveSetting(countryCode + phoneNumber, codeType);
        }
    }

    /**
     * Same validation as sendBindCode, but it always sends codeType 0 without the extra empty
     * check.
     */
    public void sendVoiceCode() {
        phoneNumber = phoneEditText.getText().toString().trim();
        if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
            ToastUtil.showToast(this, getString(R.string.a_0313));
            return;
        }
        codeType = 0;
        ((SettingsContract.SettingsPresenter) presenter).saveSetting(countryCode + phoneNumber, codeType);
    }

    public SettingsContract.SettingsPresenter createBindPresenter() {
        return new PhoneBindPresenter();
    }

    /**
     * Each dialog reference is kept so that its own button listeners, and later calls, can dismiss
     * it.
     */
    private CommonDialog confirmDialog;
    private CommonDialog errorDialog;
    private CommonDialog exitDialog;

    @Override
    public void showLoading(){
        showCancelableLoading();
    }
    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showMessage(String title, String message) {
    }

    @Override
    public void hideLoading() {
        // The success path: it stores the number read at submit time, shows a toast and leaves the
        // screen.
        UserStore.setUniquePhone(phoneNumber);
        ToastUtil.s(ResUtil.getString(R.string.a_2514));
        finish();
    }

    @Override
    public void showToast(String value) {
        // Any earlier confirm dialog is dismissed so that only one is shown at a time.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        String head = getResources().getString(R.string.a_1510) + "\n";
        // The server text is wrapped in quotes between the a_1510 header and the a_1511 footer,
        // separated by line breaks.
        String quotedValue = "\"" + value + "\"" + "\n\n";
        String tail = getResources().getString(R.string.a_1511);
        confirmDialog = new CommonDialog.Builder(getContext()).setTitle(getResources().getString(R.string.a_1512)).setContent(head + quotedValue + tail).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        }).setPositiveButton(getResources().getString(R.string.a_1509), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // The positive button re-reads both fields rather than reusing earlier values,
                // then resubmits with type 1 only if the number is valid and a code is present.
                phoneNumber = phoneEditText.getText().toString().trim();
                verificationCode = codeEditText.getText().toString().trim();
                if (!StringUtils.isMobileNumLegalNew(countryCode, phoneNumber)) {
                    ToastUtil.showToast(SecurityBindPhoneActivity.this, getString(R.string.a_0313));
                } else if (!TextUtils.isEmpty(verificationCode)) {
                    ((SettingsContract.SettingsPresenter) presenter).saveSettingDetail(countryCode, phoneNumber, verificationCode, 1);
                }
            }
        }).show();
    }

    /**
     * Null whenever no countdown is running; cancelCountDown resets it.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * The label is disabled first, then any running timer is stopped through cancelCountDown
     * before the new one starts. Each later tick with time left disables the label again.
     */
    private void startCountDown() {
        disableSendButton();
        cancelCountDown();
        // Runs for 60 000 ms and ticks once every 1 000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59 400 ms left shows as "59s".
                updateCountDown((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                sendCodeText.setText(getString(R.string.a_0327));
                resetSendButton();
            }
        };
        countDownTimer.start();
    }

    private void resetSendButton() {
        sendCodeText.setClickable(true);
        sendCodeText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_4));
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called here to restore the label text
     * and clickability. The field is then set to null so that a repeat call returns early.
     */
    private void cancelCountDown() {
        if (null == countDownTimer) return;
        countDownTimer.cancel();
        countDownTimer.onFinish();
        countDownTimer = null;
    }

    private void disableSendButton() {
        sendCodeText.setClickable(false);
        sendCodeText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_3));
    }

    /**
     * The parameter shadows the field. The finish button's background reflects whether the current
     * phone text is valid for the new code.
     */
    private void showCountryCode(String countryCode) {
        if (phoneEditText != null && phoneEditText.getText() != null && phoneEditText.getText().toString() != null) {
            if (StringUtils.isMobileNumLegalNew(countryCode, phoneEditText.getText().toString())) {
                finishText.setBackgroundResource(R.drawable.btn_green_selector);
            } else {
                finishText.setBackgroundResource(R.drawable.btn_green_pressed);
            }
        }
        if (countryCodeText != null) {
            countryCodeText.setText(countryCode);
        }
    }

    /**
     * Shows the seconds left on the send label. When the value reaches 0, the timer is stopped and
     * the label is reset to its a_0327 text.
     */
    private void updateCountDown(int leftTimes) {
        TextView timer = sendCodeText;
        if (null == timer) return;

        if (leftTimes > 0) {
            timer.setText(leftTimes + "s");
            disableSendButton();
        } else {
            cancelCountDown();
            sendCodeText.setText(getString(R.string.a_0327));
            resetSendButton();
        }
    }

    /**
     * Stops a second error dialog from being stacked. It is cleared only when the neutral button
     * is pressed.
     */
    private boolean errorDialogShowing = false;

    @Override
    public void showError(String message) {
        ToastUtil.showToast(this,message);
    }

    @Override
    public void showErrorDialog(String message) {
        // The send label is made clickable again even when a dialog is already showing and no new
        // one is built.
        resetSendButton();
        if (errorDialogShowing) {
            return;
        }
        errorDialog = new CommonDialog.Builder(this).setContent(message).setNeutralButton(getResources().getString(R.string.a_0337), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != errorDialog && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
                errorDialogShowing = false;
            }
        }).show();
        // Set after show() so the guard above blocks any further error dialogs until this one is
        // closed.
        errorDialogShowing = true;
    }

    @Override
    public void onCodeSent() {
        startCountDown();
        if (codeType == 0) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0335));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0336));
        }
    }

    @Override
    public void onComplete() {
        // An existing exit dialog is closed before a new one is built, so at most one is shown at
        // a time.
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        exitDialog = new CommonDialog.Builder(this).setContent(getResources().getString(R.string.a_0464)).setNegativeButton(getString(R.string.a_0160), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        }).setPositiveButton(getString(R.string.a_0476), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                openRegisterAndLogin();
            }
        }).show();
    }

    private void openRegisterAndLogin() {
        Intent intent = new Intent(this, RegisterAndLoginActivity.class);
        // Passes 2 under the "form" extra to the login screen, then finishes this screen so it is
        // not left on the back stack.
        intent.putExtra("form", 2);
        startActivity(intent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        // Reports false once finish() has been called on this activity.
        return !isFinishing();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with finish() directly instead of calling the superclass handler.
        finish();
    }

    @Override
    public void setupImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the country picker that were confirmed with RESULT_OK are handled.
        if (requestCode == countryRequestCode && RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                String countryCode = bundle.getString("return_code");
                // A "+" is put before the returned code, so "86" becomes "+86", and the "+86"
                // comparison below depends on that prefix.
                this.countryCode = "+" + countryCode;

                // mainland numbers are limited to 11 digits, others allow up to 20
                if ("+86".equalsIgnoreCase(this.countryCode)) {
                    if (phoneEditText != null)
                        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    if (phoneEditText != null)
                        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }

                // Updates the country label and re-checks the current number against the newly
                // chosen code.
                showCountryCode(this.countryCode);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_security_bind_phone;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }
}
