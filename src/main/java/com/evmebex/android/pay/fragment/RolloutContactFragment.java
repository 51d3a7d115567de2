/*
 * Collects a withdrawal account, an account holder name and an amount, prefilled from the
 * PayWalletEntity given to newInstance, and drives the withdrawal through an ApplyContract
 * presenter. A click on the submit view runs onViewClicked and then submitWithdraw, which
 * validates the fields and asks the presenter for a withdrawal notice. The presenter answers
 * through the View2 callbacks showNotice, showAgreements and showApplyResult, and the agreement
 * dialog's confirm button sends submitApply with the values that validateInput stored.
 * ButtonStateWatcher re-evaluates the submit view whenever a field changes, and the static
 * paymentCallback is dismissed when the result dialog is confirmed.
 */
package com.evmebex.android.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import org.aspectj.lang.JoinPoint;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventInComeRefresh;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.android.pay.contract.ApplyContract;
import com.evmebex.android.pay.bean.PayWalletEntity;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.pay.presenter.WithdrawPresenter;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.android.replay.dialog.AgreementDialog;
import com.evmebex.android.replay.dialog.AgreementNoticeDialog;
import com.evmebex.android.replay.status.ReplayStatusHelper;
import com.evmebex.dialog.CommonCustomDialog;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.pay.c.CloseListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RolloutContactFragment extends BaseMvpFragment implements ApplyContract.View2 {

    public static final String TAG =  RolloutContactFragment.class.getSimpleName();
    /**
     * Static, so the latest newInstance call replaces it for every instance of the fragment; it is
     * dismissed from the result dialog's button.
     */
    public static CloseListener paymentCallback;
    @BindView(R.id.rollout_info)
    TextView rolloutInfo;
    @BindView(R.id.mAccount)
    EditText mAccount;
    @BindView(R.id.mName)
    EditText mName;
    @BindView(R.id.mBalance)
    EditText mBalance;
    @BindView(R.id.mRollout)
    TextView mRollout;
    @BindView(R.id.mTvlift)
    TextView mTvlift;
    @BindView(R.id.mLin_show)
    RelativeLayout mLinShow;

    /**
     * Read from the arguments in onCreate; when it stays null, populateFields fills nothing and
     * attaches no watchers, so the submit view stays disabled.
     */
    private PayWalletEntity walletEntity;
    /**
     * account, accountName and balance hold the trimmed field values last captured by
     * validateInput; the agreement dialog's confirm button sends these, not the live field text.
     */
    private String account;
    private String accountName;
    private String balance;

    /**
     * showConfirmDialog dismisses any previous dialog before building a new one, so at most one
     * result dialog is held.
     */
    private CommonDialog dialog;

    @Override
    public boolean isAlived() {
        // Returns false once the fragment is detached from its activity.
        return this.isAdded();
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the callback in the static field before creating the fragment and puts the entity as
     * a Parcelable under the same key that onCreate reads back; the two keys must match.
     */
    public static RolloutContactFragment newInstance(PayWalletEntity entity, CloseListener callback) {
        paymentCallback = callback;
        RolloutContactFragment fragment = new RolloutContactFragment();
        Bundle args = new Bundle();
        args.putParcelable("mPayWalletEntity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            walletEntity = (PayWalletEntity) arguments.getParcelable("mPayWalletEntity");
        }
    }

    Unbinder unbinder;

    // Body of onCreateView; RolloutContactViewProxy runs it for the analytics aspect
    static final View inflateView(RolloutContactFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        View root = inflater.inflate(R.layout.fragment_wallet_rollout_money, container, false);
        // The Unbinder is kept on the fragment so onDestroyView can release the bound views;
        // calling unbind a second time throws.
        fragment.unbinder = ButterKnife.bind(fragment, root);
        return root;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No join point exists on this direct path, so null is passed.
        return inflateView(this, inflater, container, savedInstanceState, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateFields();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostActivity().setTitleText(getString(R.string.a_1671));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so later callbacks see null views; the binding throws
        // IllegalStateException if this runs twice.
        unbinder.unbind();
    }

    private void populateFields() {
        // The submit view starts disabled and is enabled further down only when the entity already
        // supplies an account, a name and a non-empty balance.
        mRollout.setBackgroundResource(R.drawable.bg_submit_bindgame);
        mRollout.setClickable(false);
        if (walletEntity != null) {
            if (!TextUtils.isEmpty(walletEntity.getDesc())) {
                rolloutInfo.setText(walletEntity.getDesc());
            } else {
                rolloutInfo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(walletEntity.getWithdraw_account())) {
                mAccount.setText(walletEntity.getWithdraw_account());
                // A prefilled account can't take focus, so the user can't edit it; the name field
                // below is locked the same way.
                mAccount.setFocusable(false);
            }

            if (!TextUtils.isEmpty(walletEntity.getAccount_name())) {
                mName.setText(walletEntity.getAccount_name());
                mName.setFocusable(false);
            }

            if (!TextUtils.isEmpty(walletEntity.getBalance_amount_str())) {
                // The balance string goes through ValueOf.toLong and is written back as a whole
                // number; the description lines are shown only when a balance string exists.
                mBalance.setText(String.valueOf(ValueOf.toLong(walletEntity.getBalance_amount_str())));
                if (walletEntity.getBalanceDescs() != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each entry is followed by a newline, so the entries "a" and "b" give
                    // "a\nb\n", with a trailing newline.
                    for (int i = 0; i < walletEntity.getBalanceDescs().length; i++) {
                        stringBuilder.append(walletEntity.getBalanceDescs()[i]);
                        stringBuilder.append("\n");
                    }
                    mTvlift.setText(stringBuilder.toString());
                }
            }
            // Read back from the field rather than the entity, so it is empty when the entity had
            // no balance string.
            balance = mBalance.getText().toString().trim();
            if (!TextUtils.isEmpty(walletEntity.getWithdraw_account()) && !TextUtils.isEmpty(walletEntity.getAccount_name()) && !TextUtils.isEmpty(balance)) {
                mRollout.setBackgroundResource(R.drawable.btn_green_selector);
                mRollout.setClickable(true);
            }
            // Each field gets its own watcher, and each one rechecks all three fields, so editing
            // any field updates the button.
            mAccount.addTextChangedListener(new ButtonStateWatcher());
            mName.addTextChangedListener(new ButtonStateWatcher());
            mBalance.addTextChangedListener(new ButtonStateWatcher());
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public ApplyContract.Presenter newPresenter() {
        return new WithdrawPresenter();
    }


    /**
     * Keeps the submit view's background and clickability in step with the three input fields.
     */
    private class ButtonStateWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // mRollout is null after unbind, so text changes that arrive after the view is
            // destroyed are ignored.
            if (mRollout == null) {
                return;
            }
            int lenAccount = mAccount.getText().length();
            int lenName = mName.getText().length();
            int lenBalance = mBalance.getText().length();
            // s is the field just edited: if it is empty the button is disabled at once, otherwise
            // it is enabled only when all three fields are non-empty. Example: account "a", name
            // empty and balance "5" leaves it disabled.
            if (s.length() > 0) {
                if (lenAccount > 0 && lenName > 0 && lenBalance > 0) {
                    mRollout.setBackgroundResource(R.drawable.btn_green_selector);
                    mRollout.setClickable(true);
                } else {
                    mRollout.setBackgroundResource(R.drawable.bg_submit_bindgame);
                    mRollout.setClickable(false);
                }
            } else {
                mRollout.setBackgroundResource(R.drawable.bg_submit_bindgame);
                mRollout.setClickable(false);
            }
        }
    }

    private void showConfirmDialog(final String remainingWithdrawTimes) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // The content is the given text, then a newline, then a fixed string resource.
        StringBuilder stringBuilder = new StringBuilder(remainingWithdrawTimes);
        stringBuilder.append("\n");
        stringBuilder.append(getResources().getString(R.string.a_4778));
        dialog = new CommonDialog.Builder(getContext())
                .setTitle(getString(R.string.a_4780))
                .setContent(stringBuilder.toString())
                .setNeutralButton(getString(R.string.a_1000084), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming dismisses the caller's payment callback if one is set, closes
                        // this dialog, leaves the screen and posts EventInComeRefresh on the
                        // default EventBus.
                        if (RolloutContactFragment.paymentCallback != null) {
                            RolloutContactFragment.paymentCallback.dismiss();
                        }
                        dialog.dismiss();
                        getHostActivity().goBack();
                        EventBus.getDefault().post(new EventInComeRefresh());
                    }
                })
                .show();
    }

    @Override
    public void showLoading() {
        // The loading dialog is shown only while the fragment is attached, because it needs the
        // activity.
        if (isAdded())
            showLoadingDialog(getActivity());
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            hideLoadingDialog();
        }
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Captures the trimmed values into the fields the agreement dialog sends, then reports the
     * first empty one with a toast, checking the account, then the name, then the amount. Once
     * control reaches the last return, all three are non-empty, so it yields true.
     */
    private boolean validateInput() {
        account = mAccount.getText().toString().trim();
        accountName = mName.getText().toString().trim();
        balance = mBalance.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1769));
            return false;
        }
        if (TextUtils.isEmpty(accountName)) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1770));
            return false;
        }
        if (TextUtils.isEmpty(balance)) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1767));
            return false;
        }
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(balance);
    }

    private void submitWithdraw() {
        if (validateInput()) {
            // A master status of 3 stops the submission with a toast. Otherwise the amount text is
            // converted by MoneyUtils.changeY2F and then ValueOf.toInt, and sent to
            // loadWithdrawNotice with 0 as the second argument.
            if (ReplayStatusHelper.getMasterStatus() == 3) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1837));
            } else {
                ((ApplyContract.Presenter) presenter).loadWithdrawNotice(ValueOf.toInt(MoneyUtils.changeY2F(balance)), 0);
            }
        }
    }

    @Override
    public void showApplyResult(WalletApplyResultBean wallet) {
        // The description from the result bean becomes the first line of the confirmation dialog.
        showConfirmDialog(wallet.getDesc());
    }

    @Override
    public void showAgreements(List<String> descriptions) {
        // A null list, or one with fewer than four entries, skips the dialog and calls
        // onAgreementSkipped, which has an empty body here.
        if (descriptions == null || descriptions.size() < 4) {
            onAgreementSkipped();
            return;
        }
        // Confirming submits "2" as the first argument together with the amount converted by
        // MoneyUtils.changeY2F, the name and the account. The dialog can't be cancelled, so only
        // its buttons close it.
        CommonCustomDialog.Builder builder = new CommonCustomDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.a3003))
                .setLeftButton(getString(R.string.a_2409), view -> builder.dismiss())
                .setRightButton(getString(R.string.a3004), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ApplyContract.Presenter) presenter).submitApply("2", MoneyUtils.changeY2F(RolloutContactFragment.this.balance),
                                RolloutContactFragment.this.accountName,
                                RolloutContactFragment.this.account);
                        builder.dismiss();
                    }
                })
                .setCancelable(false)
                .setContentCallback(layout -> {
                    View inflate = View.inflate(layout.getContext(), R.layout.agreement_notice_dialog, layout);
                    // The descriptions list is laid out as the notice text inside the inflated
                    // layout.
                    new AgreementNoticeDialog.NoticeTextHolder(inflate).setTexts(descriptions);
                })
                .create()
                .show();
    }

    public void onAgreementSkipped() {
    }

    @Override
    public void showNotice(Notice notice) {
        // Confirming asks the presenter for the protocol whose id comes from the notice; the
        // holder receives setRightButtonEnabled, so it decides when that button can be pressed.
        CommonCustomDialog.Builder builder = new CommonCustomDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.a_2603))
                .setLeftButton(getString(R.string.a_2409), view -> builder.dismiss())
                .setRightButton(getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ApplyContract.Presenter) getPresenter()).loadProtocol(notice.getProtocols().getId());
                        builder.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setContentCallback(layout -> {
                    View inflate = View.inflate(layout.getContext(), R.layout.agreement_dialog, layout);
                    new AgreementDialog.AgreementViewHolder(inflate, builder::setRightButtonEnabled)
                            .showNotice(notice);
                })
                .create()
                .show();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onApplySuccess() {

    }

    @Override
    public void onApplyFinished() {

    }

    @Override
    public void onApplyFailed() {
        // A failed apply reruns submitWithdraw, which reads and validates the fields again and
        // requests the notice again.
        submitWithdraw();
    }

    @OnClick(R.id.mRollout)
    public void onViewClicked() {
        // The check counts characters of the trimmed text, so "1234567" is refused with a toast
        // while "123456" goes on to submitWithdraw.
        balance = mBalance.getText().toString().trim();
        // the amount may have at most six digits
        if (balance.length() > 6) {
            ToastUtil.postToast(getString(R.string.a_2000002, 6));
        } else {
            submitWithdraw();
        }
    }
}
