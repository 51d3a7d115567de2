/*
 * Shows a wallet screen: a header with the balance and a rollout button, above a paged list of
 * billing records with pull-to-load-more. onCreateView goes through the FragmentAspectj advice,
 * which proceeds through WalletContactViewProxy into inflateView to inflate and bind the views.
 * onViewCreated then builds the adapters and asks the presenter for records, the wallet and page
 * 1. The presenter answers through the View2 callbacks, which share billingList, page and wallet
 * and refresh the wrapper adapter. Closing the rollout page, or an EventInComeRefresh event,
 * reloads the same data.
 */
package com.evmebex.android.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.base.HeaderAndFooterWrapper;
import com.evmebex.android.events.replay.EventInComeRefresh;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.android.pay.contract.WithdrawContract;
import com.evmebex.android.pay.adapter.BillingListAdapter;
import com.evmebex.android.pay.bean.PayWalletEntity;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;
import com.evmebex.android.pay.presenter.WalletPresenter2;
import com.evmebex.pay.c.CloseListener;
import com.evmebex.refresh.lib.api.RefreshHandle;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;

public class WalletContactFragment extends BaseMvpFragment implements WithdrawContract.View2 {

    /**
     * Static join-point descriptions for onCreateView and onResume, handed to the analytics
     * aspects each time those methods run.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;

    static {
        // Must run before any instance exists, because onCreateView and onResume pass these static
        // parts to Factory.makeJP.
        initJoinPoints();
    }

    public static final String TAG = WalletContactFragment.class.getSimpleName();
    /**
     * 钱包主页
     */
    @BindView(R.id.wallet_RV)
    RecyclerView walletRV;
    /**
     * Replaced wholesale by showRecords rather than appended to, and handed back to the adapter
     * through updateData.
     */
    private ArrayList<ReBillingDetaiEntity> billingList;
    private BillingListAdapter billingAdapter;
    private HeaderAndFooterWrapper wrapperAdapter;
    private View headView;
    private TextView moneyText, rolloutText;
    private WrapContentLinearLayoutManager layoutManager;
    private PayWalletEntity wallet;
    /**
     * Page number last reported by the presenter through showRecords; load-more requests exactly
     * this number, starting from 1.
     */
    private int page = 1;
    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout refreshContent;
    private Unbinder unbinder;

    // Join points reported to the analytics aspects
    private static void initJoinPoints() {
        // Each static part records the execution kind and the method signature: modifiers,
        // declaring type, parameter types and names, and return type.
        Factory factory = new Factory("WalletContactFragment.java", WalletContactFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.evmebex.android.pay.fragment.WalletContactFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 73);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.evmebex.android.pay.fragment.WalletContactFragment", "", "", "", "void"),
                88);
    }

    @Override
    public MvpPresenter createPresenter() {
        // Goes through buildPresenter, so each call yields a new WalletPresenter2.
        return buildPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //region

    // Body of onCreateView, run through the analytics aspect
    static final View inflateView(WalletContactFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_wallet_main, container, false);
        // Kept so onDestroyView can clear the bindings; walletRV and refreshContent are set only
        // from this point on.
        fragment.unbinder = ButterKnife.bind(fragment, view);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] args = {this, inflater, container, savedInstanceState, joinPoint};
            // The advice receives the closure, and proceeding calls WalletContactViewProxy.run,
            // which casts args by index, so this array order must match those casts.
            return (View) aspectj.fragmentOnCreateViewMethod(new WalletContactViewProxy(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Hands any throwable from the advice to the caller unchanged, without a throws
            // clause.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound walletRV and refreshContent, which initViews uses
        // right away.
        initViews();
    }

    @Override
    public void  onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            try {
                super.onResume();
                // The title is set again on every resume, and the finally block reports the resume
                // to the aspect even if this throws.
                getHostActivity().setTitleText(getString(R.string.wallet_title));
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding throws IllegalStateException if it is cleared twice.
        unbinder.unbind();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public static WalletContactFragment newInstance() {
        WalletContactFragment fragment = new WalletContactFragment();
        // An empty argument bundle is still attached, so getArguments is non-null.
        fragment.setArguments(new Bundle());
        return fragment;
    }
    //endregion

    /**
     * 绑定presenter
     */
    public WithdrawContract.Presenter buildPresenter(){
        return new WalletPresenter2();
    }

    private void initViews() {
        billingList = new ArrayList<>();
        // Inflated without a parent and added as the wrapper's header, so it sits above every
        // billing row.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_wallet_main_headview, null);
        moneyText = headView.findViewById(R.id.mMoney);
        rolloutText = headView.findViewById(R.id.mRollout);
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        walletRV.setLayoutManager(layoutManager);
        billingAdapter = new BillingListAdapter(getActivity(), billingList);
        wrapperAdapter = new HeaderAndFooterWrapper<>(billingAdapter);
        wrapperAdapter.addHeaderView(headView);
        walletRV.setAdapter(wrapperAdapter);
        // Pull-to-refresh is turned off, and only load-more stays active; showRecords turns
        // load-more on once a list arrives.
        refreshContent.setEnableRefresh(false);
        // Each load-more asks for the current page value, which only showRecords changes.
        refreshContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshHandle Handle) {
                ((WithdrawContract.Presenter) presenter).loadPage(page);
            }
        });
        rolloutText.setOnClickListener(new View.OnClickListener() {
            // Built once per listener instance and reused for every click.
            private final JoinPoint.StaticPart clickJoinPoint = createClickJoinPoint();

            private JoinPoint.StaticPart createClickJoinPoint() {
                Factory factory = new Factory("WalletContactFragment.java", getClass());
                return factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.evmebex.android.pay.fragment.WalletContactFragment$2",
                        "android.view.View", "v", "", "void"), 149);
            }

            @Override
            public void onClick(View v) {
                try {
                    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
                    try {
                        // Passes the current wallet, which stays null until showWallet has run;
                        // the listener reloads the wallet and page 1 when the rollout page closes.
                        getHostActivity().addFragment(RolloutContactFragment.newInstance(wallet, new CloseListener() {
                            @Override
                            public void dismiss() {
                                // Reload balance and records once the rollout page closes
                                if (presenter != null) {
                                    ((WithdrawContract.Presenter) presenter).loadWallet();
                                    ((WithdrawContract.Presenter) presenter).loadPage(1);
                                }

                            }
                        }));
                    } finally {
                        // The click is reported to the aspect in finally, even if opening the
                        // fragment throws.
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }
        });
        // The dialog is hidden again by showRecords, showEmpty or onLoadFailed; the three loads
        // follow in this order.
        showLoadingDialog(getActivity());
        ((WithdrawContract.Presenter) presenter).loadRecords(1);
        ((WithdrawContract.Presenter) presenter).loadWallet();
        ((WithdrawContract.Presenter) presenter).loadPage(1);
    }

    @Override
    public void showError(String s) {
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), s);
        // Keeps the current list and passes true, as onLoadFailed and the empty branch of
        // showEmpty do; the dialog and load-more state are left as they are here.
        billingAdapter.updateData(true, billingList);
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isAlived() {
        // True only while the fragment is added to an activity.
        return isAdded();
    }


    //消费记录
    //region

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {

    }

    private void finishLoadMore() {
        // Copied to a local so that a single read is checked and used; the field is null once the
        // bindings have been cleared.
        EvmeBexRefreshLayout refreshContent = this.refreshContent;
        if (refreshContent != null) {
            refreshContent.finishLoadMore();
        }
    }

    @Override
    public void showRecords(ArrayList<ReBillingDetaiEntity> list, int page) {
        // The page is stored before the null check, so a null list still moves the page that
        // load-more will request.
        this.page = page;
        hideLoadingDialog();
        finishLoadMore();
        if (list != null) {
            // The incoming list replaces the shown rows; nothing is merged with the earlier list
            // here.
            billingList = list;
            billingAdapter.updateData(false, billingList);
            wrapperAdapter.notifyDataSetChanged();
            if (refreshContent != null) {
                refreshContent.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void showWallet(PayWalletEntity wallet) {
        this.wallet = wallet;
        // Relies on initViews having created moneyText, and wallet must be non-null.
        moneyText.setText(wallet.getBalance_amount_str());
    }

    @Override
    public void showEmpty() {
        finishLoadMore();
        hideLoadingDialog();
        // With, say, 5 records already shown, false keeps them visible; with 0 records, true is
        // passed for the empty list.
        if (billingList.size() > 0) {
            billingAdapter.updateData(false, billingList);
        } else {
            billingAdapter.updateData(true, billingList);
        }
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        finishLoadMore();
    }

    @Override
    public void onLoadSuccess() {
        finishLoadMore();
    }

    @Override
    public void onLoadFailed() {
        finishLoadMore();
        hideLoadingDialog();
        // Keeps the list that is already shown, with the true flag.
        billingAdapter.updateData(true, billingList);
        wrapperAdapter.notifyDataSetChanged();
    }

    //endregion

    @Subscribe
    public void onEvent(EventInComeRefresh event) {
        // Reloads the same three requests as initViews, but only while both a presenter and a view
        // are present.
        if (presenter != null && getMvpView() != null) {
            ((WithdrawContract.Presenter) presenter).loadRecords(1);
            ((WithdrawContract.Presenter) presenter).loadWallet();
            ((WithdrawContract.Presenter) presenter).loadPage(1);
        }
    }

    // Rethrows whatever the aspect advice throws without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original throwable propagates;
        // the return type lets callers write throw rethrow$(…).
        throw (T) thrown;
    }
}
