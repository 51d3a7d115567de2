/*
 * Shows one of three password screens, chosen by the integer passed to newInstance: 7 shows a
 * single password field for a reset, 8 shows new and confirm fields to set a password, and 9 shows
 * old, new and confirm fields plus a right title-bar action to change a password. Text watchers
 * copy each field into pasd, setPasd and okPasd. They switch the submit button's clickability and
 * background on whether every field used by that mode holds more than five characters. onSubmit
 * reads those same values and passes them to the SmsLoginPresenter through loginByCode with type
 * 1, 2 or 3. The result comes back through onLoginSuccess, which saves the phone and opens
 * MainActivity, or through onNoUserInfo, which ends the set and change flows.
 */
package com.evmebex.android.relogins.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.LightStatusBarUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.activity.UpdataPassWordActivity;
import com.evmebex.android.relogins.contract.SmsLoginContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.presenter.SmsLoginPresenter;
import com.evmebex.base.config.UserStore;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.ClearEditText;
import com.evmebex.widgets.TitleBarWhite;

/**
 * 重置、设置、修改密码
 */
public class RePassWordFragment extends BaseMvpFragment implements SmsLoginContract.View2{


    /**
     * Simple class name, returned by getFragmentTag as this fragment's tag.
     */
    public static final String TAG = RePassWordFragment.class.getSimpleName();


    /**
     * onSubmit casts the base class's presenter to SmsLoginContract.Presenter, and that cast holds
     * because newPresenter returns an object of that type.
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
     * 获取实例
     */
    public static RePassWordFragment newInstance(int form,String mAreaCode,String phone) {
        // Stores the mode, area code and phone under the keys that onCreate reads back. A form
        // other than 7, 8 or 9 hides and shows nothing, adds no watchers and makes onSubmit do
        // nothing.
        RePassWordFragment fragment = new RePassWordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mForm",form);
        bundle.putString("mAreaCode",mAreaCode);
        bundle.putString("phone",phone);
        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * Looked up in initViews. The three ConstraintLayouts are the sections that each mode shows or
     * hides.
     */
    private TitleBarWhite titleBar;
    private ConstraintLayout incRepasd;
    private ConstraintLayout incRepasd1;
    private ConstraintLayout incRepasd2;
    private TextView tvShow;
    private TextView tvRegisterPhoneNewPasd;
    private TextView tvRegisterPhoneSetPasd;
    private TextView tvRegisterPhonePasd;
    private ClearEditText cetRegisterPhonePasd;
    private ClearEditText cetRegisterPhoneSetPasd;
    private ClearEditText cetRegisterPhoneOkPasd;
    private TextView tvRegister;

    /**
     * Mode from the arguments, 7, 8 or 9. It is read by initViews, the back action, onSubmit and
     * onNoUserInfo.
     */
    private int form;//动作
    /**
     * phone is sent to the presenter, and both phone and areaCode are saved to preferences in
     * onLoginSuccess.
     */
    private String phone;
    private String areaCode;
    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    /**
     * True only while the fragment is added to an activity.
     */
    @Override
    public boolean isAlived() {
        return this.isAdded();
    }

    public SmsLoginContract.Presenter newPresenter() {
        return new SmsLoginPresenter();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LightStatusBarUtils.setLightStatusBarAboveAPI23(getActivity(), true, true, true, true);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance. A missing mForm reads as 0, which matches no mode.
        form = getArguments().getInt("mForm");
        phone = getArguments().getString("phone");
        areaCode = getArguments().getString("mAreaCode");
    }
    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_re_new_updata_psd, container, false);
        initViews(view);
        return view;
    }

    /**
     * Looks up the views, sets up the title bar, then adds the watchers for the current mode. The
     * submit listener is attached last, whatever the mode.
     */
    private void initViews(View view) {
        titleBar = (TitleBarWhite) view.findViewById(R.id.fragment_container_TB);
        incRepasd = (ConstraintLayout)view.findViewById(R.id.inc_repasd);
        incRepasd1 = (ConstraintLayout)view.findViewById(R.id.inc_repasd1);
        incRepasd2 = (ConstraintLayout)view.findViewById(R.id.inc_repasd2);
        tvShow = (TextView)view.findViewById(R.id.tv_show);
        tvRegisterPhoneNewPasd = (TextView)view.findViewById(R.id.tv_register_phone_new_pasd);
        tvRegisterPhoneSetPasd = (TextView)view.findViewById(R.id.tv_register_phone_set_pasd);
        tvRegisterPhonePasd = (TextView)view.findViewById(R.id.tv_register_phone_pasd);
        cetRegisterPhonePasd = (ClearEditText)view.findViewById(R.id.cet_register_phone_pasd);
        cetRegisterPhonePasd.setPasswordLimit(true);
        cetRegisterPhoneSetPasd = (ClearEditText)view.findViewById(R.id.cet_register_phone_set_pasd);
        cetRegisterPhoneSetPasd.setPasswordLimit(true);
        cetRegisterPhoneOkPasd = (ClearEditText)view.findViewById(R.id.cet_register_phone_ok_pasd);
        cetRegisterPhoneOkPasd.setPasswordLimit(true);
        tvRegister = (TextView) view.findViewById(R.id.tv_register);
        titleBar.setLeftImageVisiable(true);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImage(ResUtil.getDrawable(R.drawable.icon_back_close));
        // Reset mode calls the host's goBack. Every other mode finishes the whole host activity.
        titleBar.setUpLeftImage(new TitleBarWhite.LeftClickListener() {
            @Override
            public boolean onLeftClick() {
                if (form == 7) {
                    getHostActivity().goBack();
                } else {
                    getHostActivity().finish();
                }
                return true;
            }
        });

        // Only the first section is visible. One watcher keeps pasd current and judges the button
        // on its length alone: "abc123" (6 characters) enables it and "abc12" (5) disables it.
        if (form == 7){//重置密码
            tvShow.setText("重置密码");
            incRepasd.setVisibility(View.VISIBLE);
            incRepasd1.setVisibility(View.GONE);
            incRepasd2.setVisibility(View.GONE);
            cetRegisterPhonePasd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null){
                        return;
                    }
                    // pasd is stored before the length test, so onSubmit sees the latest text even
                    // while the button shows as disabled.
                    pasd = s.toString();
                    if (s.length() > 5){
                        tvRegister.setClickable(true);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_selector);
                    }else{
                        tvRegister.setClickable(false);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_disable);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }else if (form == 8){//设置密码
            // Set mode hides the first section, so pasd is never written here and is still null
            // when onSubmit passes it as the fourth argument.
            tvShow.setText("设置密码");
            incRepasd.setVisibility(View.GONE);
            incRepasd1.setVisibility(View.VISIBLE);
            incRepasd2.setVisibility(View.VISIBLE);

            cetRegisterPhoneSetPasd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null){
                        return;
                    }
                    setPasd = s.toString();
                    // Each watcher stores its own field, then re-checks the other field too,
                    // because the other field's watcher fires only when that field changes. Typing
                    // six characters into the new field while the confirm field is empty keeps the
                    // button disabled.
                    if (!TextUtils.isEmpty(okPasd) && okPasd.length() > 5 && !TextUtils.isEmpty(setPasd) && setPasd.length() > 5){
                        tvRegister.setClickable(true);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_selector);
                    }else{
                        tvRegister.setClickable(false);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_disable);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            cetRegisterPhoneOkPasd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null){
                        return;
                    }
                    okPasd = s.toString();
                    if (!TextUtils.isEmpty(okPasd) && okPasd.length() > 5 && !TextUtils.isEmpty(setPasd) && setPasd.length() > 5){
                        tvRegister.setClickable(true);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_selector);
                    }else{
                        tvRegister.setClickable(false);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_disable);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else if (form == 9){//修改密码
            // Change mode shows all three sections, relabels the first one as the old password,
            // and adds a right-hand title action that opens UpdataPassWordActivity.
            titleBar.setRightText("忘记密码");
            titleBar.setRightTextColor(Color.parseColor("#ff81af"));
            tvShow.setText("修改密码");
            tvRegisterPhoneNewPasd.setText("原密码");
            incRepasd.setVisibility(View.VISIBLE);
            incRepasd1.setVisibility(View.VISIBLE);
            incRepasd2.setVisibility(View.VISIBLE);
            titleBar.setRightTextOnClickListener(view1 -> openUpdatePassword(view1));

            cetRegisterPhonePasd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null){
                        return;
                    }
                    pasd = s.toString();
                    // Has the same effect as the other two change-mode watchers: the button turns
                    // on only when pasd, setPasd and okPasd each have more than five characters.
                    if (!TextUtils.isEmpty(okPasd) && pasd.length() > 5 && !TextUtils.isEmpty(okPasd) && okPasd.length() > 5 && !TextUtils.isEmpty(setPasd) && setPasd.length() > 5){
                        tvRegister.setClickable(true);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_selector);
                    }else{
                        tvRegister.setClickable(false);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_disable);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            cetRegisterPhoneSetPasd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null){
                        return;
                    }
                    setPasd = s.toString();
                    if (!TextUtils.isEmpty(pasd) && pasd.length() > 5 && !TextUtils.isEmpty(okPasd) && okPasd.length() > 5 && !TextUtils.isEmpty(setPasd) && setPasd.length() > 5){
                        tvRegister.setClickable(true);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_selector);
                    }else{
                        tvRegister.setClickable(false);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_disable);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            cetRegisterPhoneOkPasd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null){
                        return;
                    }
                    okPasd = s.toString();
                    if (!TextUtils.isEmpty(pasd) && pasd.length() > 5 && !TextUtils.isEmpty(okPasd) && okPasd.length() > 5 && !TextUtils.isEmpty(setPasd) && setPasd.length() > 5){
                        tvRegister.setClickable(true);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_selector);
                    }else{
                        tvRegister.setClickable(false);
                        tvRegister.setBackgroundResource(R.drawable.btn_red_disable);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // The click listener is attached in every mode. The empty checks in onSubmit are what stop
        // a request when required values are missing.
        tvRegister.setOnClickListener(view1 -> onSubmit(view1));
    }

    //前往忘记密码
    private void openUpdatePassword(View view) {
        // Passes 7 under "mFrom_where", the same number this fragment uses for reset mode.
        Intent intent = new Intent(getContext(), UpdataPassWordActivity.class);
        intent.putExtra("mFrom_where",7);
        startActivity(intent);
    }
    /**
     * Latest text of the first, second and third password fields, written only by the watchers.
     * Each stays null until its field first changes, and onSubmit's isEmpty checks treat null as
     * empty.
     */
    private String pasd;
    private String setPasd;
    private String okPasd;
    /**
     * Reset mode sends pasd with type 1 and an empty fourth argument. Set and change modes need
     * both new entries to be present and equal, then send okPasd with type 2 or 3 and pasd as the
     * fourth argument. A missing phone is sent as an empty string.
     */
    private void onSubmit(View view) {
        if (form == 7){//忘记密码
            if (TextUtils.isEmpty(pasd)){
                return;
            }
            ((SmsLoginContract.Presenter) presenter).loginByCode(!TextUtils.isEmpty(phone) ?phone : "", 1, pasd, "");
        }else if (form == 8 || form == 9){//设置、修改密码
            if (TextUtils.isEmpty(setPasd) || TextUtils.isEmpty(okPasd)){
                return;
            }
            // Checked only after both values are non-empty. For example, "abc123" against "abc124"
            // shows the mismatch toast and sends nothing.
            if (!setPasd.equals(okPasd)){
                ToastUtil.s("2次密码输入不一致");
                return;
            }
            ((SmsLoginContract.Presenter) presenter).loginByCode(!TextUtils.isEmpty(phone) ?phone : "", form == 8 ? 2 : 3, okPasd, pasd);
        }
    }

    @Override
    public void onLoginSuccess(ValidatePasswordResultEntity info) {
        if (info == null){
            return;
        }
        UserStore.setHasPwd(1);
        PreferenceStore.putString("login_phone_number", phone);
        PreferenceStore.putString("phone_number_areacode", areaCode);
        startMainActivity(getActivity());
        AppManager.getAppManager().finishActivity(RegisterAndLoginActivity.class);
        AppManager.getAppManager().finishActivity(UpdataPassWordActivity.class);
        new EventTracker().setEvent("FindPassword").put("FindResult","设置密码").send();
    }

    /**
     * Copies the given activity's intent data onto the MainActivity intent, so the URI the host
     * was started with is passed on. getActivity() returns null once the fragment is detached, and
     * a null activity makes this method do nothing.
     */
    public void startMainActivity(Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        Intent mIntent = context.getIntent();
        if (mIntent != null) {
            intent.setData(mIntent.getData());
        }
        context.startActivity(intent);
    }

    @Override
    public void onNoUserInfo() {
        if (form == 8){
            ToastUtil.s("设置密码成功");
            UserStore.setHasPwd(1);
            getHostActivity().finish();
            new EventTracker().setEvent("ChangePassword").put("ChangeType","设置密码").send();
        }else if (form == 9){
            new EventTracker().setEvent("ChangePassword").put("ChangeType","修改密码").send();
            ToastUtil.s("修改密码成功");
            getHostActivity().finish();
        }
    }

}
