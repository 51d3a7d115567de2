/*
 * Shows the password step of a phone login for the area code and number passed in through
 * newInstance, and sends the typed password to a PasswordValidatePresenter. Arguments are read in
 * onCreate, views are bound in onCreateView, and the input watcher is attached in
 * onActivityCreated, so that order must hold. The presenter reports back through the View2
 * callbacks: showError shows a toast, showSpecialError raises one dialog at a time, and
 * onLoginSuccess stores the login, closes other activities and opens the main screen. Pending
 * presenter requests are cancelled when the view is destroyed.
 */
package com.evmebex.android.relogins.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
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

import com.evmebex.android.R;
import com.evmebex.android.events.EventProfileNeedBindGame;
import com.evmebex.android.helper.ImeHelper;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.activity.UpdataPassWordActivity;
import com.evmebex.android.relogins.contract.PasswordValidateContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.presenter.PasswordValidatePresenter;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class PassWordLoginsFragment extends BaseMvpFragment implements PasswordValidateContract.View2{
    public static final String TAG = PassWordLoginsFragment.class.getSimpleName();
    @BindView(R.id.cet_register_phone)
    ClearEditText cetPassWord;
    //输入完成下一步
    @BindView(R.id.tv_register_phone_login)
    TextView tvRegisterPhoneLogin;
    //返回键
    @BindView(R.id.back)
    ImageView imBack;
    //输入密码的眼睛
    @BindView(R.id.iv_register_password)
    ImageView ivRegisterPassword;
    //没有密码点击设置
    @BindView(R.id.tv_login_psd)
    TextView tvLoginPsd;
    //验证码登录
    @BindView(R.id.tv_login_verification_code)
    TextView tvLoginVerificationCode;
    /**
     * Bind this fragment with given layout
     */
    Unbinder unbinder;
    /**
     * Set by showSpecialError and used with dialogShowing; the positive button reads it to dismiss
     * the dialog it belongs to.
     */
    private CommonDialog dialog;
    /**
     * Blocks showSpecialError from stacking dialogs; it is set after show() and cleared only by
     * the dialog's positive button.
     */
    private boolean dialogShowing = false;
    private String phoneNumber;
    private String areaCode;
    /**
     * Picks the eye icon and transformation method on the next toggle; starts false, matching a
     * masked field.
     */
    private boolean passwordVisible = false;

    /**
     * The bundle keys must match the ones read in onCreate; the fragment has to be created here,
     * since onCreate reads getArguments() without a null check.
     */
    public static PassWordLoginsFragment newInstance(String areaCode, String mobile) {
        PassWordLoginsFragment passWordLoginsFragment = new PassWordLoginsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mPhoneNumber",mobile);
        bundle.putString("mAreaCode",areaCode);
        passWordLoginsFragment.setArguments(bundle);
        return passWordLoginsFragment;
    }

    /**
     * The casts in onViewClicked, onDestroyView and cancelPresenterRequest rely on the presenter
     * being a PasswordValidateContract.Presenter, which is what this returns.
     */
    public PasswordValidateContract.Presenter newPresenter() {
        return new PasswordValidatePresenter();
    }
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }
    @Override
    public String getFragmentTag() {
        return TAG;
    }
    @Override
    public void onLoginResult(ValidatePasswordResultEntity entity) {

    }
    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getContext(),msg);
    }
    /**
     * Lets the presenter check before calling back; isAdded is false before attach and after the
     * fragment is removed.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }
    @Override
    public void onCodeSent() {

    }
    @Override
    public void onBindResult(ValidatePasswordResultEntity entity) {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key falls back to an empty string, which onViewClicked treats as not ready and
        // sends no request.
        phoneNumber = getArguments().getString("mPhoneNumber","");
        areaCode = getArguments().getString("mAreaCode","");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_password_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void setupPasswordWatcher(){
        // The binding's setOnClickListener has already made this view clickable, so it is turned
        // off here, after binding, until enough characters are typed.
        tvRegisterPhoneLogin.setClickable(false);
        ImeHelper.showKeyboard(cetPassWord);

        cetPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s == null){
                    return;
                }
                // Six or more characters enable the button: typing a fifth keeps it disabled, a
                // sixth enables it, and deleting back to five disables it again. Only the
                // background differs; the text stays white in both branches.
                if (s.length() > 5) {
                    tvRegisterPhoneLogin.setClickable(true);
                    tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_login_text);
                    tvRegisterPhoneLogin.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvRegisterPhoneLogin.setClickable(false);
                    tvRegisterPhoneLogin.setBackgroundResource(R.drawable.btn_blue_pressed);
                    tvRegisterPhoneLogin.setTextColor(getResources().getColor(R.color.white));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views are non-null when the watcher is attached.
        setupPasswordWatcher();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second unbind throws, so this runs once
        // per view.
        unbinder.unbind();
        // Cancels outstanding requests so no result arrives for a torn-down view.
        if(presenter != null){
            ((PasswordValidateContract.Presenter) presenter).cancelRequestOnDestroy();
        }
    }


    @OnClick({R.id.tv_register_phone_login,R.id.iv_register_password,R.id.tv_login_verification_code,R.id.tv_login_psd,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //输入完成下一步
            case R.id.tv_register_phone_login:
                String pdw = cetPassWord.getText().toString();
                // Length is not checked again here; the button's clickability, set by the text
                // watcher, holds back entries shorter than six characters.
                if (!TextUtils.isEmpty(areaCode)&&!TextUtils.isEmpty(phoneNumber)&&!TextUtils.isEmpty(pdw)) {
                    ((PasswordValidateContract.Presenter) presenter).validatePassword(areaCode, phoneNumber, pdw);
                }
                break;
            //返回键
            case R.id.back:
                getHostActivity().goBack();
                break;
            //输入密码的眼睛
            case R.id.iv_register_password:
                String password = cetPassWord.getText().toString();
                // Toggles between plain and masked display, swapping the eye icon to match the new
                // state.
                if (!passwordVisible){
                    ivRegisterPassword.setImageResource(R.drawable.icon_pass_open_eye);
                    passwordVisible = true;
                    cetPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the caret after the last character once the display method has been
                    // switched.
                    cetPassWord.setSelection(password.length());
                }else{
                    ivRegisterPassword.setImageResource(R.drawable.icon_pass_colse_eye);
                    passwordVisible = false;
                    cetPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    cetPassWord.setSelection(password.length());
                }
                break;
            //验证码登录
            case R.id.tv_login_verification_code:
                tvLoginVerificationCode.setTextColor(getResources().getColor(R.color.color_B8BDC6));
                // Passes the same area code and number to the code-login fragment, which the host
                // activity adds.
                VerificationCodeLoginsFragment fragment = VerificationCodeLoginsFragment.newInstance(areaCode,phoneNumber);
                getHostActivity().addFragment(fragment);
                break;
            //没有密码点击设置
            case R.id.tv_login_psd:
                Intent  intent = new Intent(getContext(),UpdataPassWordActivity.class);
                intent.putExtra("mFrom_where",7);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showSpecialError(String msg) {
        // Returns early while an earlier dialog is still tracked as open, so repeated errors show
        // only one dialog.
        if(dialogShowing) return;
        dialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a3016))
                .setContent(msg)
                .setPositiveButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog field is checked for null and for being shown before it is
                        // dismissed.
                        if(dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        dialogShowing = false;
                    }
                })
                .show();
        dialogShowing = true;
    }

    @Override
    public void onLoginSuccess() {
        // Stops the login request through cancelLogin before the screen is left.
        cancelPresenterRequest();
        // The context comes from the MVP view; the phone and area code are stored under
        // login_phone and login_code.
        PreferenceStore.putString(((PasswordValidateContract.View2)getMvpView()).getContext(), "login_phone", phoneNumber);
        PreferenceStore.putString(((PasswordValidateContract.View2)getMvpView()).getContext(), "login_code", areaCode);
        // Stored in whole seconds, e.g. 5,250 ms becomes 5.
        PreferenceStore.putLong(((PasswordValidateContract.View2)getMvpView()).getContext(), "newscorepoptime", System.currentTimeMillis() / 1000L);
        // Closes every tracked activity except RegisterAndLoginActivity, starts MainActivity,
        // posts the bind-game event, and only then finishes the host activity.
        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
        startActivity(new Intent(getContext(), MainActivity.class));
        EventBus.getDefault().post(new EventProfileNeedBindGame());
        getActivity().finish();
    }

    /**
     * Unlike onDestroyView, this calls the presenter's cancelLogin rather than
     * cancelRequestOnDestroy.
     */
    private void cancelPresenterRequest() {
        // Skipped when no presenter exists.
        if(presenter != null){
            ((PasswordValidateContract.Presenter) presenter).cancelLogin();
        }
    }
}
