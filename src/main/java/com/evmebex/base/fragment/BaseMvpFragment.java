/*
 * Base for fragments that act as an MVP view, with the same delegate, presenter, loading dialog,
 * keyboard and MobclickAgent handling as BaseMvpDialogFragment. Lazy loading can repeat:
 * onDestroyView clears the flags, so each newly created view loads again once visible. viewCreated
 * is set in onActivityCreated, and after the first load, setUserVisibleHint passes later
 * visibility changes on as onHiddenChanged. It also offers host-activity lookups, a broadcast
 * helper, a lazily created Handler and a transition override.
 */
package com.evmebex.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.base.BasicFragment;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.mvp.delegate.MvpDelegate;
import com.evmebex.android.lib.mvp.delegate.MvpDelegateCallback;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseMvpFragment<V extends MvpView,P extends MvpPresenter<V>> extends BasicFragment implements MvpView,MvpDelegateCallback<V,P>{
    protected MvpDelegate<V, P> mvpDelegate;
    protected P presenter;
    protected MvpDelegate<V,P> getMvpDelegate(){
        if (mvpDelegate==null){
            mvpDelegate=new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }
    /**获取操作Modle的Presenter变量*/
    @Override
    public P getPresenter() {
        return presenter;
    }
    protected boolean viewCreated = false;
    protected boolean userVisible = false;
    protected boolean lazyLoaded = false;
    private Handler handler;

    /**设置Presenter*/
    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated();
    }

    @Override
    public void onDestroyView() {
        // Clearing all three flags means a view created again for this same instance goes through
        // lazy loading again.
        viewCreated = false;
        lazyLoaded = false;
        userVisible = false;
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }


    @Override
    public void showLoading() {
        // isAlived rules out fragments being removed or detached, so the dialog is only shown or
        // hidden for a live fragment.
        if (isAlived()) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAlived()) {
            hideLoadingDialog();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(error);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        // A fragment outside a pager is never told its visibility, and its hint stays true.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Only after a first load does visibility become onHiddenChanged: going invisible gives
        // onHiddenChanged(true) and coming back gives false, ahead of a lazyLoad call that is then
        // a no-op.
        if (viewCreated && lazyLoaded) {
            onHiddenChanged(!isVisibleToUser);
        }
        // Example: a pager sets the hint false before the view exists, so onActivityCreated skips
        // loading; when the page is shown, the hint turns true with viewCreated set, and
        // onLazyLoad runs.
        if (userVisible && viewCreated) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    protected void lazyLoad() {
        // lazyLoaded makes onLazyLoad run at most once per created view.
        if (lazyLoaded) {
            return;
        }

        lazyLoaded = true;
        onLazyLoad();
    }

    public void onLazyLoad() {
    }



    @Override
    public V getMvpView() {
        return (V) this;
    }

    public BaseMvpActivity getMvpActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity)
            return (BaseMvpActivity) activity;
        return null;
    }

    /** The activity hosting this fragment among others (the login flow, the wallet). */
    public BaseFragmentActivity getHostActivity() {
        // Casts without checking, unlike the getters on either side, so it throws
        // ClassCastException when the host is another activity type and returns null when
        // detached.
        return (BaseFragmentActivity) getActivity();
    }

    public BasicActivity getBasicActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BasicActivity){
            return (BasicActivity) activity;
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes any loading dialog the host activity is showing once this fragment is created.
        if (getMvpActivity() != null) {
            getMvpActivity().dismissLoadingDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getMvpActivity() != null) {
            getMvpActivity().hideKeyboard();
        }
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // A dialog still on screen is dismissed so it isn't left showing after detach.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingDialog = null;
    }


    private LoadingDialog loadingDialog;

    /**
     * 显示加载的提示框
     *
     * @param cancelable 是否可以用后退按钮关闭对话框
     * @param acitivity  决定加载框在哪个Activity中显示
     */
    public void showLoadingDialog(final boolean cancelable, final Activity acitivity) {
        // Dialogs must be shown on the UI thread, so the work is posted there, and only for an
        // activity that isn't finishing.
        if (null != acitivity && !acitivity.isFinishing()) {
            acitivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Only one dialog is kept: an earlier one is dismissed before the new one is
                    // shown.
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    loadingDialog = new LoadingDialog(acitivity);
                    loadingDialog.setOutsideCancel(cancelable);
                    loadingDialog.setCancelable(cancelable);
                    loadingDialog.show();
                }
            });
        }
    }

    /**
     * 显示加载的提示框
     *
     * @param acitivity 决定加载框在哪个Activity中显示
     */
    public void showLoadingDialog(final Activity acitivity) {
        showLoadingDialog(true, acitivity);
    }

    /**
     * 隐藏加载的提示框
     */
    public void hideLoadingDialog() {
        try{
            // If dismiss throws, the reference is still cleared and the message logged.
            if (null != loadingDialog) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }catch (Exception e){
            loadingDialog = null;
            LogUtils.e(e.getMessage());
        }
    }

    public void sendBroadcastIntent(Intent intent) {
        Activity activity = getActivity();
        // Broadcasts through the host activity and is dropped when the fragment is detached.
        if(activity==null) return;
        activity.sendBroadcast(intent);
    }

    /**
     * Creates the handler used by getHandler; its callback returns
     * false, so messages fall through to normal dispatch.
     */
    private void createHandler() {
        // Handler(Callback) binds to the looper of the thread that first calls getHandler, so
        // messages are handled on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
    }
    public Handler getHandler() {
        // Created on the first request and reused after that.
        if (handler == null) {
            createHandler();
        }
        return handler;
    }

    @Override
    public boolean isAlived() {
        return isAdded()&&!isRemoving()&&!isDetached();
    }

    public void overrideActivityTransition(int enterAnim, int exitAnim) {
        Activity activity = getActivity();
        // Does nothing when detached, like sendBroadcastIntent.
        if (activity != null)
            activity.overridePendingTransition(enterAnim, exitAnim);
    }

}
