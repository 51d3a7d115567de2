/*
 * Runs a password-recovery screen that collects a phone number and country code, requests an SMS
 * or voice verification code, and then submits the number with the entered code. onViewCreated
 * calls bindViews and then initView, which fill the fields from the saved "login_phone" and
 * "login_code" preferences and keep the submit button's state in step with what is typed. Each
 * click handler passes its data to the presenter through bindByCode or bindByPassword. The
 * presenter answers through onBindStarted, which starts the resend countdown, and onStepComplete,
 * which opens RePassWordFragment. The fields countryCodeValue, phoneNumber and codeType carry
 * state from the click to those callbacks.
 */
package com.evmebex.android.relogins.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.helper.ImeHelper;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.EditTextFormator;
import com.evmebex.android.lib.utils.LightStatusBarUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.android.relogins.activity.SelectCountryActivity;
import com.evmebex.android.relogins.contract.AccountBindContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.presenter.ReloginPresenter;
import com.evmebex.android.widgets.DrawableTextView;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.ClearEditText;
import com.evmebex.widgets.TitleBarWhite;

/**
 * 忘记密码界面
 */
public class ForgetPassWordFragment extends BaseMvpFragment implements View.OnClickListener, AccountBindContract.View2
{
    public static final String TAG = "ForgetPassWordFragment";
    DrawableTextView countryCodeView;
    TextView sendCodeView;
    TextView getNoCodeView;
    TextView getVoiceCodeView;
    TextView registerView;
    ClearEditText phoneEdit;
    ClearEditText codeEdit;
    ClearEditText passwordEdit;
    View repasdLayout;
    TextView showView;
    TitleBarWhite titleBar;
    /**
     * 国家码
     */
    private String countryCodeValue;
    /**
     * 手机号
     */
    private String phoneNumber;
    /**
     * 保存的注册手机号
     */
    private String savedLoginPhone;
    /**
     * 保存的注册手机国家码
     */
    private String savedLoginCode;
    /**
     * 验证码
     */
    private String verifyCode;
    /**
     * Mode read from the "mForm" argument. Forms 3 and 6 take the number from preferences and
     * force the R.string.a_2334 country code, form 6 can fall back to the saved country code, and
     * form 2 strips three leading characters and sends the number without a country code.
     */
    private int form;
    /**
     * Set by the send-code clicks to typeNone (SMS) or typePhone (voice) before bindByCode runs,
     * and read later in onBindStarted to choose the toast, so it must be assigned before each
     * request.
     */
    private int codeType;
    /**
     * 语音验证码
     */
    private final int typePhone = 1;
    /**
     * 短信验证码
     */
    private final int typeNone = 0;
    private final int typeCode = 1;
    private boolean canSend = true;
    /**
     * 定时器
     */
    private CountDownTimer countDownTimer = null;

    @Override
    public MvpPresenter createPresenter() {
        // The returned object becomes the presenter that onClick casts to
        // AccountBindContract.Presenter, so it must implement that interface.
        return newPresenter();
    }

    /**
     * 获取Fragment的Tag
     *
     * @return 返回Tag标记
     */
    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * 创建新的Fragment实例
     *
     * @return 返回Fragment实例
     */
    public static ForgetPassWordFragment newInstance(int form) {
        // Stores the form under "mForm", which onCreate reads back with getArguments(). An
        // instance built any other way has no arguments for that read.
        ForgetPassWordFragment fragment = new ForgetPassWordFragment();
        Bundle args = new Bundle();
        args.putInt("mForm", form);
        fragment.setArguments(args);
        return fragment;
    }

    public AccountBindContract.Presenter newPresenter(){
        return  new ReloginPresenter();
    }

    @Override
    public void showError(String errMsg){
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public boolean isAlived(){
        // Reports whether the fragment is still attached to its activity, using isAdded.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LightStatusBarUtils.setLightStatusBarAboveAPI23(getActivity(), true, true, true, true);
        // Runs before onViewCreated, so form is already set when initView and the click handlers
        // branch on it.
        form = getArguments().getInt("mForm");
    }

    /**
     * Must run before initView, which uses every view looked up here. The country-code view,
     * send-code view, voice-code view and submit view are wired to onClick.
     */
    private void bindViews(){
        countryCodeView = (DrawableTextView) findViewById(R.id.dtv_register_phone_country_code);
        sendCodeView = (TextView) findViewById(R.id.tv_bind_phone_send_verification_code);
        getNoCodeView = (TextView) findViewById(R.id.tv_register_get_no_code);
        getVoiceCodeView = (TextView) findViewById(R.id.tv_register_get_voice_code);
        registerView = (TextView) findViewById(R.id.tv_register);
        phoneEdit = (ClearEditText) findViewById(R.id.cet_register_phone);
        codeEdit = (ClearEditText) findViewById(R.id.cet_register_phone_verification);
        passwordEdit = (ClearEditText) findViewById(R.id.cet_register_phone_pasd);
        passwordEdit.setPasswordLimit(true);
        repasdLayout = findViewById(R.id.inc_repasd);
        showView = (TextView) findViewById(R.id.tv_show);
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);

        countryCodeView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        getVoiceCodeView.setOnClickListener(this);
        registerView.setOnClickListener(this);
    }

    private void initView(){
        // A missing preference reads as "", so the two isEmpty checks below skip prefilling on
        // first use.
        savedLoginPhone = PreferenceStore.getString(MyApplication.getAppContext(), "login_phone", "");
        countryCodeValue = PreferenceStore.getString(MyApplication.getAppContext(), "login_code", "");
        showView.setText("忘记密码");
        registerView.setText(R.string.a_2260);
        repasdLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(countryCodeValue)) {
            countryCodeView.setText(countryCodeValue);
        }
        if (!TextUtils.isEmpty(savedLoginPhone)) {
            // The phone text is set before the TextWatcher is attached, so the watcher does not
            // fire for this text and the button state has to be computed explicitly.
            phoneEdit.setText(savedLoginPhone);
            updateRegisterButton(savedLoginPhone);
        }

        titleBar.setLeftImageVisiable(true);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImage(ResUtil.getDrawable(R.drawable.icon_back_close));
        titleBar.setUpLeftImage(new TitleBarWhite.LeftClickListener(){
            @Override public boolean onLeftClick(){
                // Finishes the whole host activity rather than popping this fragment, and returns
                // false from the click callback.
                getHostActivity().finish();
                return false;
            }
        });

        EditTextFormator.formatPhoneEditText(phoneEdit);
        ImeHelper.hideKeyboard(phoneEdit);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        phoneEdit.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                if (s == null) return;
                // The watcher only evaluates the button while no country code is known. It then
                // stores one (a_2334 for forms 3 and 6, otherwise the view text), so after one
                // non-empty value later keystrokes return here.
                if(!TextUtils.isEmpty(countryCodeValue)) return;

                String PhoneStr = phoneEdit.getText().toString();
                String CodeStr = countryCodeView.getText().toString();
                if(PhoneStr != null){
                    if(form == 3 || form == 6){
                        countryCodeValue = ResUtil.getString(R.string.a_2334);
                    }else{
                        countryCodeValue = CodeStr;
                    }
                }
                // With the a_2334 code an 11-character number enables the button and 10 does not.
                // With any other code the cut-off is 7 characters.
                if(CodeStr.equals(ResUtil.getString(R.string.a_2334))){
                    if(PhoneStr.length() > 10){
                        registerView.setClickable(true);
                        registerView.setBackgroundResource(R.drawable.btn_red_selector);
                    }else{
                        registerView.setClickable(false);
                        registerView.setBackgroundResource(R.drawable.btn_red_disable);
                    }
                }else{
                    if(PhoneStr.length() > 6){
                        registerView.setClickable(true);
                        registerView.setBackgroundResource(R.drawable.btn_red_selector);
                    }else{
                        registerView.setClickable(false);
                        registerView.setBackgroundResource(R.drawable.btn_red_disable);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable){
            }
        });

        phoneEdit.setOnAddClick(new ClearEditText.OnAddClickListener(){
            @Override
            public void onAddClick(){
            }
        });

        codeEdit.setOnAddClick(new ClearEditText.OnAddClickListener(){
            @Override
            public void onAddClick(){
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                if (s == null) return;

                // A code of 4 or more characters enables submission. Both watchers write the same
                // button state, so whichever field changed last decides it, for example deleting a
                // digit from the number can disable a button that the code enabled.
                if(s.length() > 3){
                    registerView.setClickable(true);
                    registerView.setBackgroundResource(R.drawable.btn_red_selector);
                }else{
                    registerView.setClickable(false);
                    registerView.setBackgroundResource(R.drawable.btn_red_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable){
            }
        });

        // Runs after the watchers are attached. It reassigns countryCodeValue from the view, or
        // a_2334 for forms 3 and 6, and then sizes the phone field for that code.
        countryCodeValue = resolveCountryCode();
        applyPhoneLengthFilter();
    }

    /**
     * 按国家码和手机号长度更新按钮状态
     */
    private void updateRegisterButton(String phone){
        // resolveCountryCode also overwrites countryCodeValue. If it returns null,
        // equalsIgnoreCase is false and the more-than-6 rule applies.
        if(ResUtil.getString(R.string.a_2334).equalsIgnoreCase(resolveCountryCode())){
            if (phone.length() > 10) {
                registerView.setClickable(true);
                registerView.setBackgroundResource(R.drawable.btn_red_selector);
            }else{
                registerView.setClickable(false);
                registerView.setBackgroundResource(R.drawable.btn_red_disable);
            }
        }else{
            if (phone.length() > 6) {
                registerView.setClickable(true);
                registerView.setBackgroundResource(R.drawable.btn_red_selector);
            } else {
                registerView.setClickable(false);
                registerView.setBackgroundResource(R.drawable.btn_red_disable);
            }
        }
    }

    @Override
    public int getResourceId(){
        return R.layout.fragment_forget_password;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60 s total with 1 s ticks. Any earlier timer is cancelled first, so only one countdown
        // drives sendCodeView at a time.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sendCodeView != null) {
                    sendCodeView.setEnabled(false);

                    sendCodeView.setTextColor(Color.parseColor("#ff81af"));
                    // Whole seconds by integer division, for example 45300 ms left shows "45s".
                    sendCodeView.setText((millisUntilFinished / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                if (sendCodeView != null) {
                    sendCodeView.setEnabled(true);
                    sendCodeView.setTextColor(Color.parseColor("#b8bdc6"));
                    sendCodeView.setText(getString(R.string.a_0327));
                }
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick for the country
        // picker.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // The picker returns the code without a plus sign, so "+" is prepended. The length
            // filter is updated before the new code is shown.
            countryCodeValue = "+" + bundle.getString("return_code");
            applyPhoneLengthFilter();
            applyCountryCode(countryCodeValue);
        }
    }

    private void applyCountryCode(String newCountryCode) {
        if (phoneEdit != null && phoneEdit.getText() != null && phoneEdit.getText().toString() != null) {
            // Only the background changes here. Clickability stays as the text watchers last set
            // it.
            if (StringUtils.isMobileNumLegalNew(newCountryCode, phoneEdit.getText().toString())) {
                registerView.setBackgroundResource(R.drawable.btn_red_selector);
            } else {
                registerView.setBackgroundResource(R.drawable.btn_red_disable);
            }
        }
        if (countryCodeView != null) {
            countryCodeView.setText(newCountryCode);
        }
    }

    private String resolveCountryCode() {
        // Returns null when the view or its text is missing. Otherwise it writes the result into
        // countryCodeValue as well as returning it.
        if (countryCodeView == null || countryCodeView.getText() == null || countryCodeView.getText().toString() == null) {
            return null;
        }
        if (form == 3 || form == 6) {
            countryCodeValue = ResUtil.getString(R.string.a_2334);
        } else {
            countryCodeValue = countryCodeView.getText().toString();
        }
        return countryCodeValue;
    }

    private void applyPhoneLengthFilter() {
        // An 11-character cap with the a_2334 code and 20 otherwise. setFilters replaces the
        // field's whole filter array rather than adding to it.
        if (ResUtil.getString(R.string.a_2334).equalsIgnoreCase(countryCodeValue)) {
            if (phoneEdit != null) {
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        } else {
            if (phoneEdit != null) {
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called directly to re-enable
            // sendCodeView and restore its label.
            countDownTimer.onFinish();
        }
    }

    @Override public void onClick(View v){
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.dtv_register_phone_country_code) {
            // The countdown is reset and the typed number is kept in phoneNumber before the picker
            // opens.
            cancelCountDown();
            if (phoneEdit != null && phoneEdit.getText() != null) {
                Editable editable = phoneEdit.getText();
                if (editable != null) {
                    phoneNumber = editable.toString();
                }
            }
            Intent intent = new Intent(getContext(), SelectCountryActivity.class);
            startActivityForResult(intent, 1);
        } else if (i == R.id.tv_bind_phone_send_verification_code) {
            // Forms 3 and 6 use the saved number. If none is saved, phoneNumber keeps whatever
            // value it held before this click.
            if (form == 3 || form == 6) {
                savedLoginPhone = PreferenceStore.getString(MyApplication.getAppContext(), "login_phone", "");
                savedLoginCode = PreferenceStore.getString(MyApplication.getAppContext(), "login_code", "");
                if (!TextUtils.isEmpty(savedLoginPhone)) {
                    phoneNumber = savedLoginPhone;
                }
            } else {
                phoneNumber = phoneEdit.getText().toString().trim();
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showToast(getContext(), getString(R.string.a_0450));
                return;
            }
            // When the current code equals R.string.a_1314, form 6 uses the saved login code and
            // every other form uses a_2334.
            if (form == 6) {
                if(countryCodeValue.equals(ResUtil.getString(R.string.a_1314))) {
                    countryCodeValue = savedLoginCode;
                }
            } else {
                if(countryCodeValue.equals(ResUtil.getString(R.string.a_1314))) {
                    countryCodeValue = ResUtil.getString(R.string.a_2334);
                }
            }
            if (form == 2) {
                // Form 2 drops the first three characters, so "abc1234567" becomes "1234567"; a
                // number shorter than three characters is rejected with a toast.
                if (phoneNumber.length() < 3) {
                    ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                    return;
                }
                phoneNumber = phoneNumber.substring(3, phoneNumber.length());
            }

            // Number validation happens only with the a_2334 code. Numbers under any other code
            // are sent unchecked.
            if (!TextUtils.isEmpty(countryCodeValue) && countryCodeValue.equals(ResUtil.getString(R.string.a_2334))
                    && !StringUtils.isMobileNumLegalNew(countryCodeValue, phoneNumber)) {
                ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                return;
            }
            // Marks this request as SMS, which onBindStarted reads when the presenter responds.
            codeType = typeNone;

            showLoading();
            // Form 2 sends the bare number. Other forms send code and number joined with no
            // separator, for example "+44" and "7700900123" become "+447700900123".
            if (form == 2) {
                ((AccountBindContract.Presenter) presenter).bindByCode(phoneNumber, codeType);
            } else {
                ((AccountBindContract.Presenter) presenter).bindByCode(countryCodeValue + phoneNumber, codeType);
            }
        } else if (i == R.id.tv_register_get_voice_code) {
            if (form == 3 || form == 6) {
                savedLoginPhone = PreferenceStore.getString(MyApplication.getAppContext(), "login_phone", "");
                savedLoginCode = PreferenceStore.getString(MyApplication.getAppContext(), "login_code", "");
                if (!TextUtils.isEmpty(savedLoginPhone)) {
                    phoneNumber = savedLoginPhone;
                }
            } else {
                phoneNumber = phoneEdit.getText().toString().trim();
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showToast(getContext(), getString(R.string.a_0450));
                return;
            }
            // The form 3 branch and the final else branch do the same thing. Only form 6 maps
            // a_1314 to the saved login code.
            if (form == 6) {
                if(countryCodeValue.equals(ResUtil.getString(R.string.a_1314))) {
                    countryCodeValue = savedLoginCode;
                }
            } else if (form == 3) {
                if(countryCodeValue.equals(ResUtil.getString(R.string.a_1314))) {
                    countryCodeValue = ResUtil.getString(R.string.a_2334);
                }
            } else {
                if(countryCodeValue.equals(ResUtil.getString(R.string.a_1314))) {
                    countryCodeValue = ResUtil.getString(R.string.a_2334);
                }
            }
            // Same three-character strip and length check as the SMS branch.
            if (form == 2) {
                if (phoneNumber.length() < 3) {
                    ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                    return;
                }
                phoneNumber = phoneNumber.substring(3, phoneNumber.length());
            }
            if (!TextUtils.isEmpty(countryCodeValue) && countryCodeValue.equals(ResUtil.getString(R.string.a_2334))
                    && !StringUtils.isMobileNumLegalNew(countryCodeValue, phoneNumber)) {
                ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                return;
            }
            // Marks this request as voice, which selects the second toast in onBindStarted.
            codeType = typePhone;

            showLoading();
            if (form == 2) {
                ((AccountBindContract.Presenter) presenter).bindByCode(phoneNumber, codeType);
            } else {
                ((AccountBindContract.Presenter) presenter).bindByCode(countryCodeValue + phoneNumber, codeType);
            }
        } else if (i == R.id.tv_register) {
            // Unlike the send-code branches, this mapping to a_2334 applies to every form.
            if(countryCodeValue.equals(ResUtil.getString(R.string.a_1314))) {
                countryCodeValue = ResUtil.getString(R.string.a_2334);
            }
            // Reads the number from the field for every form, including 3 and 6, and does not trim
            // the code.
            phoneNumber = phoneEdit.getText().toString().trim();
            verifyCode = codeEdit.getText().toString();
            if (StringUtils.isEmpty(phoneNumber)) {
                ToastUtil.showToast(ResUtil.getString(getContext(), R.string.a_1624));
                return;
            } else if (StringUtils.isEmpty(verifyCode)) {
                ToastUtil.showToast(ResUtil.getString(getContext(), R.string.a_1625));
                return;
            }
            // Sends code and number joined together with the entered verification code. A reply
            // through onStepComplete moves on to the new-password page.
            showLoading();
            ((AccountBindContract.Presenter) presenter).bindByPassword(countryCodeValue + phoneNumber, verifyCode);
        }
    }

    @Override
    public void onBindStarted(){
        // Each acknowledged code request restarts the 60 s lockout. codeType, set just before the
        // request, selects the SMS or voice message.
        startCountDown();
        if (codeType == typeNone) {
            ToastUtil.s(getResources().getString(R.string.a_0335));
        } else {
            ToastUtil.s(getResources().getString(R.string.a_0336));
        }
    }

    /**
     * onSmsSent, onBindResult, onBindSuccess and onBindFailed have empty bodies, so those
     * presenter events leave the screen as it is.
     */
    @Override
    public void onSmsSent(){
    }

    @Override
    public void onBindResult(final ValidatePasswordResultEntity resultEntity){
    }

    @Override
    public void onBindSuccess(){
    }

    @Override
    public void onBindFailed(){
    }

    @Override
    public void onStepComplete(){
        // Opens the next page with form 7.
        openRePasswordPage(7);
    }

    private void openRePasswordPage(int form1){
        // Passes the country code and the phoneNumber from the most recent click handler. After a
        // submit click, that is the trimmed field text.
        RePassWordFragment rePassWordFragment = RePassWordFragment.newInstance(form1, countryCodeValue, phoneNumber);
        getHostActivity().addFragment(rePassWordFragment);
    }
}
