/*
 * Runs one screen that verifies a phone number by a text or voice code and then binds it to an
 * account, sets a password, or changes the bound number. The integer form passed in the arguments
 * selects one of several flows; configureViewsForForm lays the screen out for it and attaches the
 * watchers that enable the submit button. Taps go through onViewClicked to the presenter, and the
 * presenter answers through the View2 callbacks, which show dialogs, switch fragments, store the
 * phone and area code in PreferenceStore, or leave the activity. The fields phone, areaCode and
 * savedPhone are shared across these steps, so each later step reads what an earlier one left
 * there.
 */
package com.evmebex.android.relogins.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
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
import com.evmebex.android.relogins.contract.AccountBindContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.presenter.ReloginPresenter;
import com.evmebex.android.widgets.DrawableTextView;
import com.evmebex.base.config.UserStore;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.ClearEditText;

/**
 * @Description 验证手机号并绑定
 */
public class BindPhoneFragment extends BaseMvpFragment implements AccountBindContract.View2 {
    /**
     * Views bound by ButterKnife in onCreateView; unbind in onDestroyView sets them back to null,
     * which is why the timer callbacks check for null.
     */
    @BindView(R.id.dtv_register_phone_country_code)
    DrawableTextView dtvRegisterPhoneCountryCode;
    @BindView(R.id.cet_register_phone)
    ClearEditText cetRegisterPhone;
    @BindView(R.id.cet_register_phone_verification)
    ClearEditText cetRegisterPhoneVerification;
    @BindView(R.id.iv_reginster_show_pasd)
    ImageView ivReginsterShowPasd;
    @BindView(R.id.tv_bind_phone_send_verification_code)
    TextView tvBindPhoneSendVerificationCode;
    @BindView(R.id.iv_register_close)
    ImageView ivRegisterClose;
    @BindView(R.id.tv_register_get_voice_code)
    TextView tvRegisterGetVoiceCode;
    @BindView(R.id.tv_register_get_no_code)
    TextView tvRegisterGetNoCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.cet_register_phone_pasd)
    ClearEditText cetRegisterPhonePasd;
    @BindView(R.id.tv_login_register_show)
    TextView tvLoginRegisterShow;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;

    /**
     * Shown only in forms 4 and 5, where it displays the masked number of the logged-in user in
     * place of the password block.
     */
    @BindView(R.id.tv_phone_show)
    TextView tvPhoneShow;
    @BindView(R.id.inc_repasd)
    View incRepasd;

    /**
     * Returned by getFragmentTag as this fragment's tag.
     */
    public static final String TAG = BindPhoneFragment.class.getSimpleName();

    Unbinder unbinder;

    /**
     * Flow selector read from the "mForm" argument; values 1 to 6 are handled, and forms 3 and 6,
     * and forms 4 and 5, share most branches.
     */
    private int form;
    /**
     * Number being worked on; replaced by the field text, the stored login phone or savedPhone
     * before each request, so its value depends on the last action.
     */
    private String phone;
    private String userId;
    private String channel;
    /**
     * Country code with its leading "+", or the placeholder text of the country view until it is
     * replaced by the default code before a request.
     */
    private String areaCode;
    private String verificationCode;//验证码
    /**
     * Loaded from UserStore or PreferenceStore; used in place of the read-only masked field text
     * in forms 3 and 6.
     */
    private String savedPhone;//当前手机号
    /**
     * Area code stored with the login phone; form 6 uses it when the country view still shows its
     * placeholder.
     */
    private String savedLoginCode;//当前手机的国际区号

    /**
     * valueZero and valueOne are the two codeType values passed to bindByCode and checked in
     * onBindStarted.
     */
    private final int valueOne = 1;
    private final int valueZero = 0;
    private final int valueOneAlt = 1;

    /**
     * Set on each code request: 0 for the text-code button, 1 for the voice-code button.
     */
    private int codeType;//0文字 1语音

    /**
     * True means the password is masked and the closed-eye icon is shown, matching the starting
     * state set in configureViewsForForm.
     */
    private boolean passwordVisible = true;

    /**
     * Only one countdown runs at a time; startCountDown cancels any earlier timer before making a
     * new one.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Each dialog is kept in its own field so that showing it again dismisses the previous one and
     * its buttons can dismiss it.
     */
    private CommonDialog boundAccountDialog, registeredAccountDialog, changePhoneDialog, unregisteredDialog, switchAccountDialog;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Delegates to createBindPresenter; the click handlers cast the result to
     * AccountBindContract.Presenter, so an override must return that type.
     */
    @Override
    public MvpPresenter createPresenter() {
        return createBindPresenter();
    }


    /**
     * Puts only "mForm" in the arguments, so phone, userId, channel and areaCode start null when
     * this factory is used.
     */
    public static BindPhoneFragment newInstance(int form) {
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putInt("mForm", form);
        bindPhoneFragment.setArguments(args);
        return bindPhoneFragment;
    }


    /**
     * Same as newInstance plus "mPhone"; used by the result dialogs to open forms 2 and 4 on top
     * of this one.
     */
    public static BindPhoneFragment newInstanceWithPhone(int form, String phone) {
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putInt("mForm", form);
        args.putString("mPhone", phone);
        bindPhoneFragment.setArguments(args);
        return bindPhoneFragment;
    }


    public AccountBindContract.Presenter createBindPresenter() {
        return new ReloginPresenter();
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    /**
     * Returns whether the fragment is attached to an activity, so a caller can check it before
     * updating the screen.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    /**
     * Neither factory here sets "mUserId", "mChannel" or "mAreaCode", so with them those fields
     * stay null; channel being null turns off all analytics events below.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle intent = getArguments();
        form = intent.getInt("mForm");
        phone = intent.getString("mPhone");
        userId = intent.getString("mUserId");
        channel = intent.getString("mChannel");
        areaCode = intent.getString("mAreaCode");
    }

    /**
     * Only inflates and binds; the form-specific setup waits for onActivityCreated, when the bound
     * views exist.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_bind_phone, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Lays out the screen for the current form, fills the phone field, attaches watchers and
     * finally settles areaCode. The length filter is applied first from the argument areaCode,
     * before resolveCountryCode changes it at the end.
     */
    private void configureViewsForForm() {
        updatePhoneLengthFilter();
        ivRegisterClose.setVisibility(View.VISIBLE);
        switch (form) {
            case 1:
                tvLoginRegisterShow.setText(R.string.bind_phone_title);
                tvRegister.setText(R.string.bind_phone_button);
                // "+".contains(phone) is true only for "" or "+", so a lone "+" is not put into
                // the field.
                if (!TextUtils.isEmpty(phone) && !"+".contains(phone)) {
                    cetRegisterPhone.setText(phone);
                }
                if (!TextUtils.isEmpty(areaCode)) {
                    dtvRegisterPhoneCountryCode.setText(areaCode);
                }
                break;
            case 2:
                tvLoginRegisterShow.setText(R.string.set_password_button);
                // From here the country view loses its drawables, shows the placeholder label and
                // cannot be tapped, so the code cannot be changed in form 2.
                dtvRegisterPhoneCountryCode.setCompoundDrawables(null, null, null, null);
                dtvRegisterPhoneCountryCode.setText(R.string.country_code_label);
                dtvRegisterPhoneCountryCode.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                dtvRegisterPhoneCountryCode.setClickable(false);
                // Both branches put the default area code in front of any non-empty phone; the
                // send handler later drops the first three characters of this text for form 2.
                if (!TextUtils.isEmpty(phone) && !"+".contains(phone)) {
                    cetRegisterPhone.setText(ResUtil.getString(R.string.default_area_code) + phone);
                } else if (!TextUtils.isEmpty(phone)) {
                    cetRegisterPhone.setText(ResUtil.getString(R.string.default_area_code) + phone);
                }
                // The number is shown read-only; requests in this form use the text of the field
                // as filled here.
                cetRegisterPhone.setEnabled(false);
                cetRegisterPhone.setFocusable(false);
                cetRegisterPhone.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                tvRegister.setText(R.string.set_password_button);
                break;
            case 3:
            case 6:
                tvLoginRegisterShow.setText(R.string.bind_phone_button);
                tvRegister.setText(R.string.bind_phone_button);
                dtvRegisterPhoneCountryCode.setCompoundDrawables(null, null, null, null);
                dtvRegisterPhoneCountryCode.setText(R.string.country_code_label);
                dtvRegisterPhoneCountryCode.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                dtvRegisterPhoneCountryCode.setClickable(false);
                // A logged-in user sees their stored number masked; otherwise the plain argument
                // phone is shown.
                if (UserStore.isLoggedIn()) {
                    savedPhone = UserStore.getUniquePhone();
                    if (!StringUtils.isEmpty(savedPhone) && !"+".contains(savedPhone)) {
                        // mask the middle four digits
                        String desensPhone = savedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        // The regex masks the middle four digits of the first run of eleven
                        // digits, e.g. 12345678901 becomes 123****8901; a shorter number is shown
                        // unchanged. The click handlers use savedPhone, not this masked text.
                        cetRegisterPhone.setText(desensPhone);
                    }
                } else {
                    cetRegisterPhone.setText(phone);
                }

                cetRegisterPhone.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));

                cetRegisterPhone.setEnabled(false);
                cetRegisterPhone.setFocusable(false);
                break;
            // Change-number flows: the password block is hidden, the phone field stays editable,
            // and submit depends on the code length instead of the password.
            case 4:
            case 5:
                tvLoginRegisterShow.setText(R.string.change_phone_title);
                tvRegister.setText(R.string.change_phone_button);
                incRepasd.setVisibility(View.GONE);
                tvPhoneShow.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(areaCode)) {
                    dtvRegisterPhoneCountryCode.setText(areaCode);
                }
                if (UserStore.isLoggedIn()) {
                    savedPhone = UserStore.getUniquePhone();
                    if (!StringUtils.isEmpty(savedPhone) && !"+".contains(savedPhone)) {
                        String desensPhone = savedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        tvPhoneShow.setText(ResUtil.getString(R.string.current_phone_format, desensPhone));
                    }
                } else {
                    tvPhoneShow.setText(ResUtil.getString(R.string.current_phone_unknown));
                }
                break;
            default:
                break;
        }

        // The submit button starts unclickable; only the password and code watchers make it
        // clickable again.
        tvRegister.setClickable(false);

        // After this call the field text may hold spaces; the send and submit handlers trim it and
        // pass it on.
        EditTextFormator.formatPhoneEditText(cetRegisterPhone);//加空格
        ImeHelper.hideKeyboard(cetRegisterPhone);

        //隐藏或显示密码 设置密码长度
        cetRegisterPhonePasd.setPasswordLimit(true);

        cetRegisterPhonePasd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Fills areaCode only while it is still empty, on the first edit of the phone field.
        cetRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null == s) return;

                // Forms 3 and 6 always use the default area code; other forms take whatever the
                // country view currently shows.
                if (TextUtils.isEmpty(areaCode) && dtvRegisterPhoneCountryCode.getText() != null && dtvRegisterPhoneCountryCode.getText().toString() != null) {
                    if (3 == form || 6 == form) {
                        areaCode = ResUtil.getString(R.string.default_area_code);
                    } else {
                        areaCode = dtvRegisterPhoneCountryCode.getText().toString();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cetRegisterPhone.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {

            }
        });

        cetRegisterPhoneVerification.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {

            }
        });
        // Only forms 4 and 5 react to the code field: four or more characters make submit
        // clickable with the active background, fewer disable it.
        cetRegisterPhoneVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null == s) return;
                if (4 == form || 5 == form) {
                    if (s.length() > 3) {
                        tvRegister.setClickable(true);

                        tvRegister.setBackgroundResource(R.drawable.btn_red_selector);
                    } else {
                        tvRegister.setClickable(false);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_disable);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Six or more password characters enable submit in every form; in forms 4 and 5 the block
        // is hidden, so the code watcher decides there. Both watchers write the same button, so
        // the last edited field wins.
        cetRegisterPhonePasd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null == s) return;
                if (s.length() > 5) {
                    tvRegister.setClickable(true);

                    tvRegister.setBackgroundResource(R.drawable.btn_red_selector);
                } else {
                    tvRegister.setClickable(false);
                    tvRegister.setBackgroundResource(R.drawable.btn_red_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after the watchers are attached, so later edits see a non-empty areaCode whenever
        // the country view had text.
        areaCode = resolveCountryCode();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The views are set up here and not in onCreateView, so they are configured after the host
     * activity is created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureViewsForForm();
    }

    /**
     * Disables the send-code button and shows the seconds left, truncated, e.g. 42800 ms shows
     * "42s"; after 60 s it re-enables the button with the resend text.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvBindPhoneSendVerificationCode != null) {
                    tvBindPhoneSendVerificationCode.setEnabled(false);
                    tvBindPhoneSendVerificationCode.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (tvBindPhoneSendVerificationCode != null) {
                    tvBindPhoneSendVerificationCode.setEnabled(true);
                    tvBindPhoneSendVerificationCode.setText(getString(R.string.resend_code));
                }
            }
        }.start();
    }

    /**
     * Request code 1 is the one used when the country view opens SelectCountryActivity; the
     * "return_code" extra comes without "+", which is added here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String nationCode = bundle.getString("return_code");
                areaCode = "+" + nationCode;
                // The length filter is recalculated for the new code before the field is checked
                // against it.
                updatePhoneLengthFilter();
                refreshPhoneInput("+" + nationCode);
            }

        }
    }

    /**
     * Only recolours the submit button for the new code, e.g. a number that fails
     * isMobileNumLegalNew for it gets the disabled background; clickability is left to the
     * watchers. The parameter hides the field of the same name.
     */
    private void refreshPhoneInput(String areaCode) {
        if (cetRegisterPhone != null && cetRegisterPhone.getText() != null && cetRegisterPhone.getText().toString() != null) {
            if (StringUtils.isMobileNumLegalNew(areaCode, cetRegisterPhone.getText().toString())) {
                tvRegister.setBackgroundResource(R.drawable.btn_red_selector);
            } else {
                tvRegister.setBackgroundResource(R.drawable.btn_red_disable);
            }
        }
        if (dtvRegisterPhoneCountryCode != null) dtvRegisterPhoneCountryCode.setText(areaCode);
    }

    /**
     * Also writes areaCode as a side effect; returns null only when the country view is not bound.
     */
    private String resolveCountryCode() {
        if (dtvRegisterPhoneCountryCode != null && dtvRegisterPhoneCountryCode.getText() != null && dtvRegisterPhoneCountryCode.getText().toString() != null) {
            if (3 == form || 6 == form) {
                areaCode = ResUtil.getString(R.string.default_area_code);
            } else {
                areaCode = dtvRegisterPhoneCountryCode.getText().toString();
            }
            return areaCode;
        }
        return null;
    }

    /**
     * setFilters replaces all filters on the field: eleven characters when areaCode equals the
     * default code, ignoring case, and twenty for any other code, including null.
     */
    private void updatePhoneLengthFilter() {
        if (ResUtil.getString(R.string.default_area_code).equalsIgnoreCase(areaCode)) {
            if (cetRegisterPhone != null)
                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            if (cetRegisterPhone != null)
                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
    }

    /**
     * Views are unbound before the timer is stopped; cancelCountDown calls onFinish directly, and
     * its null check on the button then skips the view update.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        cancelCountDown();
    }

    /**
     * Cancel stops further ticks; the explicit onFinish call also resets the button to its resend
     * state when views are still bound.
     */
    private void cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * Records an unsuccessful retrieval when the user leaves forms 4 or 2; no event is sent
     * without a channel.
     */
    public void trackRetrieveResult() {
        if (form == 4) {
            if (!TextUtils.isEmpty(channel)) {
                new EventTracker().event("retrieve").put("loginMode", channel).put("retrieveok", "false")
                        .put("retrieveResult", "更换绑定").track();
            }
        } else if (form == 2) {
            if (!TextUtils.isEmpty(channel)) {
                new EventTracker().event("retrieve").put("loginMode", channel).put("retrieveok", "false")
                        .put("retrieveResult", "设置密码").track();
            }
        }
    }

    @OnClick({R.id.dtv_register_phone_country_code, R.id.iv_reginster_show_pasd, R.id.iv_register_close,
            R.id.tv_bind_phone_send_verification_code, R.id.tv_login_agreement, R.id.tv_privacy_agreement,
            R.id.tv_register, R.id.tv_register_get_voice_code})
    public void onViewClicked(View view) {
        // Country picking stops the timer and keeps the typed number in phone before leaving for
        // SelectCountryActivity.
        switch (view.getId()) {
            case R.id.dtv_register_phone_country_code://选择地区

                cancelCountDown();
                if (cetRegisterPhone != null) {
                    Editable editable = cetRegisterPhone.getText();
                    if (null != editable) {
                        phone = editable.toString();
                    }
                }
                Intent startCountrySelect = new Intent(getContext(), SelectCountryActivity.class);
                startActivityForResult(startCountrySelect, 1);
                break;
            // Both buttons share this path; view id decides codeType below.
            case R.id.tv_bind_phone_send_verification_code://发送验证码
            case R.id.tv_register_get_voice_code:
                // Forms 3 and 6 show a masked or plain read-only number, so the real number comes
                // from the stored login phone if any is stored, otherwise phone keeps its current
                // value.
                if (3 == form || 6 == form) {
                    savedPhone = PreferenceStore.getString(MyApplication.getInstance(), "login_phone", "");
                    savedLoginCode = PreferenceStore.getString(MyApplication.getInstance(), "login_code", "");
                    if (!TextUtils.isEmpty(savedPhone)) {
                        phone = savedPhone;
                    }
                } else {
                    phone = cetRegisterPhone.getText().toString().trim();
                }

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(getContext(), getString(R.string.phone_empty_hint));
                    return;
                } else {
                    if (6 == form) {
                        // The placeholder label means no code was chosen: form 6 uses the stored
                        // login code, other forms the default code.
                        areaCode = areaCode.equals(ResUtil.getString(R.string.country_code_label)) ? savedLoginCode : areaCode;
                    } else {
                        areaCode = areaCode.equals(ResUtil.getString(R.string.country_code_label)) ? ResUtil.getString(R.string.default_area_code) : areaCode;
                    }

                    // The form 2 field begins with the default area code added in
                    // configureViewsForForm; the first three characters are dropped before the
                    // number is sent.
                    if (2 == form) {
                        phone = phone.substring(3, phone.length());
                    }
                    // Format is checked only for the default code; numbers under other codes are
                    // sent without a check.
                    if (!TextUtils.isEmpty(areaCode) && areaCode.equals(ResUtil.getString(R.string.default_area_code))) {
                        if (!StringUtils.isMobileNumLegalNew(areaCode, phone)) {
                            ToastUtil.showToast(getContext(), getString(R.string.phone_invalid_hint));
                            return;
                        }
                    }
                }
                int viewId = view.getId();
                if (viewId == R.id.tv_bind_phone_send_verification_code) {
                    codeType = valueZero;
                } else if (viewId == R.id.tv_register_get_voice_code) {
                    codeType = valueOne;
                }
                showLoading();

                // Form 2 sends the bare number; others send the code joined to the number, e.g.
                // "+44" and "7700900123" give "+447700900123".
                if (2 == form) {
                    ((AccountBindContract.Presenter) presenter).bindByCode(phone, codeType);
                } else {
                    ((AccountBindContract.Presenter) presenter).bindByCode(areaCode + phone, codeType);
                }
                break;
            // Submits the code: forms 4 and 5 bind through bindThirdParty, all others through
            // bindWithInfo with the password.
            case R.id.tv_register:
                // Same placeholder replacement as the send path, but always to the default code,
                // including in form 6.
                if (areaCode.equals(ResUtil.getString(R.string.country_code_label))) {
                    areaCode = ResUtil.getString(R.string.default_area_code);
                }
                phone = cetRegisterPhone.getText().toString().trim();
                // An empty field, or the masked read-only field of forms 3 and 6, falls back to
                // the stored number, if one was loaded.
                if ((TextUtils.isEmpty(phone) || 3 == form || 6 == form) && !TextUtils.isEmpty(savedPhone)) {
                    phone = savedPhone;
                }
                // Not trimmed, unlike the phone text.
                verificationCode = cetRegisterPhoneVerification.getText().toString();
                // An empty code ends this path without a message or a request.
                if (4 == form || 5 == form) {
                    if (!StringUtils.isMobileNumLegalNew(areaCode, phone)) {
                        ToastUtil.showToast(getContext(), getString(R.string.phone_invalid_hint));
                        return;
                    }

                    if (!TextUtils.isEmpty(verificationCode)) {

                        // A logged-in user's stored id is used; otherwise the id from the
                        // arguments, which the factories here leave null.
                        userId = UserStore.isLoggedIn() ? UserStore.getHxUserId() : userId;
                        ((AccountBindContract.Presenter) presenter).bindThirdParty(form, userId, areaCode, phone, verificationCode, 2);
                    }
                } else {
                    // The password is sent as typed and is not checked here; the watcher only
                    // gates the button at six characters.
                    String pwd = cetRegisterPhonePasd.getText().toString();
                    if (StringUtils.isEmpty(phone)) {
                        ToastUtil.showToast(getContext(), ResUtil.getString(getContext(), R.string.register_phone_empty));
                        return;
                    }
                    if (StringUtils.isEmpty(verificationCode)) {
                        ToastUtil.showToast(getContext(), ResUtil.getString(getContext(), R.string.register_code_empty));
                        return;
                    }

                    showLoading();
                    ((AccountBindContract.Presenter) presenter).bindWithInfo(phone, areaCode, verificationCode, pwd);
                }
                break;
            case R.id.tv_login_agreement:
                Navigator.openWebViewUrlG(getContext());
                break;
            case R.id.tv_privacy_agreement:
                Navigator.openWebViewUrlF(getContext());
                break;
            // Flips the flag, then shows either the masked or the plain password with the matching
            // eye icon; the first tap reveals the text.
            case R.id.iv_reginster_show_pasd:
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    ivReginsterShowPasd.setImageResource(R.drawable.login_pasd_eyes_closed);
                    cetRegisterPhonePasd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivReginsterShowPasd.setImageResource(R.drawable.login_pasd_eyes);
                    cetRegisterPhonePasd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            // Forms 5 and 6 close the whole host activity; the others go back one step and record
            // an unsuccessful retrieval.
            case R.id.iv_register_close://关闭
                if (form == 5 || form == 6) {
                    getHostActivity().finish();
                } else {
                    getHostActivity().goBack();
                    trackRetrieveResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called once a code request goes through: starts the 60 s countdown and names text or voice
     * according to the codeType set by the last tap.
     */
    @Override
    public void onBindStarted() {
        startCountDown();
        if (codeType == valueZero) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.sms_code_sent));
        } else {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.voice_code_sent));
        }
    }

    /**
     * For a logged-in user in form 5, logs out, stores phone and areaCode as the login pair, opens
     * RegisterAndLoginActivity and finishes every other activity. Logged-out users go to
     * LoginsFragment with the same pair.
     */
    @Override
    public void onSmsSent() {
        if (UserStore.isLoggedIn()) {
            if (form == 5) {
                MyApplication.getInstance().logout();
                // These keys are the ones the send handler reads for forms 3 and 6.
                PreferenceStore.putString(((AccountBindContract.View2) getMvpView()).getContext(), "login_phone", phone);
                PreferenceStore.putString(((AccountBindContract.View2) getMvpView()).getContext(), "login_code", areaCode);
                Intent loginIntent = new Intent(getContext(), RegisterAndLoginActivity.class);
                startActivity(loginIntent);
                AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
            }
        } else {
            if (form == 4 && !TextUtils.isEmpty(channel)) {
                new EventTracker().event("retrieve").put("loginMode", channel).put("retrieveok", "true")
                        .put("retrieveResult", "更换绑定").track();
            }
            openLoginsFragment(areaCode, phone);
        }

    }

    /**
     * Any visible earlier dialog is dismissed first; the new one shows areaCode joined to phone,
     * and both of its buttons only dismiss it.
     */
    @Override
    public void onBindSuccess() {
        if (null != changePhoneDialog && changePhoneDialog.isShowing()) {
            changePhoneDialog.dismiss();
            changePhoneDialog = null;
        }
        changePhoneDialog = new CommonDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.bind_dialog_title))
                .setContent(ResUtil.getString(R.string.bind_dialog_content, areaCode + phone))
                .setNegativeButton(getResources().getString(R.string.bind_dialog_negative), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != changePhoneDialog) {
                            changePhoneDialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(getResources().getString(R.string.bind_dialog_positive), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != changePhoneDialog) {
                            changePhoneDialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Its only button dismisses the dialog and copies a fixed text resource to the clipboard.
     */
    public void showSwitchAccountDialog() {
        if (null != switchAccountDialog && switchAccountDialog.isShowing()) {
            switchAccountDialog.dismiss();
            switchAccountDialog = null;
        }
        switchAccountDialog = new CommonDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.switch_account_title))
                .setContent(getResources().getString(R.string.switch_account_content))
                .setNeutralButton(getResources().getString(R.string.switch_account_copy), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (switchAccountDialog != null) {
                            switchAccountDialog.dismiss();
                        }
                        copyToClipboard(ResUtil.getString(R.string.switch_account_copy_text));
                    }
                })
                .show();
    }

    /**
     * The clip has no label; the host activity supplies the clipboard service.
     */
    private void copyToClipboard(String textToCopy) {
        ClipboardManager clipboard = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, textToCopy);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Forms 5 and 6 finish the activity. Others store the login pair, finish every activity except
     * RegisterAndLoginActivity, then start MainActivity.
     */
    @Override
    public void onBindFailed() {
        ToastUtil.showToast(getContext(), ResUtil.getString(getContext(), R.string.bind_phone_success));
        if (form == 5 || form == 6) {
            getHostActivity().finish();
        } else {
            if (form == 2 && !TextUtils.isEmpty(channel)) {
                new EventTracker().event("retrieve").put("loginMode", channel).put("retrieveok", "true")
                        .put("retrieveResult", "设置密码").track();
            }
            // Any phone containing "+86" loses its first three characters before being stored, so
            // a number such as "+861234" is saved as "1234".
            if (!TextUtils.isEmpty(phone) && phone.contains("+86")) {
                phone = phone.substring(3, phone.length());
            }
            PreferenceStore.putString(((AccountBindContract.View2) getMvpView()).getContext(), "login_phone", phone);
            PreferenceStore.putString(((AccountBindContract.View2) getMvpView()).getContext(), "login_code", areaCode);

            AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
            Intent intent = new Intent(getContext(), MainActivity.class);
            startActivity(intent);
        }

    }


    @Override
    public void onStepComplete() {

    }

    /**
     * Form 2 with a channel records a successful retrieval before the result is read; a null
     * entity or empty use_type does nothing else.
     */
    @Override
    public void onBindResult(ValidatePasswordResultEntity data) {
        if (form == 2 && !TextUtils.isEmpty(channel)) {
            new EventTracker().event("retrieve").put("loginMode", channel).put("retrieveok", "true")
                    .put("retrieveResult", "设置密码").track();
        }
        if (null != data) {
            String type = data.getUse_type();
            if (!TextUtils.isEmpty(type)) {
                // use_type picks the next step: 5 goes by form (1 to the switch dialog, others to
                // the unregistered dialog), 1 opens login with the bound phone, 2 the
                // bound-account dialog, 6 the switch dialog, 4 the find-account dialog; other
                // values do nothing.
                int valueOfType = ValueOf.toInt(type);
                switch (valueOfType) {
                    case 5:
                        if (form == 1) {
                            showSwitchAccountDialog();
                        } else {
                            showUnregisteredDialog(data);
                        }
                        break;
                    case 1:
                        openLoginsFragment(areaCode, data.getBind_user_unique_phone());
                        break;
                    case 2:
                        showBoundAccountDialog(data);
                        break;
                    case 6:
                        showSwitchAccountDialog();
                        break;
                    case 4:
                        showFindAccountDialog(data);
                        break;
                    default:
                        break;
                }
            }
        }


    }

    /**
     * Confirming opens FindInformationFragment with the same result entity on top of this
     * fragment.
     */
    private void showFindAccountDialog(final ValidatePasswordResultEntity data) {
        if (registeredAccountDialog != null) {
            registeredAccountDialog.dismiss();
        }
        registeredAccountDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.find_account_title))
                .setContent(ResUtil.getString(R.string.find_account_content, data.getRegister_user_username()))
                .setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (registeredAccountDialog != null && registeredAccountDialog.isShowing()) {
                            registeredAccountDialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(getResources().getString(R.string.find_account_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (registeredAccountDialog != null && registeredAccountDialog.isShowing()) {
                            registeredAccountDialog.dismiss();
                        }
                        FindInformationFragment findInformationFragment = FindInformationFragment.newInstance(data);
                        getHostActivity().addFragment(findInformationFragment);
                    }
                })
                .show();
    }

    /**
     * Confirming opens a new form 2 instance with the current phone, which that instance shows
     * read-only with the default code in front.
     */
    private void showBoundAccountDialog(final ValidatePasswordResultEntity data) {
        if (boundAccountDialog != null) {
            boundAccountDialog.dismiss();
        }
        boundAccountDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.bound_account_title))
                .setContent(ResUtil.getString(R.string.bound_account_content, data.getBind_user_username()))
                .setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (boundAccountDialog != null && boundAccountDialog.isShowing()) {
                            boundAccountDialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(getResources().getString(R.string.bound_account_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (boundAccountDialog != null && boundAccountDialog.isShowing()) {
                            boundAccountDialog.dismiss();
                        }
                        openBindPhoneFragment(2, phone);
                    }
                })
                .show();
    }

    /**
     * Confirming opens a new form 4 instance with no phone, so the user types the new number
     * there.
     */
    private void showUnregisteredDialog(ValidatePasswordResultEntity data) {
        if (unregisteredDialog != null) {
            unregisteredDialog.dismiss();
        }
        unregisteredDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.unregistered_title))
                .setContent(ResUtil.getString(R.string.unregistered_content, data.getRegister_user_username()))
                .setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (unregisteredDialog != null && unregisteredDialog.isShowing()) {
                            unregisteredDialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(getResources().getString(R.string.unregistered_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unregisteredDialog != null && unregisteredDialog.isShowing()) {
                            unregisteredDialog.dismiss();
                        }
                        openBindPhoneFragment(4, null);
                    }
                })
                .show();
    }

    /**
     * Replaces this fragment rather than adding on top, unlike openBindPhoneFragment.
     */
    private void openLoginsFragment(String areaCode, String phone) {
        LoginsFragment loginsFragment = LoginsFragment.newInstance(areaCode, phone);
        getHostActivity().replaceFragment(loginsFragment);
    }

    /**
     * Adds the new instance through the host's addFragment; its flow comes only from form and
     * phone.
     */
    private void openBindPhoneFragment(int form, String phone) {
        BindPhoneFragment unregisteredFragment = BindPhoneFragment.newInstanceWithPhone(form, phone);
        getHostActivity().addFragment(unregisteredFragment);
    }

}
