/*
 * Runs the verification-code login step for the phone number and area code given to newInstance.
 * onCreate reads both from the arguments; onCreateView sends inflation through the analytics
 * around advice, whose closure (VerificationCodeLoginsViewCreator) calls createView to inflate and
 * bind the views. onActivityCreated then installs the input listener and asks the presenter for
 * the first SMS code. A completed entry of at least four characters starts loginWithCode, and the
 * presenter answers through onCodeSent, showError, showSpecialError or onLoginSuccess. The
 * view-creation and click methods wrap their bodies in join points so the analytics advice sees
 * each call.
 */
package com.evmebex.android.relogins.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.helper.ImeHelper;
import com.evmebex.android.events.EventProfileNeedBindGame;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.contract.PasswordValidateContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.presenter.PasswordValidatePresenter;
import com.evmebex.android.relogins.view.VerificationCodeView;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.dialog.CommonDialog;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Description:登錄流程的驗證碼登錄界面
 */

public class VerificationCodeLoginsFragment extends BaseMvpFragment implements PasswordValidateContract.View2 {

    /**
     * Static parts for the onCreateView and onViewClicked executions. Both are filled once by
     * initJoinPoints and read on every call of those methods.
     */
    private static JoinPoint.StaticPart createViewStaticPart = null;
    private static JoinPoint.StaticPart viewClickedStaticPart = null;

    static {
        // This block must stay below the two field declarations. Static initialisers run in
        // textual order, so if the block came first, the later "= null" initialisers would wipe
        // out the parts it just built.
        initJoinPoints();
    }

    /**
     * getSimpleName yields "VerificationCodeLoginsFragment", which getFragmentTag hands to the
     * base fragment.
     */
    public static final String TAG = VerificationCodeLoginsFragment.class.getSimpleName();

    // join points used by the woven analytics advice
    private static void initJoinPoints() {
        // The signature strings name each method, its parameter types, its parameter names and its
        // return type, so the advice can report which method ran.
        Factory factory = new Factory("VerificationCodeLoginsFragment.java",
                VerificationCodeLoginsFragment.class);
        createViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.evmebex.android.relogins.fragment.VerificationCodeLoginsFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 134);
        viewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.evmebex.android.relogins.fragment.VerificationCodeLoginsFragment",
                "android.view.View", "view", "", "void"), 186);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @BindView(R.id.back)
    ImageView imBack;
    @BindView(R.id.Vc_verificationCodeView)
    VerificationCodeView mVerificationCodeView;

    // 国际区号
    private String areaCode;
    // 電話號碼
    private String phoneNumber;
    /**
     * dialogShowing blocks a second special-error dialog while one is open. It is set once show()
     * returns and is cleared only by the dialog's neutral button.
     */
    private CommonDialog commonDialog;
    private boolean dialogShowing = false;

    Unbinder unbinder;

    // 0 -- 短信   1 -- 語音
    private int codeType = 0;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The keys "mPhoneNumber" and "mAreaCode" must match the ones onCreate reads. Without these
     * arguments, onCreate has nothing to read.
     */
    public static VerificationCodeLoginsFragment newInstance(String code,String phone) {
        VerificationCodeLoginsFragment fragment = new VerificationCodeLoginsFragment();
        Bundle bundle = new Bundle();
        //手機號碼
        bundle.putString("mPhoneNumber",phone);
        //国际区号
        bundle.putString("mAreaCode",code);
        fragment.setArguments(bundle);
        return fragment;
    }

    public PasswordValidateContract.Presenter newPresenter() {
        return new PasswordValidatePresenter();
    }

    @Override
    public void showSpecialError(String msg) {
        // While a dialog is already up, a repeated error message is dropped instead of stacking
        // another dialog.
        if(dialogShowing) return;

        commonDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a3016))
                .setContent(msg)
                .setNeutralButton(getResources().getString(R.string.a_0875),
                        new View.OnClickListener() {
                    // join point for the woven click advice
                    private final JoinPoint.StaticPart clickStaticPart;

                    {
                        // Each listener instance builds its own static part, with getClass()
                        // naming the anonymous listener class.
                        Factory factory = new Factory("VerificationCodeLoginsFragment.java", getClass());
                        clickStaticPart = factory.makeSJP("method-execution",
                                factory.makeMethodSig("1", "onClick", "com.evmebex.android.relogins.fragment.VerificationCodeLoginsFragment$2",
                                "android.view.View", "v", "", "void"), 214);
                    }

                    @Override
                    public void onClick(View v) {
                        try {
                            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
                            try {
                                // The isShowing check skips dismissing a dialog that has already
                                // gone. The flag is cleared either way, so the next error can open
                                // a new dialog.
                                if(commonDialog != null && commonDialog.isShowing())
                                    commonDialog.dismiss();

                                dialogShowing = false;
                            } finally {
                                // Because this is in finally, the click advice runs even if the
                                // dismissal throws.
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                            }
                        } catch (Throwable throwable) {
                            // Any Throwable from the body or the advice is passed on unchanged,
                            // including checked ones, without being wrapped.
                            throw rethrow(throwable);
                        }
                    }

                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                }).show();

        dialogShowing = true;

    }

    @Override
    public void onLoginSuccess() {
        // The pending login request is cancelled first so it cannot call back into a fragment
        // whose activity is about to finish.
        cancelPendingRequest();
        //保存输入手机号
        PreferenceStore.putString(((PasswordValidateContract.View2) getMvpView()).getContext(), "login_phone", phoneNumber);
        //保存输入国际长码
        PreferenceStore.putString(((PasswordValidateContract.View2) getMvpView()).getContext(), "login_code", areaCode);
        // The store time is in whole seconds, for example 1700000000123 ms becomes 1700000000.
        PreferenceStore.putLong(((PasswordValidateContract.View2) getMvpView()).getContext(), "newscorepoptime", System.currentTimeMillis() / 1000);
        // Every other activity is closed, but RegisterAndLoginActivity stays open until the
        // getActivity().finish() below. MainActivity is started before that finish.
        AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
        startActivity(new Intent(getContext(), MainActivity.class));
        EventBus.getDefault().post(new EventProfileNeedBindGame());
        getActivity().finish();
    }

    private void cancelPendingRequest() {
        if (presenter != null)
            ((PasswordValidateContract.Presenter) presenter).cancelLogin();
    }

    @Override
    public void onCodeSent() {
        // codeType picks the toast text. It stays 1 once the voice-code button has been pressed,
        // because nothing here sets it back to 0.
        if(codeType == 0){
            ToastUtil.showToast(getContext(),"验证码已发送成功！");
        }else{
           ToastUtil.showToast(getContext(),"语音验证码已发送成功！");
        }
    }

    @Override
    public void onLoginResult(ValidatePasswordResultEntity result) {

    }

    @Override
    public void onBindResult(ValidatePasswordResultEntity entity) {

    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(getContext(), error);
    }

    @Override
    public boolean isAlived() {
        // The fragment counts as alive only while it is attached to an activity.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key falls back to "", so the concatenated number sent to the presenter then
        // holds only the other part.
        phoneNumber = getArguments().getString("mPhoneNumber","");
        areaCode = getArguments().getString("mAreaCode","");
    }

    static final View createView(VerificationCodeLoginsFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // The third argument, false, leaves attaching the view to the fragment manager. The
        // Unbinder kept here is what onDestroyView releases.
        View root = inflater.inflate(R.layout.fragment_new_verification_code, container, false);
        fragment.unbinder = ButterKnife.bind(fragment, root);
        return root;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The join point carries the three real arguments for the advice.
            JoinPoint joinPoint = Factory.makeJP(createViewStaticPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The order fragment, inflater, container, bundle, join point is what
            // VerificationCodeLoginsViewCreator reads by index 0 to 4. Reordering this array
            // breaks the casts there.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            // view creation runs through the analytics around advice
            return (View) aspectj.fragmentOnCreateViewMethod(
                    new VerificationCodeLoginsViewCreator(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has bound mVerificationCodeView, so the listener can be
        // set. It also triggers the first code request as soon as the screen appears.
        setupInputListener();
    }

    private void setupInputListener() {
        mVerificationCodeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                String inputContent = mVerificationCodeView.getInputContent();
                // Entries of three characters or fewer are ignored. For example, "123" stops here,
                // while "1234" hides the keyboard and starts the login.
                if (inputContent == null || inputContent.length() <= 3) return;
                ImeHelper.hideKeyboard(mVerificationCodeView);
                ((PasswordValidateContract.Presenter) presenter).loginWithCode(inputContent,areaCode+phoneNumber);
            }
            @Override
            public void onInputChanged() {
            }
        });

        // The code goes to area code and phone joined with no separator, for example "852" and
        // "12345678" give "85212345678". codeType is still 0 here, so the code is sent by SMS.
        if (presenter != null)
            ((PasswordValidateContract.Presenter) presenter).sendSmsCode(areaCode+phoneNumber,codeType);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException if the bindings were already cleared, so this relies
        // on exactly one successful bind per created view.
        unbinder.unbind();
        if (presenter != null)
            ((PasswordValidateContract.Presenter) presenter).cancelRequestOnDestroy();
    }

    @OnClick({R.id.back,R.id.tv_register_get_voice_code})
    public void onViewClicked(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(viewClickedStaticPart, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.back:
                        getHostActivity().goBack();
                        break;
                    case R.id.tv_register_get_voice_code:
                        // Switching to 1 makes this request and every later onCodeSent use the
                        // voice path.
                        codeType = 1;
                        ((PasswordValidateContract.Presenter) presenter).sendSmsCode(areaCode+phoneNumber,codeType);
                        break;
                }
            } finally {
                // Because this is in finally, the ButterKnife click advice runs whichever branch
                // was taken, or when none matched.
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred at each call site as an unchecked type, so any Throwable leaves the method
     * without a throws clause. The declared RuntimeException return value exists only so callers
     * can write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
