/*
 * Base for dialog fragments that act as an MVP view. A lazily built MvpDelegate is told when the
 * view is created and destroyed, the presenter is held for subclasses, and loading dialogs, error
 * toasts, keyboard hiding and MobclickAgent page start and end follow the fragment's lifecycle.
 * onLazyLoad runs once per instance, after both onViewCreated and setUserVisibleHint(true) have
 * happened, in either order.
 */
package com.evmebex.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmebex.android.lib.base.BasicDialogFragment;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.mvp.delegate.MvpDelegate;
import com.evmebex.android.lib.mvp.delegate.MvpDelegateCallback;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseMvpDialogFragment<V extends MvpView,P extends MvpPresenter<V>> extends BasicDialogFragment implements MvpView,MvpDelegateCallback<V,P>{
    protected MvpDelegate<V, P> mvpDelegate;
    private LoadingDialog loadingDialog;
    protected P presenter;
    /**
     * Built on first use and kept, so the same delegate sees both onViewCreated and onDestroyView.
     */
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


    /**设置Presenter*/
    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        getMvpDelegate().onViewCreated();
        // Handles the visible hint arriving before the view; setUserVisibleHint handles the other
        // order. If nothing ever passes true to setUserVisibleHint, onLazyLoad never runs.
        if (userVisible) {
            lazyLoad();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }




    @Override
    public void showLoading() {
        if (isAdded()) {
            // getMvpActivity is null when the host isn't a BaseMvpActivity, and showLoadingDialog
            // then shows nothing.
            showLoadingDialog(getMvpActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            hideLoadingDialog();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public boolean isAlived() {
        return  isAdded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && viewCreated) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // lazyLoaded is never cleared in this class, so a recreated view does not load a second
        // time.
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public void onLazyLoad() {
    }


    public BaseMvpActivity getMvpActivity() {
        if (getActivity() instanceof BaseMvpActivity) {
            return (BaseMvpActivity) getActivity();
        }
        return null;
    }



    @Override
    public V getMvpView() {
        // Unchecked cast: a subclass must implement V itself.
        return (V) this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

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
            // The page end is logged under the subclass's simple name, matching the start logged
            // in onResume.
            getMvpActivity().hideKeyboard();
        }
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // A dialog still on screen is dismissed so it isn't left showing after detach, then the
        // reference is dropped.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 显示加载的提示框
     *
     * @param cancelable 是否可以用后退按钮关闭对话框
     * @param acitivity  决定加载框在哪个Activity中显示
     */
    public void showLoadingDialog(final boolean cancelable, final Activity acitivity) {
        if (null != acitivity && !acitivity.isFinishing()) {
            // Dialogs must be shown on the UI thread, so the work is posted there; the finishing
            // check keeps it off an activity that is closing.
            acitivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Only one dialog is kept: an earlier one is dismissed and replaced.
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    loadingDialog = new LoadingDialog(acitivity);
                    // cancelable applies to both the back button and outside touches; the
                    // one-argument overload passes true.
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
        // If dismiss throws, the reference is still cleared and the message logged, so the next
        // show starts fresh.
        try{
            if (null != loadingDialog) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }catch (Exception e){
            loadingDialog = null;
            LogUtils.e(e.getMessage());
        }
    }


}
