/*
 * Wraps a MaterialDialog behind the DialogInterface methods, adding null and showing checks around
 * show, dismiss and cancel. The Builder gathers title, content, up to three buttons and the cancel
 * settings in CommonDialogParams. buildDialog() then turns them into a MaterialDialog.Builder call
 * chain. Each button is wired to an invoke method that calls the View.OnClickListener and then the
 * ButtonCallback, whichever are set. Builder.show() builds once and shows only on a live Activity,
 * while build() rebuilds every time and leaves showing to the caller.
 */
package com.evmebex.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;

/**
 * 此dialog现目前暂定用于<code>Activity</code>上下文
 */
public class CommonDialog implements DialogInterface {

    /**
     * May be null, so every method below checks it before use.
     */
    private MaterialDialog dialog;

    public CommonDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Does nothing when the dialog is already showing or is null.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Returns false for a null dialog instead of throwing.
     */
    public boolean isShowing(){
        if (dialog != null && dialog.isShowing()) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Gives the same result as isShowing().
     */
    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void dismiss() {
        // Only a showing dialog is dismissed, so a second call, or a call before show(), does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        // Unlike dismiss(), Dialog.cancel() also fires any cancel listener. Like dismiss() here,
        // it is skipped unless the dialog is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Keeps the built MaterialDialog so that repeated show() calls reuse it.
     */
    public static class Builder {
        private CommonDialogParams params = null;
        private MaterialDialog dialog;

        public Builder(Context context) {
            // A non-Activity context is only logged and the Builder is still created. show() will
            // then refuse to display the dialog.
            if (!(context instanceof Activity)) {
                Log.e("CommonDialog", "Please don`t use Application Context!!! It will crash with \"Bad window token, you cannot show a dialog before an Activity is created or after it's hidden\"");
            }
            this.params = new CommonDialogParams(context);
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setTitle(@StringRes int titleRes) {
            // The string resource is resolved now through ResUtil, not when the dialog is built.
            params.title = ResUtil.getString(titleRes);
            return this;
        }

        public Builder setContent(String content) {
            params.content = content;
            return this;
        }

        public Builder setMessage(String message) {
            // Message and content are the same field, so whichever setter is called last wins.
            return setContent(message);
        }

        public Builder setContent(@StringRes int contentRes) {
            params.content = ResUtil.getString(contentRes);
            return this;
        }

        /***
         * 显示中间的按钮
         */
        @Deprecated
        public Builder setNeutralButton(String text, View.OnClickListener listener) {
            // The listener setters leave any ButtonCallback set earlier in place. If both are set,
            // both run on click, listener first.
            params.neutralText = text;
            params.neutralListener = listener;
            return this;
        }

        /***
         * 显示中间的按钮
         */
        @Deprecated
        public Builder setNeutralButton(@StringRes int text, View.OnClickListener listener) {
            params.neutralText = ResUtil.getString(text);
            params.neutralListener = listener;
            return this;
        }

        /***
         * 显示中间的按钮
         */
        public Builder setNeutralButton(@StringRes int text, ButtonCallback listener) {
            params.neutralText = ResUtil.getString(text);
            // Leaves any earlier neutralListener in place, and both fire on click.
            params.neutralCallback = listener;
            return this;
        }

        /***
         * 显示左边的按钮
         */
        @Deprecated
        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            params.negativeText = text;
            // The left button maps to MaterialDialog's negative action.
            params.negativeListener = listener;
            return this;
        }

        /***
         * 显示左边的按钮
         */
        @Deprecated
        public Builder setNegativeButton(@StringRes int text, View.OnClickListener listener) {
            params.negativeText = ResUtil.getString(text);
            params.negativeListener = listener;
            return this;
        }

        /***
         * 显示左边的按钮
         */
        public Builder setNegativeButton(@StringRes int text, ButtonCallback listener) {
            params.negativeText = ResUtil.getString(text);
            params.negativeCallback = listener;
            return this;
        }

        /***
         * 显示左边的按钮
         */
        public Builder setNegativeButton(String text, ButtonCallback listener) {
            params.negativeText = text;
            params.negativeCallback = listener;
            return this;
        }

        /***
         * 显示右边的按钮
         */
        @Deprecated
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            // The right button maps to MaterialDialog's positive action.
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        /***
         * 显示右边的按钮
         */
        @Deprecated
        public Builder setPositiveButton(@StringRes int text, View.OnClickListener listener) {
            params.positiveText = ResUtil.getString(text);
            params.positiveListener = listener;
            return this;
        }

        /***
         * 显示右边的按钮
         */
        public Builder setPositiveButton(String text, ButtonCallback listener) {
            params.positiveText = text;
            params.positiveCallback = listener;
            return this;
        }

        /***
         * 显示右边的按钮
         */
        public Builder setPositiveButton(@StringRes int text, ButtonCallback listener) {
            params.positiveText = ResUtil.getString(text);
            params.positiveCallback = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Defaults to false, so the back key does not cancel the dialog unless this is
            // enabled.
            params.cancelable = cancelable;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            // Defaults to false, so button taps do not close the dialog and the handlers must
            // dismiss it themselves.
            params.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CommonDialog show() {
            // The MaterialDialog is built on the first show() only. Later calls reuse it, so
            // setters called after the first show() have no effect on it.
            if (null == dialog) {
                dialog = params.buildDialog();
            }
            // Shows only when the context is an Activity that is neither finishing nor destroyed.
            // Otherwise the wrapper is still returned, holding the unshown dialog.
            if (null != params && params.context instanceof Activity && !((Activity) params.context).isFinishing() && !((Activity) params.context).isDestroyed()) {
                dialog.show();
            }
            return new CommonDialog(dialog);
        }

        /**
         * 返回一个构建好的dialog，注意需要自行调用show()方法来显示
         */
        public CommonDialog build() {
            // Always builds a new MaterialDialog and replaces the one that show() would reuse.
            dialog = params.buildDialog();
            return new CommonDialog(dialog);
        }

        /**
         * 自定义的弹窗参数
         */
        private static class CommonDialogParams {
            /**
             * Defaults are empty strings, so fields left untouched count as absent in buildDialog.
             */
            public String title = "";
            public String content = "";

            public String negativeText = "";
            public String positiveText = "";
            public String neutralText = "";
            public String extraText = "";

            public View.OnClickListener negativeListener = null;
            public View.OnClickListener positiveListener = null;
            public View.OnClickListener neutralListener = null;
            public ButtonCallback negativeCallback = null;
            public ButtonCallback positiveCallback = null;
            public ButtonCallback neutralCallback = null;
            public boolean extraFlag = false;
            public Context context = null;

            public boolean autoDismiss = false;
            public boolean cancelable = false;
            /** null keeps the library default. */
            public Boolean canceledOnTouchOutside = null;

            public CommonDialogParams(Context context) {
                this.context = context;
            }

            public MaterialDialog buildDialog() {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                // Title and content are passed on only when non-empty.
                if (title != null && !"".equalsIgnoreCase(title)) {
                    builder.title(title);
                }
                if (!StringUtils.isEmpty(content)) {
                    builder.content(content);
                }
                //中间的按钮优先级高
                if (!StringUtils.isEmpty(neutralText)) {
                    // A non-empty neutralText drops the negative button even when it has text and
                    // a handler. For example, setting neutral, negative and positive shows only
                    // neutral and positive. Neutral needs only text, not a handler.
                    builder.neutralText(neutralText).onNeutral(this::invokeNeutral);
                } else {
                    // Negative and positive need non-empty text plus at least one handler. Text
                    // without any handler leaves the button out.
                    if (negativeText != null &&
                            !"".equalsIgnoreCase(negativeText) && (negativeListener != null || negativeCallback != null)) {
                        builder.negativeText(negativeText).onNegative(this::invokeNegative);
                    }
                }
                if (positiveText != null &&
                        !"".equalsIgnoreCase(positiveText) && (positiveListener != null || positiveCallback != null)) {
                    builder.positiveText(positiveText).onPositive(this::invokePositive);
                }
                builder.cancelable(cancelable);
                if (canceledOnTouchOutside != null) {
                    builder.canceledOnTouchOutside(canceledOnTouchOutside);
                }
                // With autoDismiss false, MaterialDialog keeps the dialog open after a button
                // action runs.
                builder.autoDismiss(autoDismiss);
                MaterialDialog dialog = builder.build();
                return dialog;
            }


            /**
             * The listener receives the dialog's view as its click argument. The callback also
             * receives the dialog and the action, so it can dismiss the dialog itself.
             */
            private void invokeNeutral(MaterialDialog materialDialog, DialogAction which) {
                if (neutralListener != null) {
                    neutralListener.onClick(materialDialog.getView());
                }
                if (neutralCallback != null) {
                    neutralCallback.onClick(materialDialog, materialDialog.getView(), which);
                }
            }

            /**
             * Same order as invokeNeutral: the listener first, then the callback.
             */
            private void invokeNegative(MaterialDialog materialDialog, DialogAction which) {
                if (negativeListener != null) {
                    negativeListener.onClick(materialDialog.getView());
                }
                if (negativeCallback != null) {
                    negativeCallback.onClick(materialDialog, materialDialog.getView(), which);
                }
            }

            /**
             * Same order as invokeNeutral: the listener first, then the callback.
             */
            private void invokePositive(MaterialDialog materialDialog, DialogAction which) {
                if (positiveListener != null) {
                    positiveListener.onClick(materialDialog.getView());
                }
                if (positiveCallback != null) {
                    positiveCallback.onClick(materialDialog, materialDialog.getView(), which);
                }
            }
        }
    }

    /**
     * which tells the callback which button was pressed (POSITIVE, NEGATIVE or NEUTRAL), so one
     * callback can serve several buttons.
     */
    public interface ButtonCallback {
        void onClick(MaterialDialog dialog, View view, DialogAction which);
    }
}
