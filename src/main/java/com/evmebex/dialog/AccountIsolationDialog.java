/*
 * Defines a dialog that is built and shown through its Builder. The Builder collects settings in
 * CommonDialogParams, and show() creates the dialog, copies those settings into the dialog's
 * DialogViews and then shows it. The show call runs onCreate, which inflates the layout, binds the
 * title, message and button views into that same DialogViews and calls apply() to push the
 * settings onto them. Only the button listener has a Builder setter, so title, message and the
 * cancel flag keep their defaults unless changed inside the class. Dismissing hides the soft
 * keyboard first.
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.common.R;

/**
 * 账号隔离弹窗
 */
public class AccountIsolationDialog extends Dialog {
    /**
     * Holds both the settings and the bound views. Builder.show() fills it before calling show(),
     * so apply() in onCreate sees the settings.
     */
    private DialogViews views = null;

    public AccountIsolationDialog(Context context) {
        super(context, R.style.common_dialog);
        views = new DialogViews();
    }

    /**
     * Hides the input method only when some view in the dialog window has focus, because the
     * window token is taken from that focused view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the dialog window and its focused view are still
        // present.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_accountisolation_dialog);
        views.titleView = findViewById(R.id.dialog_title);
        views.messageView = findViewById(R.id.dialog_content_message);
        views.buttonView = findViewById(R.id.dialog_button);
        // apply() must run after the findViewById calls. If an id is missing from the layout, its
        // field stays null and apply() skips that view.
        views.apply();
    }

    /**
     * Mirrors the Builder's settings and adds the three bound TextViews. As an inner class it
     * calls the dialog's own setCancelable methods directly.
     */
    private class DialogViews {
        public String title = "";
        public String message = "";
        public Spanned spannedMessage;
        public String buttonText = "";
        public View.OnClickListener buttonListener = null;
        public boolean keepOpen = false;
        public int gravity;
        public int textSize;

        private TextView titleView = null;
        private TextView messageView = null;
        private TextView buttonView = null;

        private boolean cancelable = false;

        private void apply() {
            if (null != titleView) {
                // The title view is made visible even when title is empty; in that case it keeps
                // the text from the layout.
                titleView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }

            if (null != messageView) {
                if (!TextUtils.isEmpty(message)) {
                    if (StringUtils.isEmpty(message) && null == spannedMessage) {
                        messageView.setVisibility(View.GONE);
                    }
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(message)) {
                        if (null == spannedMessage) {
                            messageView.setText(message);
                        } else {
                            messageView.setText(spannedMessage);
                        }
                    }
                    // Zero means unset for both gravity and text size, so only positive values
                    // override the layout. textSize is applied in sp.
                    if (gravity > 0) {
                        messageView.setGravity(gravity);
                    }
                    if (textSize > 0) {
                        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    }
                }

            }
            if (null != buttonView) {
                // The listener is attached as given. Nothing here dismisses the dialog on click,
                // so the listener has to call dismiss() if the dialog should close.
                buttonView.setOnClickListener(buttonListener);
            }
            // With the default cancelable of false, neither the back key nor a touch outside
            // closes the dialog.
            setCanceledOnTouchOutside(cancelable);
            setCancelable(cancelable);
        }
    }

    /**
     * Each show() creates a fresh dialog from the same params, so one Builder can show several
     * independent dialogs.
     */
    public static class Builder {
        private CommonDialogParams params = null;
        private AccountIsolationDialog dialog = null;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }

        public Builder setButtonListener(final View.OnClickListener listener) {
            params.buttonListener = listener;
            return this;
        }

        public AccountIsolationDialog show() {
            AccountIsolationDialog dialog = new AccountIsolationDialog(params.context);
            // Settings are copied before dialog.show() because show() runs onCreate, which applies
            // whatever DialogViews holds at that moment.
            params.applyTo(dialog.views);
            dialog.show();
            return dialog;
        }

        private static class CommonDialogParams {
            public String title = "";
            public String message = "";
            public Spanned spannedMessage;
            public int gravity;
            public int textSize;
            public String buttonText = "";
            public boolean keepOpen = false;
            public View.OnClickListener buttonListener = null;

            public Context context = null;
            public boolean cancelable = false;

            public CommonDialogParams(Context context) {
                this.context = context;
            }

            /**
             * Copies the settings field by field. Later changes to these params do not reach a
             * dialog that has already been built.
             */
            public void applyTo(DialogViews views) {
                views.title = title;
                views.message = message;
                views.spannedMessage = spannedMessage;
                views.gravity = gravity;
                views.textSize = textSize;
                views.buttonText = buttonText;
                views.buttonListener = buttonListener;
                views.keepOpen = keepOpen;
                views.cancelable = cancelable;
            }
        }
    }
}
