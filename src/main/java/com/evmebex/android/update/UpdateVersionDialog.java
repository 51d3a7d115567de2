/*
 * Upgrade prompt built by Builder: build() creates the dialog, copies the response and the forced
 * flag into its DialogState, and shows it. Showing triggers onCreate, which finds the views and
 * calls render, so the state must be filled before show, as build does. render fills in the title
 * and changelog, labels the update button by whether the APK is already on disk, and wires the
 * buttons to install or download through UpdateManager. A forced dialog hides the decline option
 * and cannot be cancelled.
 */
package com.evmebex.android.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.bean.UpdateResponse;
import com.evmebex.android.helper.ApkInstaller;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.update_download_lib.R;

/**
 * 显示升级内容对话框
 *
 */
public class UpdateVersionDialog extends Dialog {


    /**
     * Created in the constructor, so Builder.build can fill it before the dialog is shown.
     */
    private DialogState state = null;

    public static class Builder {
        private UpdateDialogParams params = null;

        public Builder(Context context) {
            this.params = new UpdateDialogParams(context);
        }

        public Builder setResponse(UpdateResponse response) {
            this.params.response = response;
            return this;
        }

        public Builder setForced(boolean forced) {
            this.params.forced = forced;
            return this;
        }

        /**
         * Returns a dialog that is already showing, so callers need not call show().
         */
        public UpdateVersionDialog build() {
            UpdateVersionDialog dialog = new UpdateVersionDialog(this.params.context);
            this.params.apply(dialog.state);
            dialog.show();
            return dialog;
        }

        private static class UpdateDialogParams {
            private UpdateResponse response = null;
            public Context context = null;
            private boolean forced = false;

            public UpdateDialogParams(Context context) {
                this.context = context;
            }

            /**
             * Copies only the response and the forced flag; the views are filled in later by
             * onCreate.
             */
            public void apply(UpdateVersionDialog.DialogState state) {
                state.response = this.response;
                state.forced = this.forced;
            }
        }
    }

    public UpdateVersionDialog(Context context) {
        super(context, R.style.common_dialog);
        state = new UpdateVersionDialog.DialogState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below assume this layout contains all six ids, because render uses the
        // buttons and the layout without null checks.
        setContentView(R.layout.umeng_update_dialog);
        this.state.titleView = (TextView) findViewById(R.id.update_title);
        state.contentView = (TextView) findViewById(R.id.update_dialog_content);
        // The scrolling movement method lets a long changelog scroll within its text view.
        state.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        state.notNowButton = (Button) findViewById(R.id.not_update);
        state.updateButton = (Button) findViewById(R.id.immediate_update);
        state.forceButton = (Button) findViewById(R.id.force_update);
        state.notUpdateLayout = (LinearLayout) findViewById(R.id.not_update_ll);
        state.render();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * An APK already saved for this version is installed at once. Otherwise a toast is shown and
     * UpdateManager starts the download, whose completion installs the APK because the buttons set
     * silent first.
     */
    private void startDownload(String url, String fileDir, String newVersion) {
        boolean isExist = ApkInstaller.isApkDownloaded(AppMaster.getInstance().getAppContext(), newVersion);
        if (isExist) {
            String filePath = ApkInstaller.getApkDirectory(getContext()) + ApkInstaller.getApkFileName(newVersion);
            ApkInstaller.installApk(getContext(), filePath);
        } else {
            ToastUtil.showToast(getContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0125));
            UpdateManager.getInstance().download(url, fileDir, newVersion);
        }
    }


    /**
     * Dialog 当前状态
     */
    private class DialogState {
        private TextView titleView;

        private TextView contentView;

        private Button notNowButton;
        private Button updateButton;
        private Button forceButton;
        private LinearLayout notUpdateLayout;

        private UpdateResponse response = null;

        public boolean forced = false;

        /**
         * These are copied from the response in render and stay null or 0 if no response was set.
         */
        String updateTitle;
        int forceUpdate;
        String updateLog;
        String targetSize;
        String newVersion;
        String apkUrl;


        private void render() {
            if (this.response != null) {
                this.newVersion = this.response.getNew_version();
                this.forceUpdate = this.response.getForce_update();
                this.updateLog = this.response.getUpdate_log();
                this.updateTitle = this.response.getUpdate_title();
                this.targetSize = this.response.getTarget_size();
                this.apkUrl = this.response.getApk_url();
            }

            // The changelog view is made visible only when there is text; otherwise it keeps the
            // visibility set in the layout.
            if (contentView != null && !TextUtils.isEmpty(updateLog)) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(updateLog);
            }

            if (titleView != null && !TextUtils.isEmpty(updateTitle)) {
                titleView.setText(updateTitle);
            }
            // The update button's label depends on whether the APK for newVersion has already been
            // downloaded.
            boolean isExist = ApkInstaller.isApkDownloaded(AppMaster.getInstance().getAppContext(), newVersion);
            if (isExist) {
                updateButton.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2437));
            } else {
                updateButton.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2439));
            }
            // Non-forced dialogs show the decline row and hide the force button; forced dialogs do
            // the reverse.
            if (!forced) {//非强制更新
                notUpdateLayout.setVisibility(View.VISIBLE);
                forceButton.setVisibility(View.GONE);
            } else {
                notUpdateLayout.setVisibility(View.GONE);
                forceButton.setVisibility(View.VISIBLE);
                forceButton.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2439));
            }
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // silent is set before the download starts, so UpdateManager installs the APK
                    // when the download completes.
                    UpdateManager.getInstance().setSilent(true);
                    String fileDir = ApkInstaller.getApkDirectory(getContext());
                    startDownload(apkUrl, fileDir, newVersion);
                    //如果不是强制更新
                    if (!forced) {
                        // A forced dialog stays open after the tap.
                        UpdateVersionDialog.this.dismiss();
                    }
                }
            });
            notNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateVersionDialog.this.dismiss();
                }
            });
            // Performs the same action as the update button; this is the button shown in forced
            // mode.
            forceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateManager.getInstance().setSilent(true);
                    String fileDir = ApkInstaller.getApkDirectory(getContext());
                    startDownload(apkUrl, fileDir, newVersion);
                    //如果不是强制更新
                    if (!forced) {
                        UpdateVersionDialog.this.dismiss();
                    }

                }
            });
            // Forced dialogs ignore outside touches and back presses, so the user cannot dismiss
            // them that way.
            UpdateVersionDialog.this.setCanceledOnTouchOutside(forced ? false : true);
            UpdateVersionDialog.this.setCancelable(forced ? false : true);
        }
    }

}
