/*
 * Runs one phone-and-verification-code screen whose labels, editable fields and final request
 * depend on the integer form passed to newInstance (values 1 to 6 are handled). initViews runs
 * from onActivityCreated, after ButterKnife has bound the views in onCreateView. It lays out the
 * screen, adds text watchers that turn the submit button on and off, and settles countryCode. The
 * code-request and submit clicks normalize phone and countryCode, then call the presenter through
 * bindByCode, bindThirdParty or bindWithInfo. The presenter answers through the View2 callbacks,
 * which start the resend countdown, show dialogs, save phone and code to PreferenceStore, or move
 * on to other fragments and activities; phone, countryCode, savedPhone and sendType are fields, so
 * each reply reads whatever the triggering click left in them.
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
 * Serves as the View2 side of AccountBindContract: the presenter from createPresenter reports back
 * through onBindStarted, onSmsSent, onBindSuccess, onBindFailed and onBindResult, and calls
 * showError and isAlived.
 */
public class UpdataPassWordFragment extends BaseMvpFragment implements AccountBindContract.View2 {
        public static final String TAG = UpdataPassWordFragment.class.getSimpleName();
        @BindView(R.id.iv_register_close)
        ImageView ivRegisterClose;
        @BindView(R.id.tv_login_register_show)
        TextView tvLoginRegisterShow;
        @BindView(R.id.dtv_register_phone_country_code)
        DrawableTextView dtvRegisterPhoneCountryCode;
        @BindView(R.id.cet_register_phone)
        ClearEditText cetRegisterPhone;
        @BindView(R.id.cet_register_phone_pasd)
        ClearEditText cetRegisterPhonePasd;
        @BindView(R.id.inc_repasd)
        View incRepasd;
        @BindView(R.id.tv_phone_show)
        TextView tvPhoneShow;
        @BindView(R.id.cet_register_phone_verification)
        ClearEditText cetRegisterPhoneVerification;
        @BindView(R.id.tv_register_get_voice_code)
        TextView tvRegisterGetVoiceCode;
        @BindView(R.id.tv_register_get_no_code)
        TextView tvRegisterGetNoCode;
        @BindView(R.id.tv_register)
        TextView tvRegister;
        @BindView(R.id.tv_bind_phone_send_verification_code)
        TextView tvBindPhoneSendVerificationCode;
        /**
         * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, and after
         * that the timer callbacks find the bound button field empty and skip their updates.
         */
        Unbinder unbinder;
        @BindView(R.id.iv_reginster_show_pasd)
        ImageView ivReginsterShowPasd;
        @BindView(R.id.tv_login_agreement)
        TextView tvLoginAgreement;

        /**
         * Dialling code, which may also hold the display text of the country view. It starts from
         * the mAreaCode argument and is replaced at the end of initViews by syncCountryCode, by
         * the country picker result, or by the click handlers while it still equals the a_1314
         * text.
         */
        private String countryCode;
        /**
         * Number used by requests and replies. Each click overwrites it from the phone field, or
         * for forms 3 and 6 from the "login_phone" preference. For form 2 its first three
         * characters are dropped. Reply callbacks such as onSmsSent and onBindFailed then read
         * whatever value the last click left.
         */
        private String phone;
        /**
         * Stored number. initViews takes it from UserStore for forms 3 to 6 when logged in, and
         * the code-request clicks for forms 3 and 6 take it from the "login_phone" preference. The
         * submit click falls back to it only when the phone field is empty.
         */
        private String savedPhone;
        /**
         * Screen mode taken from the mForm argument; initViews, the click handler,
         * reportRetrieveEvent and most callbacks branch on it.
         */
        private int form;
        /**
         * The "login_code" preference, read together with the saved phone; for form 6 it replaces
         * countryCode when countryCode still equals the a_1314 text.
         */
        private String loginCode;
        /**
         * Comes from the mUserId argument; the form 4 or 5 submit replaces it with
         * UserStore.getHxUserId() when a user is logged in.
         */
        private String userId;
        /**
         * Used as the loginMode value of "retrieve" analytics events; each event is sent only when
         * this is non-empty.
         */
        private String channel;
        private String verificationCode;
        /**
         * Each dialog field keeps the last dialog built, so the next call can dismiss it before
         * building a new one and the dialog's own button listeners can dismiss it.
         */
        private CommonDialog phoneConfirmDialog;
        private CommonDialog bindUserDialog;
        private CommonDialog existingUserDialog;
        private CommonDialog registerPromptDialog;
        private CommonDialog unbindDialog;


        private final int defaultForm = 1;
        private final int noneForm = 0;
        /**
         * 0 for the tv_bind_phone_send_verification_code button and 1 for
         * tv_register_get_voice_code. It is set just before bindByCode, and onBindStarted reads it
         * to choose between the a_0335 and a_0336 toasts.
         */
        private int sendType;
        private final int pendingForm = 1;

        /**
         * The object returned here is cast to AccountBindContract.Presenter at every request, so
         * newPresenter has to keep returning that type.
         */
        @Override
        public MvpPresenter createPresenter() {
                return newPresenter();
        }

        @Override
        public String getFragmentTag() {
                return TAG;
        }

        /**
         * Puts only mForm and mPhone into the arguments. onCreate also reads mUserId, mChannel and
         * mAreaCode, which are therefore null for fragments built by this method, including those
         * opened from the dialogs below.
         */
        public static UpdataPassWordFragment newInstance(int form, String phone) {
                UpdataPassWordFragment fragment = new UpdataPassWordFragment();
                Bundle args = new Bundle();
                args.putInt("mForm", form);
                args.putString("mPhone", phone);
                fragment.setArguments(args);
                return fragment;
        }

        /**
         * 创建Presenter
         */
        public AccountBindContract.Presenter newPresenter() {
                return new ReloginPresenter();
        }

        @Override
        public void showError(String e) {
                ToastUtil.showToast(getContext(), e);
        }

        /**
         * Reports whether the fragment is still attached to an activity, through isAdded(); it
         * turns false once the fragment is removed.
         */
        @Override
        public boolean isAlived() {
                return isAdded();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Reads the arguments once per creation; the screen setup that needs views waits
                // for initViews, because nothing is bound yet at this point.
                form = getArguments().getInt("mForm");
                phone = getArguments().getString("mPhone");
                this.userId = getArguments().getString("mUserId");
                this.channel = getArguments().getString("mChannel");
                this.countryCode = getArguments().getString("mAreaCode");
        }

        @Override
        @Nullable
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.fragment_new_updata_psd, container, false);
                // The binding has to happen here, before onActivityCreated calls initViews, which
                // uses the bound views without null checks.
                unbinder = ButterKnife.bind(this, view);
                return view;
        }

        /**
         * Starts true to match the PasswordTransformationMethod applied in initViews; each click
         * on the eye icon flips it and swaps both the icon and the transformation.
         */
        private boolean passwordHidden = true;

        private void initViews() {
                // Uses countryCode as read from the arguments; onActivityResult calls this again
                // after the country picker returns.
                updatePhoneLengthFilter();
                ivRegisterClose.setVisibility(View.VISIBLE);
                // Form 1 keeps the phone field and country picker editable; form 2 shows a fixed
                // prefixed number with the picker disabled; forms 3 and 6 show a disabled and
                // possibly masked number; forms 4 and 5 hide incRepasd and describe the number in
                // tvPhoneShow. Any other value skips this setup, and only the common steps below
                // run.
                switch (form) {
                        case 1:
                                tvLoginRegisterShow.setText(R.string.a_2260);
                                tvRegister.setText(R.string.a_2259);
                                // "+".contains(phone) is true only when phone is "" or "+".
                                // Together with the isEmpty test, this prefills the field with any
                                // phone other than "+".
                                if (!TextUtils.isEmpty(phone)&&!"+".contains(phone)) {
                                    cetRegisterPhone.setText(phone);
                                }
                                if (!TextUtils.isEmpty(countryCode)) {
                                    dtvRegisterPhoneCountryCode.setText(countryCode);
                                }


                                break;
                        case 2:
                                tvLoginRegisterShow.setText(R.string.a_0477);
                                dtvRegisterPhoneCountryCode.setCompoundDrawables(null, null, null, null);
                                dtvRegisterPhoneCountryCode.setText(R.string.a_1314);
                                dtvRegisterPhoneCountryCode.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                                dtvRegisterPhoneCountryCode.setClickable(false);
                                if (!TextUtils.isEmpty(phone)&&!"+".contains(phone)) {
                                    cetRegisterPhone.setText(ResUtil.getString(R.string.a_2334) + phone);
                                } else if (!TextUtils.isEmpty(phone)) {
                                    cetRegisterPhone.setText(ResUtil.getString(R.string.a_2334) + phone);
                                }
                                // The field is read-only for form 2. The code-request clicks later
                                // read this text back and drop its first three characters before
                                // sending.
                                cetRegisterPhone.setEnabled(false);
                                cetRegisterPhone.setFocusable(false);
                                cetRegisterPhone.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                                tvRegister.setText(R.string.a_0477);
                                break;
                        case 3:
                        case 6:
                                tvLoginRegisterShow.setText(R.string.a_2259);
                                tvRegister.setText(R.string.a_2259);
                                dtvRegisterPhoneCountryCode.setCompoundDrawables(null, null, null, null);
                                dtvRegisterPhoneCountryCode.setText(R.string.a_1314);
                                dtvRegisterPhoneCountryCode.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                                dtvRegisterPhoneCountryCode.setClickable(false);
                                // When logged in, the stored number from UserStore is shown
                                // masked; otherwise the phone argument is shown as it is, possibly
                                // null.
                                if (UserStore.isLoggedIn()) {
                                        savedPhone = UserStore.getUniquePhone();
                                        if (!StringUtils.isEmpty(savedPhone) && !"+".contains(savedPhone)) {
                                                // Each run of eleven digits keeps its first three
                                                // and last four digits: "12345678901" becomes
                                                // "123****8901". A value with no eleven consecutive
                                                // digits is shown unchanged.
                                                String maskedPhone = savedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                                                cetRegisterPhone.setText(maskedPhone);
                                        }
                                } else {
                                        cetRegisterPhone.setText(phone);
                                }

                                cetRegisterPhone.setTextColor(ResUtil.getColor(R.color.color_B8BDC6));
                                // The field stays disabled. For forms 3 and 6 the code-request
                                // clicks take the number from the "login_phone" preference rather
                                // than from this text.
                                cetRegisterPhone.setEnabled(false);
                                cetRegisterPhone.setFocusable(false);
                                break;
                        case 4:
                        case 5:
                                tvLoginRegisterShow.setText(R.string.a_1000130);
                                tvRegister.setText(R.string.a_1000132);
                                // Forms 4 and 5 hide incRepasd and show tvPhoneShow, which carries
                                // the masked stored number when logged in and a generic text
                                // otherwise.
                                incRepasd.setVisibility(View.GONE);
                                tvPhoneShow.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(countryCode)) {
                                        dtvRegisterPhoneCountryCode.setText(countryCode);
                                }
                                if (UserStore.isLoggedIn()) {
                                        savedPhone = UserStore.getUniquePhone();
                                        if (!StringUtils.isEmpty(savedPhone) && !"+".contains(savedPhone)) {
                                                String maskedPhone = savedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                                                tvPhoneShow.setText(ResUtil.getString(R.string.a_1000131, maskedPhone));
                                        }
                                } else {
                                        tvPhoneShow.setText(ResUtil.getString(R.string.a_1000143));
                                }
                                break;
                }
                // Runs after ButterKnife has attached the click listeners, so the submit button
                // ignores taps until one of the watchers below makes it clickable again.
                tvRegister.setClickable(false);
                EditTextFormator.formatPhoneEditText(cetRegisterPhone);
                ImeHelper.hideKeyboard(cetRegisterPhone);
                cetRegisterPhonePasd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                cetRegisterPhone.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s == null) return;
                                // Fills countryCode only while it is empty, so a code from the
                                // arguments or the picker is never overwritten while typing. Forms
                                // 3 and 6 take the a_2334 text instead of what the country view
                                // shows.
                                if (TextUtils.isEmpty(countryCode) && dtvRegisterPhoneCountryCode.getText() != null && dtvRegisterPhoneCountryCode.getText().toString() != null) {
                                        if (form == 3|| form == 6) {
                                                countryCode = ResUtil.getString(R.string.a_2334);
                                        } else {
                                                countryCode = dtvRegisterPhoneCountryCode.getText().toString();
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

                cetRegisterPhoneVerification.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s == null) return;
                                // Forms 4 and 5 need at least four code characters (length > 3) to
                                // enable submit; for other forms this watcher leaves the button
                                // alone.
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

                cetRegisterPhonePasd.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s == null) return;

                                // Six or more password characters (length > 5) enable submit for
                                // every form. Both this watcher and the code watcher write to the
                                // same button, so the most recent edit to either field decides its
                                // state.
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

                // Overwrites countryCode with the current text of the country view, or with the
                // a_2334 text for forms 3 and 6. For form 2 this makes it the a_1314 text, which
                // the click handlers later replace.
                countryCode = syncCountryCode();
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                // initViews runs here because onCreateView has already bound every view this
                // fragment uses.
                initViews();
        }

        private CountDownTimer countDownTimer = null;

        /**
         * Starts a 60-second countdown that ticks once a second. onBindStarted calls it after each
         * code request is accepted, and the new timer replaces the reference to any earlier one.
         */
        private void startCountDown() {
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                                // The null checks matter because the timer can keep running after
                                // onDestroyView has unbound the views.
                                if (tvBindPhoneSendVerificationCode != null) {
                                        tvBindPhoneSendVerificationCode.setEnabled(false);
                                        // Shows whole seconds left: with 42,300 ms remaining,
                                        // 42300 / 1000 gives 42, shown as "42s".
                                        tvBindPhoneSendVerificationCode.setText((millisUntilFinished / 1000) + "s");
                                }

                        }

                        @Override
                        public void onFinish() {
                                if (tvBindPhoneSendVerificationCode != null) {
                                        tvBindPhoneSendVerificationCode.setEnabled(true);
                                        // Turns the send button back on and restores its a_0327
                                        // label once the minute is up, or when cancelCountDown
                                        // calls this directly.
                                        tvBindPhoneSendVerificationCode.setText(getString(R.string.a_0327));
                                }
                        }
                }.start();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Acts only on RESULT_OK; request code 1 is the one used when onViewClicked
                // launches SelectCountryActivity.
                if (resultCode == Activity.RESULT_OK) {
                        // 1：选择国家区号的请求
                        if (requestCode == 1) {
                                Bundle bundle = data.getExtras();
                                if (bundle != null) {
                                        // Prepends "+" to the returned value, so "44" becomes
                                        // "+44". It then reapplies the length limit and recolours
                                        // the submit button for the new code.
                                        countryCode = "+" + bundle.getString("return_code");
                                        updatePhoneLengthFilter();
                                        updatePhoneValidity(countryCode);
                                }
                        }
                }
        }

        /**
         * Changes only the background of tvRegister, not whether it is clickable. It also writes
         * the code onto the country view so the display matches the field.
         */
        private void updatePhoneValidity(String countryCode) {
                if (cetRegisterPhone != null && cetRegisterPhone.getText() != null && cetRegisterPhone.getText().toString() != null) {
                        boolean validity = StringUtils.isMobileNumLegalNew(countryCode, cetRegisterPhone.getText().toString());
                        if (validity) {
                                tvRegister.setBackgroundResource(R.drawable.btn_red_selector);
                        } else {
                                tvRegister.setBackgroundResource(R.drawable.btn_red_disable);
                        }
                }
                if (dtvRegisterPhoneCountryCode != null) {
                        dtvRegisterPhoneCountryCode.setText(countryCode);
                }
        }

        /**
         * Returns null, and leaves the field as it was, only when the country view or its text is
         * null; otherwise it sets countryCode and returns the same value.
         */
        private String syncCountryCode() {
                if (dtvRegisterPhoneCountryCode != null && dtvRegisterPhoneCountryCode.getText() != null && dtvRegisterPhoneCountryCode.getText().toString() != null) {
                        if (form == 3|| form == 6) {
                                countryCode = ResUtil.getString(R.string.a_2334);
                        } else {
                                countryCode = dtvRegisterPhoneCountryCode.getText().toString();
                        }
                } else {
                        return null;
                }

                return countryCode;

        }

        /**
         * Limits the phone field to 11 characters when countryCode equals the a_2334 text,
         * ignoring case, and to 20 otherwise. setFilters replaces the field's whole filter array
         * each time it is called.
         */
        private void updatePhoneLengthFilter() {
                if (ResUtil.getString(R.string.a_2334).equalsIgnoreCase(countryCode)) {
                        if (cetRegisterPhone != null)
                                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                        if (cetRegisterPhone != null)
                                cetRegisterPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
        }

        @Override
        public void onDestroyView() {
                super.onDestroyView();
                // The views are unbound before the countdown is cancelled, so the onFinish call
                // inside cancelCountDown finds the button field empty and skips it.
                unbinder.unbind();
                cancelCountDown();
        }

        /**
         * CountDownTimer.cancel does not call onFinish, so onFinish is called here directly to
         * re-enable the send button and restore its label; the timer reference is kept.
         */
        private void cancelCountDown() {
                if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                }
        }

        /**
         * Sends a "retrieve" event with retrieveok "false" only for form 4 and form 2, and only
         * when channel is non-empty; forms 1, 3, 5 and 6 send nothing. The close button calls this
         * for forms other than 5 and 6.
         */
        public void reportRetrieveEvent() {
                if (form == 4) {
                        if (!TextUtils.isEmpty(channel)) {
                                new EventTracker().event("retrieve").put("loginMode", channel).put("retrieveok", "false").put("retrieveResult", "更换绑定").track();
                        }
                } else if (form == 5) {

                } else if (form == 1) {

                } else if (form == 3|| form == 6) {

                } else if (form == 2) {
                        if (!TextUtils.isEmpty(channel)) {
                                new EventTracker().event("retrieve").put("loginMode", channel).put("retrieveok", "false").put("retrieveResult", "设置密码").track();
                        }
                }
        }



        @OnClick({ R.id.iv_register_close, R.id.dtv_register_phone_country_code, R.id.tv_register_get_voice_code, R.id.tv_register_get_no_code, R.id.tv_bind_phone_send_verification_code, R.id.iv_reginster_show_pasd, R.id.tv_register, R.id.tv_login_agreement, R.id.tv_privacy_agreement})
        public void onViewClicked(View view) {
                switch (view.getId()) {
                        case R.id.iv_register_close:
                                // Forms 5 and 6 finish the whole host activity; other forms go
                                // back one step and report the retrieve event.
                                if (form == 5 || form == 6) {
                                        getHostActivity().finish();
                                } else {
                                        getHostActivity().goBack();
                                        reportRetrieveEvent();
                                }
                                break;
                        case R.id.dtv_register_phone_country_code:
                                //需要手动释放资源
                                cancelCountDown();
                                //跳转到选择器
                                if (cetRegisterPhone != null) {
                                        Editable editable = cetRegisterPhone.getText();
                                        if (editable != null) {
                                                phone = editable.toString();
                                        }
                                }
                                Intent intent = new Intent(getContext(), SelectCountryActivity.class);
                                startActivityForResult(intent, 1);
                                break;
                        case R.id.iv_reginster_show_pasd:
                                // Flips the flag, then matches both the eye icon and the field's
                                // transformation to it; HideReturnsTransformationMethod makes the
                                // password visible.
                                passwordHidden = !passwordHidden;
                                if (passwordHidden) {
                                        ivReginsterShowPasd.setImageResource(R.drawable.login_pasd_eyes_closed);
                                        cetRegisterPhonePasd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                } else {
                                        ivReginsterShowPasd.setImageResource(R.drawable.login_pasd_eyes);
                                        cetRegisterPhonePasd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                                }
                                break;
                        case R.id.tv_register_get_voice_code:
                                //获取数据
                                if (form == 3|| form == 6) {
                                        savedPhone = PreferenceStore.getString(MyApplication.getInstance(), "login_phone", "");
                                        loginCode = PreferenceStore.getString(MyApplication.getInstance(), "login_code", "");
                                        if (!TextUtils.isEmpty(savedPhone)) {
                                                phone = savedPhone;
                                        }
                                } else {
                                        phone = cetRegisterPhone.getText().toString().trim();
                                }
                                // If phone is still empty after the steps above, the a_0450 toast
                                // is shown and nothing is sent.
                                if (TextUtils.isEmpty(phone)){
                                        ToastUtil.showToast(getContext(), getString(R.string.a_0450));
                                        return;
                                }
                                // The a_1314 display text becomes loginCode for form 6 and the
                                // a_2334 text for every other form; countryCode must be non-null
                                // by this point.
                                if (form == 6) {
                                        if (countryCode.equals(ResUtil.getString(R.string.a_1314))) {
                                                countryCode = loginCode;
                                        }
                                } else {
                                        if (countryCode.equals(ResUtil.getString(R.string.a_1314))) {
                                                countryCode = ResUtil.getString(R.string.a_2334);
                                        }
                                }
                                // Form 2 drops the first three characters, which are the part
                                // prepended in initViews when the a_2334 text is that long. A
                                // phone shorter than three characters makes substring throw.
                                if (form == 2) {
                                        phone = phone.substring(3, phone.length());
                                }
                                // The number's format is checked only when the code is the a_2334
                                // text; numbers with any other code are sent unchecked.
                                if (!TextUtils.isEmpty(countryCode) && countryCode.equals(ResUtil.getString(R.string.a_2334))) {
                                        if (!StringUtils.isMobileNumLegalNew(countryCode, phone)) {
                                                ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                                                return;
                                        }
                                }
                                // sendType 1 marks this as the tv_register_get_voice_code request,
                                // so onBindStarted shows a_0336. showLoading runs before the
                                // presenter call.
                                sendType = 1;
                                showLoading();
                                // Form 2 sends only the number; every other form sends countryCode
                                // and phone joined with no separator, so "+44" and "123456" become
                                // "+44123456".
                                if (form == 2) {
                                        ((AccountBindContract.Presenter) presenter).bindByCode(phone, sendType);
                                } else {
                                        ((AccountBindContract.Presenter) presenter).bindByCode(countryCode + phone, sendType);
                                }
                                break;
                        case R.id.tv_bind_phone_send_verification_code:
                                //获取数据
                                if (form == 3|| form == 6) {
                                        savedPhone = PreferenceStore.getString(MyApplication.getInstance(), "login_phone", "");
                                        loginCode = PreferenceStore.getString(MyApplication.getInstance(), "login_code", "");
                                        if (!TextUtils.isEmpty(savedPhone)) {
                                                phone = savedPhone;
                                        }
                                } else {
                                        phone = cetRegisterPhone.getText().toString().trim();
                                }
                                if (TextUtils.isEmpty(phone)){
                                        ToastUtil.showToast(getContext(), getString(R.string.a_0450));
                                        return;
                                }
                                if (form == 6) {
                                        if (countryCode.equals(ResUtil.getString(R.string.a_1314))) {
                                                countryCode = loginCode;
                                        }
                                } else {
                                        if (countryCode.equals(ResUtil.getString(R.string.a_1314))) {
                                                countryCode = ResUtil.getString(R.string.a_2334);
                                        }
                                }
                                if (form == 2) {
                                        phone = phone.substring(3, phone.length());
                                }
                                if (!TextUtils.isEmpty(countryCode) && countryCode.equals(ResUtil.getString(R.string.a_2334))) {
                                        if (!StringUtils.isMobileNumLegalNew(countryCode, phone)) {
                                                ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                                                return;
                                        }
                                }
                                sendType = 0;
                                showLoading();
                                if (form == 2) {
                                        ((AccountBindContract.Presenter) presenter).bindByCode(phone, sendType);
                                } else {
                                        ((AccountBindContract.Presenter) presenter).bindByCode(countryCode + phone, sendType);
                                }
                                break;
                        case R.id.tv_register:
                                //获取数据
                                if (countryCode.equals(ResUtil.getString(R.string.a_1314))) {
                                        countryCode = ResUtil.getString(R.string.a_2334);
                                }
                                phone = cetRegisterPhone.getText().toString().trim();
                                if (TextUtils.isEmpty(phone) && !TextUtils.isEmpty(savedPhone))
                                        phone = savedPhone;
                                // The verification code is taken untrimmed, unlike the phone
                                // number.
                                verificationCode = cetRegisterPhoneVerification.getText().toString();
                                // Forms 4 and 5 check the number against countryCode, then send
                                // only when a code is present; an empty code does nothing and
                                // shows no toast. The logged-in user's id replaces userId, and the
                                // last argument is always 2.
                                if (form == 4 || form == 5) {
                                        if (!StringUtils.isMobileNumLegalNew(countryCode, phone)) {
                                                ToastUtil.showToast(getContext(), getString(R.string.a_0313));
                                                return;
                                        }
                                        if (!TextUtils.isEmpty(verificationCode)) {
                                                if (UserStore.isLoggedIn()) {
                                                        userId = UserStore.getHxUserId();
                                                }

                                                ((AccountBindContract.Presenter) presenter).bindThirdParty(form, userId, countryCode, phone, verificationCode, 2);
                                        }
                                } else {
                                        // Other forms need both a phone and a code (toasts a_1625
                                        // and a_1624). The password is passed as typed, because
                                        // only the watcher's six-character rule guards the button.
                                        String password = cetRegisterPhonePasd.getText().toString();
                                        if (StringUtils.isEmpty(phone)) {
                                                ToastUtil.showToast(getContext(), ResUtil.getString(getContext(), R.string.a_1625));
                                                return;
                                        }
                                        if (StringUtils.isEmpty(verificationCode)) {
                                                ToastUtil.showToast(getContext(), ResUtil.getString(getContext(), R.string.a_1624));
                                                return;
                                        }
                                        showLoading();
                                        ((AccountBindContract.Presenter) presenter).bindWithInfo(phone, countryCode, verificationCode, password);
                                }
                                break;
                        case R.id.tv_login_agreement:
                                // Opens a web page through Navigator; the two agreement links use
                                // different Navigator methods.
                                Navigator.openWebViewUrlG(getContext());
                                break;
                        case R.id.tv_privacy_agreement:
                                Navigator.openWebViewUrlF(getContext());
                                break;
                }
        }

        /**
         * Called once the presenter accepts a code request. It starts the resend countdown and
         * picks the toast that matches the button recorded in sendType.
         */
        @Override
        public void onBindStarted() {
                startCountDown();
                if (sendType == 0) {
                        ToastUtil.showToast(getContext(), getResources().getString(R.string.a_0335));
                } else {
                        ToastUtil.showToast(getContext(), getResources().getString(R.string.a_0336));
                }

        }

        /**
         * When logged in, only form 5 acts: it logs out, stores phone and countryCode as
         * "login_phone" and "login_code", starts RegisterAndLoginActivity and finishes every other
         * activity. When not logged in, form 4 tracks a successful retrieve, and every form then
         * replaces this screen with the login fragment.
         */
        @Override
        public void onSmsSent() {
                if (UserStore.isLoggedIn()) {
                        if (form == 5) {
                                // 登出帐号
                                MyApplication.getInstance().logout();
                                // The preferences are written after logout, so the next login
                                // screen can read this number and code.
                                PreferenceStore.putString(((AccountBindContract.View2) getMvpView()).getContext(), "login_phone", phone);
                                PreferenceStore.putString(((AccountBindContract.View2) getMvpView()).getContext(), "login_code", countryCode);
                                startActivity(new Intent(getContext(), RegisterAndLoginActivity.class));
                                AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
                        }
                } else {
                        // 跳转进登陆界面
                        if (form == 4) {
                                if (!TextUtils.isEmpty(channel)) {
                                        new EventTracker().event("retrieve").put("loginMode", channel).put("retrieveok", "true").put("retrieveResult", "更换绑定").track();
                                }
                        }
                        openLogins(countryCode, phone);
                }

        }

        @Override
        public void onStepComplete() {

        }

        /**
         * Dismisses any confirmation still showing and builds a new one whose content includes
         * countryCode + phone. Both of its buttons only close the dialog.
         */
        @Override
        public void onBindSuccess() {
                if (phoneConfirmDialog != null && phoneConfirmDialog.isShowing()) {
                        phoneConfirmDialog.dismiss();
                        phoneConfirmDialog = null;
                }

                phoneConfirmDialog = new CommonDialog.Builder(getContext())
                        .setTitle(getResources().getString(R.string.a_0112))
                        .setContent(ResUtil.getString(R.string.a_1000148, countryCode + phone))
                        .setNegativeButton(getResources().getString(R.string.a_0160),
                                new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (phoneConfirmDialog != null) {
                                                        phoneConfirmDialog.dismiss();
                                                }
                                        }
                                }).setPositiveButton(getResources().getString(R.string.a_0339),
                                new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (phoneConfirmDialog != null) {
                                                        phoneConfirmDialog.dismiss();
                                                }
                                        }
                                })
                        .show();
        }

        /**
         * Shows a dialog with a single neutral button, which closes it and copies the a_1000152
         * text to the clipboard.
         */
        public void showUnbindDialog() {
                if (unbindDialog != null && unbindDialog.isShowing()) {
                        unbindDialog.dismiss();
                        unbindDialog = null;
                }

                unbindDialog = new CommonDialog.Builder(getContext())
                        .setTitle(getResources().getString(R.string.a_1000144))
                        .setContent(getResources().getString(R.string.a_1000145))
                        .setNeutralButton(getResources().getString(R.string.a_1000146),
                                new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (unbindDialog != null) {
                                                        unbindDialog.dismiss();
                                                }
                                                // 复制文案到剪贴板
                                                copyToClipboard(ResUtil.getString(R.string.a_1000152));
                                        }
                                }).show();
        }

        /**
         * Uses the host activity's system clipboard and stores the text as a plain-text clip with
         * a null label.
         */
        private void copyToClipboard(String text) {
                // 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, text);
                clipboard.setPrimaryClip(clip);
        }

        /**
         * Shows the a_2261 toast. Forms 5 and 6 then just finish the host activity. Other forms
         * track form 2, normalize and save the number and code, finish every activity except
         * RegisterAndLoginActivity, and start MainActivity.
         */
        @Override
        public void onBindFailed() {
                ToastUtil.showToast(getContext(), ResUtil.getString(getContext(), R.string.a_2261));
                if (form == 5 || form == 6) {
                        getHostActivity().finish();
                        return;
                }
                if (form == 2) {
                        if (!TextUtils.isEmpty(channel)) {
                                new EventTracker().event("retrieve").put("loginMode", channel).put("retrieveok", "true").put("retrieveResult", "设置密码").track();
                        }
                }
                // contains matches "+86" anywhere, but the first three characters are always the
                // ones removed: "+861234" becomes "1234".
                if (!TextUtils.isEmpty(phone) && phone.contains("+86")) {
                        phone = phone.substring(3, phone.length());
                }
                // Saves the values the login screen reads back later under "login_phone" and
                // "login_code".
                PreferenceStore.putString(((AccountBindContract.View2) getMvpView()).getContext(), "login_phone", phone);
                PreferenceStore.putString(((AccountBindContract.View2) getMvpView()).getContext(), "login_code", countryCode);
                // Finishing happens before MainActivity starts, so the activities left are
                // RegisterAndLoginActivity and the new MainActivity.
                AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
                startActivity(new Intent(getContext(), MainActivity.class));
        }

        /**
         * Tracks a successful retrieve for form 2, then dispatches on use_type. A null result or
         * an empty use_type does nothing more.
         */
        @Override
        public void onBindResult(ValidatePasswordResultEntity validatePasswordResultEntity) {
                if (form == 2) {
                        if (!TextUtils.isEmpty(channel)) {
                                new EventTracker().event("retrieve").put("loginMode", channel).put("retrieveok", "true").put("retrieveResult", "设置密码").track();
                        }
                }
                if (validatePasswordResultEntity != null) {
                        String use_type = validatePasswordResultEntity.getUse_type();
                        if (!TextUtils.isEmpty(use_type)) {
                                handleValidateResult(ValueOf.toInt(use_type), validatePasswordResultEntity);
                        }
                }
        }

        /**
         * 按 use_type 处理手机号校验结果
         *
         * @param type
         * @param validatePasswordResultEntity
         */
        private void handleValidateResult(int type, ValidatePasswordResultEntity validatePasswordResultEntity) {
                // Dispatch: 1 opens the login fragment with the result's bound number; 2 shows the
                // bind-user dialog; 4 shows the registered-user dialog; 5 shows the unbind dialog
                // for form 1 and the register prompt otherwise; 6 shows the unbind dialog. Any
                // other value, such as 3, does nothing.
                switch (type) {
                        case 1:
                                // Pairs the current countryCode with the number from the result,
                                // not with the number typed on this screen.
                                openLogins(countryCode, validatePasswordResultEntity.getBind_user_unique_phone());
                                break;
                        case 2:
                                showBindUserDialog(validatePasswordResultEntity);
                                break;
                        case 4:
                                showRegisteredUserDialog(validatePasswordResultEntity);
                                break;
                        case 5:
                                if (form == 1) {
                                        showUnbindDialog();
                                } else {
                                        showRegisterPromptDialog(validatePasswordResultEntity);
                                }
                                break;
                        case 6:
                                showUnbindDialog();
                                break;
                }
        }

        /**
         * Dismisses any earlier copy. The positive button pushes FindInformationFragment built
         * from the same result entity on top of this screen; the negative button only closes.
         */
        private void showRegisteredUserDialog(final ValidatePasswordResultEntity validatePasswordResultEntity) {
                if (existingUserDialog != null) {
                        existingUserDialog.dismiss();
                }

                existingUserDialog = new CommonDialog.Builder(getContext())
                        .setTitle(ResUtil.getString(R.string.a_1000133))
                        .setContent(ResUtil.getString(R.string.a_1000134, validatePasswordResultEntity.getRegister_user_username()))
                        .setNegativeButton(getResources().getString(R.string.a_2409),
                                new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (existingUserDialog != null && existingUserDialog.isShowing()) {
                                                        existingUserDialog.dismiss();
                                                }
                                        }
                                }).setPositiveButton(getResources().getString(R.string.a_1000135),
                                new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (existingUserDialog != null && existingUserDialog.isShowing()) {
                                                        existingUserDialog.dismiss();
                                                }
                                                FindInformationFragment fragment = FindInformationFragment.newInstance(validatePasswordResultEntity);
                                                getHostActivity().addFragment(fragment);
                                        }
                                }).show();
        }

        /**
         * The positive button opens another instance of this fragment in form 2 with the current
         * phone, added on top so that back returns here.
         */
        private void showBindUserDialog(final ValidatePasswordResultEntity validatePasswordResultEntity) {
                if (bindUserDialog != null) {
                        bindUserDialog.dismiss();
                }

                bindUserDialog = new CommonDialog.Builder(getContext())
                        .setTitle(ResUtil.getString(R.string.a_1000138))
                        .setContent(ResUtil.getString(R.string.a_1000139, validatePasswordResultEntity.getBind_user_username()))
                        .setNegativeButton(getResources().getString(R.string.a_2409),
                                new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (bindUserDialog != null && bindUserDialog.isShowing()) {
                                                        bindUserDialog.dismiss();
                                                }

                                        }
                                }).setPositiveButton(getResources().getString(R.string.a_1000128),
                                new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (bindUserDialog != null && bindUserDialog.isShowing()) {
                                                        bindUserDialog.dismiss();
                                                }
                                                openUpdatePassword(2, phone);
                                        }
                                }).show();
        }

        /**
         * The positive button opens another instance in form 4 with no phone, so that screen falls
         * back to its logged-in or generic text.
         */
        private void showRegisterPromptDialog(final ValidatePasswordResultEntity validatePasswordResultEntity) {
                if (registerPromptDialog != null) {
                        registerPromptDialog.dismiss();
                }

                registerPromptDialog = new CommonDialog.Builder(getContext())
                        .setTitle(ResUtil.getString(R.string.a_1000140))
                        .setContent(ResUtil.getString(R.string.a_1000141, validatePasswordResultEntity.getRegister_user_username()))
                        .setNegativeButton(getResources().getString(R.string.a_2409),
                                new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (registerPromptDialog != null && registerPromptDialog.isShowing()) {
                                                        registerPromptDialog.dismiss();
                                                }
                                        }
                                }).setPositiveButton(getResources().getString(R.string.a_1000142),
                                new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (registerPromptDialog != null && registerPromptDialog.isShowing()) {
                                                        registerPromptDialog.dismiss();
                                                }
                                                openUpdatePassword(4, null);
                                        }
                                }).show();
        }

        /**
         * Replaces this fragment, so it is not kept behind the login screen; openUpdatePassword
         * instead adds the new fragment on top.
         */
        private void openLogins(String countryCode, String phone) {
                LoginsFragment fragment = LoginsFragment.newInstance(countryCode, phone);
                getHostActivity().replaceFragment(fragment);
        }

        /**
         * The form argument here shadows the field; newInstance gives the new fragment its own
         * form and phone.
         */
        private void openUpdatePassword(int form, String phone) {
                UpdataPassWordFragment fragment = newInstance(form, phone);
                getHostActivity().addFragment(fragment);
        }

}
