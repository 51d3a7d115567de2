/*
 * Activity base that opts out of React Native and adds one modal loading dialog. useReactNative
 * returns false, so the parent's useReactNative-guarded steps are skipped. showLoading and
 * hideLoading post their work with runOnUiThread, so they may be called from any thread. Both
 * share the single loadingDialog field, which onDestroy dismisses and clears.
 */
package com.evmebex.reactnative.base;

import android.os.Bundle;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.dialog.LoadingDialog;

public class BaseReactActivity extends ReactNativeActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected String getMainComponentName() {
        return null;
    }

    @Override
    protected boolean useReactNative() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is only dismissed if still showing, but the reference is dropped either way
        // so the finished activity is not kept by it.
        if (loadingDialog != null) {
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Any dialog already open is dismissed and replaced, so repeated calls never stack dialogs.
     * isCancel goes to both setOutsideCancel and setCancelable.
     */
    public void showLoading(final boolean isCancel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loadingDialog = new LoadingDialog(BaseReactActivity.this);
                    loadingDialog.setOutsideCancel(isCancel);
                    loadingDialog.setCancelable(isCancel);
                    loadingDialog.show();
                } catch (Exception e) {
                    // A failure is printed and swallowed, so the caller never sees it and
                    // loadingDialog may hold a dialog that failed to show.
                    e.printStackTrace();
                }
            }
        });
    }

    public void showLoading() {
        showLoading(true);
    }

    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                } catch (Exception e) {
                    // Even when dismiss throws, the reference is cleared so the next showLoading
                    // starts from a fresh dialog.
                    loadingDialog =null;
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }
}
