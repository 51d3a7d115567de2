/*
 * Shows the phone number tied to an account after a password check, offers a phone-login path and
 * reports a retrieve event when the page is closed. Arguments are read in onCreate, ButterKnife
 * binds the views in onCreateView, and bindPhoneInfo fills them in onActivityCreated, so the views
 * exist before they are written. The useType parsed there is shared state: onViewClicked and
 * reportRetrieveEvent both branch on it later. The phone-login click rereads the phones from
 * validateResult and hands an area-code label and number to LoginsFragment through the host
 * activity.
 */
package com.evmebex.android.relogins.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.evmebex.android.helper.Navigator;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.android.relogins.contract.LoginContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.presenter.LoginPresenter;

/**
 * Implements LoginContract.View2, so the LoginPresenter made in createPresenter reports back
 * through showError and checks isAlived before touching the UI.
 */
public class FindInformationFragment extends BaseMvpFragment implements LoginContract.View2 {
    public static final String TAG = FindInformationFragment.class.getSimpleName();

    @BindView(R.id.iv_register_close)
    ImageView ivRegisterClose;
    @BindView(R.id.tv_login_register_show)
    TextView tvLoginRegisterShow;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_register_phone_login)
    TextView tvRegisterPhoneLogin;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.tv_register_has_account)
    TextView tvRegisterHasAccount;
    /**
     * Set in onCreateView and released in onDestroyView; it holds the generated binding that owns
     * the view fields below.
     */
    Unbinder binding;

    /**
     * Comes from the "info" argument; it may be null, in which case bindPhoneInfo stops after the
     * header and useType stays 0.
     */
    private ValidatePasswordResultEntity validateResult;
    /**
     * Read from "mChannel", which newInstance does not put, so it is set only when the arguments
     * are built another way; while it is empty reportRetrieveEvent tracks nothing.
     */
    private String channel;
    private String function;
    private String phone;                         //手机号码
    private String phoneLabel;                    //区号
    /**
     * Stays 0 until bindPhoneInfo parses use_type; any value other than 1, 2 or 4 makes the
     * phone-login click do nothing.
     */
    private int useType;

    @Override
    public MvpPresenter createPresenter() {
        return createRetrievePresenter();
    }
	@Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Puts only the entity under "info"; onCreate reads the same key back.
     */
    public static FindInformationFragment newInstance(ValidatePasswordResultEntity validateResult) {
        FindInformationFragment fragment = new FindInformationFragment();
        Bundle args = new Bundle();
        args.putParcelable("info", validateResult);
        fragment.setArguments(args);
        return fragment;
    }

    public LoginContract.Presenter createRetrievePresenter() {
        return new LoginPresenter();
    }

    @Override
    public void showError(String errorInfo) {
        ToastUtil.showToast(getContext(), errorInfo);
    }

    @Override
    public boolean isAlived() {
        // Added to the activity counts as alive, so callbacks arriving after removal can be
        // skipped by the presenter.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host which fragment is on top, using TAG.
        getHostActivity().fragmentTag = getFragmentTag();

        validateResult = getArguments().getParcelable("info");
        channel = getArguments().getString("mChannel");
        function = getArguments().getString("mFunction");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_find_information, container, false);
        binding = ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Types 1 and 4 prefer the registered phone and fall back to the bound one; type 2 does the
     * reverse. An 11-character number with no "+" gets the area-code string and a space put in
     * front, while a number with "+" or another length is shown as is. For example, with use_type
     * "2", an empty bound phone and an 11-digit registered phone, the label shows the area code, a
     * space and that number.
     */
    private void bindPhoneInfo() {
        ivRegisterClose.setVisibility(View.VISIBLE);
        tvLoginRegisterShow.setText(R.string.login_register_show_text);

        if (null == validateResult) {
            return;
        }
        String useTypeStr = validateResult.getUse_type();
        if (TextUtils.isEmpty(useTypeStr)) {
            return;
        }
        useType = ValueOf.toInt(useTypeStr);
        // The default case leaves tvPhone and the login button text as they are in the layout.
        switch (useType) {
            case 1:
            case 4:
                tvRegisterPhoneLogin.setText(R.string.register_phone_login_text);
                tvRegisterHasAccount.setVisibility(View.GONE);
                phone = validateResult.getRegister_user_unique_phone();
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.length() == 11 && !phone.contains("+")) {
                        tvPhone.setText(ResUtil.getString(R.string.phone_area_code) + " " + phone);
                    } else {
                        tvPhone.setText(phone);
                    }
                } else {
                    phone = validateResult.getBind_user_unique_phone();
                    // Here phone may be empty; the else branch then sets an empty or null text
                    // rather than keeping the old one.
                    if (!TextUtils.isEmpty(phone) && phone.length() == 11 && !phone.contains("+")) {
                        tvPhone.setText(ResUtil.getString(R.string.phone_area_code) + " " + phone);
                    } else {
                        tvPhone.setText(phone);
                    }
                }
                break;
            case 2:
                tvRegisterPhoneLogin.setText(R.string.register_phone_login_text);
                tvRegisterHasAccount.setVisibility(View.GONE);
                phone = validateResult.getBind_user_unique_phone();
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.length() == 11 && !phone.contains("+")) {
                        tvPhone.setText(ResUtil.getString(R.string.phone_area_code) + " " + phone);
                    } else {
                        tvPhone.setText(phone);
                    }
                } else {
                    phone = validateResult.getRegister_user_unique_phone();
                    if (!TextUtils.isEmpty(phone) && phone.length() == 11 && !phone.contains("+")) {
                        tvPhone.setText(ResUtil.getString(R.string.phone_area_code) + " " + phone);
                    } else {
                        tvPhone.setText(phone);
                    }
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the ButterKnife fields are already bound.
        bindPhoneInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields so the fragment does not keep the old view tree; calling it twice
        // would throw in the binding.
        binding.unbind();
    }
    /**
     * 关闭页面时上报找回密码事件
     */
    public void reportRetrieveEvent() {
        // Types 1 and 4 report the result "登录" and every other type, 0 included, reports "设置密码";
        // in both cases retrieveok is "false".
        if (!TextUtils.isEmpty(channel)) {
            if (Integer.valueOf(useType) == 1 || Integer.valueOf(useType) == 4) {
                new EventTracker().setEvent("retrieve").put("loginMode", channel).put("retrieveok", "false").put("retrieveResult", "登录").track();
            } else {
                new EventTracker().setEvent("retrieve").put("loginMode", channel).put("retrieveok", "false").put("retrieveResult", "设置密码").track();
            }
        }
    }

    @OnClick({R.id.iv_register_close,
               R.id.tv_login_agreement,
               R.id.tv_register_phone_login,
               R.id.tv_privacy_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_register_close://关闭页面
                getHostActivity().goBack();
                // The event is tracked after goBack has been asked to leave, using the fields
                // still held by this instance.
                reportRetrieveEvent();
                break;
            case R.id.tv_login_agreement://查看协议
                Navigator.openWebViewUrlG(getContext());
                break;
            case R.id.tv_privacy_agreement://查看隐私协议
                Navigator.openWebViewUrlF(getContext());
                break;
            case R.id.tv_register_phone_login://手机登录
                // Always tries the registered phone first, whatever useType is, so for type 2 the
                // number sent can differ from the one bindPhoneInfo showed.
                phone = validateResult.getRegister_user_unique_phone();
                if (TextUtils.isEmpty(phone)) {
                    phone = validateResult.getBind_user_unique_phone();
                }
                switch (useType) {
                    case 1:
                    case 2:
                    case 4:
                        // If both phones are empty, the default area code is used. For useType
                        // other than 1, 2 or 4, the contains call still runs before the switch
                        // ignores the click.
                        if (TextUtils.isEmpty(phone) || !phone.contains("+")) {
                            // When the phone already has a "+", phoneLabel is not set here and
                            // keeps its earlier value, null on the first click.
                            phoneLabel = ResUtil.getString(R.string.phone_area_code);
                        }
                        navigateToLogins(phoneLabel, phone);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void navigateToLogins(String phoneLabel, String phone) {
        LoginsFragment loginsFragment = LoginsFragment.newInstance(phoneLabel, phone);
        getHostActivity().addFragment(loginsFragment);
    }
}
