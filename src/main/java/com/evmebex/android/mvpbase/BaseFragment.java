/*
 * Base fragment that mirrors the activity lifecycle plumbing for fragments hosted in a
 * BaseFragmentActivity. On resume it registers with EventBus and starts analytics page tracking.
 * On pause it ends tracking and hides the keyboard through the host, and on destroy it
 * unregisters. The loading dialog is built against an activity the caller passes in and is torn
 * down on detach, together with the cached activity reference.
 */
package com.evmebex.android.mvpbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmebex.android.lib.base.BasicFragment;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends BasicFragment {

    private Activity attachedActivity;
    private LoadingDialog loadingDialog;

    protected boolean isViewCreated;

    /**
     * True only while the fragment is added and neither detached nor being removed.
     */
    public boolean isAlived() {
        return this.isAdded() && !this.isDetached() && !this.isRemoving();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is cached, so getAttachedActivity returns null otherwise and
        // after onDetach.
        if (context != null && context instanceof Activity) {
            this.attachedActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Does nothing unless a dialog reference is already held.
        this.dismissLoading();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragmentTag of the host is overwritten by whichever fragment reaches this step last.
        if (this.getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) this.getActivity()).fragmentTag = this.getFragmentTag();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Subscribe
    public void onEvent(Object obj) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard needs a BaseFragmentActivity host; any other host is skipped.
        if (this.getBaseActivity() != null) {
            this.getBaseActivity().hideKeyboard();
        }
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.isViewCreated = false;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        IntentManager.get().destory(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A dialog that is still showing is dismissed at detach, and then both references are
        // dropped.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        this.loadingDialog = null;
        this.attachedActivity = null;
    }

    public BaseFragmentActivity getBaseActivity() {
        if (this.getActivity() instanceof BaseFragmentActivity) {
            return (BaseFragmentActivity) this.getActivity();
        }
        return null;
    }

    public Activity getAttachedActivity() {
        return this.attachedActivity;
    }

    public void showLoading(final boolean cancelable, final Activity activity) {
        // Skipped for a null or finishing activity. The new dialog replaces any held one and is
        // created on that activity's UI thread, with no try/catch around it.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (BaseFragment.this.loadingDialog != null) {
                        BaseFragment.this.loadingDialog.dismiss();
                        BaseFragment.this.loadingDialog = null;
                    }
                    BaseFragment.this.loadingDialog = new LoadingDialog(activity);
                    BaseFragment.this.loadingDialog.setOutsideCancel(cancelable);
                    BaseFragment.this.loadingDialog.setCancelable(cancelable);
                    BaseFragment.this.loadingDialog.show();
                }
            });
        }
    }

    /**
     * Always cancelable; pass the activity that should own the dialog.
     */
    public void showLoadingDialog(Activity activity) {
        showLoading(true, activity);
    }

    /**
     * Not posted to the UI thread. The reference is cleared even if dismiss throws.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            loadingDialog = null;
            LogUtils.e(e.getMessage());
        }
    }

    @Override
    public abstract String getFragmentTag();
}
