/*
 * Shows a dialog whose middle area is filled by caller code through ContentCallback, with a title
 * and either one button or a left/right pair. The Builder collects settings in CommonDialogParams.
 * create() makes the dialog and hands it that same params object rather than a copy; onCreate
 * later binds the views and runs apply() against it. The Builder keeps the created dialog, so its
 * dismiss() and setRightButtonEnabled() can reach it later, but only while that dialog is showing.
 * create() does not show the dialog, so the caller must call show().
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.common.R;

/**
 * 自定义的弹窗，可以传入自定义的View
 */
public class CommonCustomDialog extends Dialog {

    /**
     * Holds the bound views together with the params object shared with the Builder.
     */
    private CustomViews views = null;

    public CommonCustomDialog(Context context) {
        super(context, R.style.common_dialog);
        views = new CustomViews();
    }

    /**
     * Hides the input method only when a view in the dialog has focus, since the window token
     * comes from that view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the dialog window and its focused view are still present.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_custom_dialog);
        views.title = findViewById(R.id.title);
        views.contentLayout = findViewById(R.id.dialog_content);
        views.leftButton = findViewById(R.id.dialog_left_button);
        views.rightButton = findViewById(R.id.dialog_right_button);
        views.singleButton = findViewById(R.id.dialog_button);
        views.oneButtonLayout = findViewById(R.id.dialog_one_button);
        views.twoButtonLayout = findViewById(R.id.dialog_two_button);
        // All seven views are looked up before apply() runs. apply() needs both button layouts to
        // exist in the layout file.
        views.apply();
    }

    /**
     * 设置能否操作确定按钮
     */
    public void setRightButtonEnabled(boolean enabled) {
        // Disabling turns the right button grey and removes its listener. Enabling restores the
        // color and the listener from params, so the button can be toggled any number of times. It
        // requires onCreate to have bound rightButton first.
        if (enabled) {
            this.views.rightButton.setTextColor(ResUtil.getColor(R.color.lyg_font_color_4));
            this.views.rightButton.setOnClickListener(views.params.rightListener);
        } else {
            this.views.rightButton.setTextColor(ResUtil.getColor(R.color.dark_B8BDC6));
            this.views.rightButton.setOnClickListener(null);
        }
    }

    /**
     * Called from apply() with the content container, so the caller can add its own views during
     * onCreate.
     */
    public interface ContentCallback {
        void onCreate(RelativeLayout contentLayout);
    }


    private class CustomViews {
        private Builder.CommonDialogParams params;
        private TextView title = null;
        private TextView singleButton = null;
        private TextView leftButton = null;
        private TextView rightButton = null;
        private RelativeLayout oneButtonLayout = null;
        private RelativeLayout twoButtonLayout = null;
        private RelativeLayout contentLayout = null;

        /**
         * Copied from params.cancelable by applyTo. It is also the fallback for cancelling on an
         * outside touch.
         */
        private boolean cancelable = false;

        private void apply() {
            if (null != title) {
                // A null or empty title hides the title view.
                if (params.title != null && !"".equalsIgnoreCase(params.title)) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(params.title);
                } else {
                    title.setVisibility(View.GONE);
                }
            }

            // A non-empty singleText selects the one-button layout and hides the pair. Otherwise
            // the left/right pair is shown.
            if (null != singleButton && !StringUtils.isEmpty(params.singleText)) {
                oneButtonLayout.setVisibility(View.VISIBLE);
                twoButtonLayout.setVisibility(View.GONE);
                singleButton.setText(params.singleText);
                singleButton.setOnClickListener(params.singleListener);
            } else {
                twoButtonLayout.setVisibility(View.VISIBLE);
                oneButtonLayout.setVisibility(View.GONE);
                if (null != leftButton) {
                    // A side button is shown only when it has both non-empty text and a listener,
                    // and is hidden otherwise. For example, setLeftButton("Cancel", null) hides
                    // the left button.
                    if (params.leftText != null &&
                            !"".equalsIgnoreCase(params.leftText)
                            && null != params.leftListener) {
                        leftButton.setText(params.leftText);
                        leftButton.setOnClickListener(params.leftListener);
                    } else {
                        leftButton.setVisibility(View.GONE);
                    }
                }
                if (null != rightButton) {
                    if (params.rightText != null &&
                            !"".equalsIgnoreCase(params.rightText) &&
                            null != params.rightListener) {
                        rightButton.setText(params.rightText);
                        rightButton.setOnClickListener(params.rightListener);
                    } else {
                        rightButton.setVisibility(View.GONE);
                    }
                }
            }

            // The caller's content is built here, during onCreate, after the buttons are set up.
            if (null != params.contentCallback) {
                params.contentCallback.onCreate(contentLayout);
            }

            // An outside touch uses the explicit setting if one was given, and otherwise follows
            // cancelable. For example, cancelable false with no outside setting means neither the
            // back key nor an outside touch closes the dialog.
            setCanceledOnTouchOutside(params.canceledOnTouchOutside != null ? params.canceledOnTouchOutside : cancelable);
            setCancelable(cancelable);

            // Runs last, so the initial state from enableRightButton overrides the listener set
            // above. With rightEnabled false, the right button starts grey with no listener.
            setRightButtonEnabled(params.rightEnabled);
        }
    }

    /**
     * A dialog exists only after create(). Until then, dismiss() and setRightButtonEnabled() have
     * nothing to act on.
     */
    public static class Builder {
        private CommonDialogParams params = null;
        private CommonCustomDialog dialog = null;

        public Builder(Context context) {
            this.params = new CommonDialogParams(context);
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setLeftButton(String text, View.OnClickListener listener) {
            params.leftText = text;
            params.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            params.rightText = text;
            params.rightListener = listener;
            return this;
        }

        public Builder setContentCallback(ContentCallback contentCallback) {
            params.contentCallback = contentCallback;
            return this;
        }

        /**
         * Each call replaces the stored dialog, so dismiss() and setRightButtonEnabled() reach
         * only the most recent one.
         */
        public CommonCustomDialog create() {
            dialog = new CommonCustomDialog(params.context);
            params.applyTo(dialog.views);
            return dialog;
        }

        /**
         * Acts only while that dialog is showing. It then clears the reference, so a second call
         * does nothing.
         */
        public void dismiss() {
            if (null != dialog && dialog.isShowing()) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        }

        /**
         * Ignored unless the dialog is showing. To set the initial state before showing, use
         * enableRightButton instead.
         */
        public void setRightButtonEnabled(boolean enabled) {
            if (null != dialog && dialog.isShowing()) {
                this.dialog.setRightButtonEnabled(enabled);
            }
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder enableRightButton(boolean enabled) {
            params.rightEnabled = enabled;
            return this;
        }

        private static class CommonDialogParams {
            public String title;

            public String leftText;
            public String rightText;
            public String singleText;

            public ContentCallback contentCallback;

            public View.OnClickListener leftListener = null;
            public View.OnClickListener rightListener = null;
            public View.OnClickListener singleListener = null;
            public boolean keepOpen = false;

            public boolean cancelable = false;
            /**
             * Boxed so that null means the setting follows cancelable.
             */
            public Boolean canceledOnTouchOutside = null;
            /**
             * Defaults to true, so the right button starts enabled unless enableRightButton(false)
             * is called.
             */
            public boolean rightEnabled = true;

            public Context context;

            public CommonDialogParams(Context context) {
                this.context = context;
            }

            /**
             * Hands over this object by reference, so setters called after create() but before the
             * first show still reach apply(). The exception is cancelable, which is copied here.
             */
            public void applyTo(CustomViews views) {
                views.params = this;
                views.cancelable = cancelable;
            }
        }
    }
}
