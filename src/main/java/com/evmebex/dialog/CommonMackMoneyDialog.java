/*
 * Shows a dialog with a title, a message, an action button and a close button, configured through
 * a Builder. The Builder collects settings in CommonDialogParams, and create copies them into the
 * new dialog's MoneyDialogState before calling show. Showing runs onCreate, which binds the
 * layout's views into that state and calls apply to push the values onto them, so the state must
 * be filled before the first show. dismiss hides the soft keyboard first, while the focused view
 * still has a window token.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.common.R;

public class CommonMackMoneyDialog extends Dialog{
    
    /**
     * Holds both the bound view references and the values to display; it is created in the
     * constructor so the Builder can fill it before show.
     */
    private MoneyDialogState state = null;

    public CommonMackMoneyDialog(Context context) {
        super(context, R.style.common_dialog);
        state = new MoneyDialogState();
    }
    
    /**
     * Uses the focused view's window token; nothing happens if no view has focus or the service is
     * unavailable.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm && null != getCurrentFocus()) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        // This must come before super.dismiss, because afterwards the window and its focused view
        // are gone.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_mackmoney_dialog);
        state.titleView = (TextView) findViewById(R.id.dialog_title);
        state.messageView = (TextView) findViewById(R.id.dialog_content_message);
        state.buttonView = (TextView) findViewById(R.id.dialog_button);
        state.oneButtonLayout = findViewById(R.id.dialog_one_button);
        state.closeButton = (ImageButton) findViewById(R.id.ib_close);
        // apply runs only here, and onCreate runs once per dialog, so state changes made after the
        // first show are not pushed to the views.
        state.apply();
    }
    
    private class MoneyDialogState{
        private TextView titleView = null;
        private TextView messageView = null;
        private TextView buttonView = null;
        private ImageButton closeButton = null;
        private RelativeLayout oneButtonLayout = null;
        public String title = "";
        public String message = "";
        public String buttonText = "";
        public Spanned spannedMessage;
        public int gravity;
        public int textSize;
        public boolean showInput = false;
        public String inputText = "";
        public View.OnClickListener buttonClick = null;
        public View.OnClickListener closeClick = null;
        private EditText inputView = null;
        private boolean cancelable = false;
        private void apply(){
            if (null != titleView) {
                titleView.setVisibility(View.VISIBLE);
                // An empty title keeps whatever text the layout gives the title view.
                if (!TextUtils.isEmpty(this.title)) {
                    titleView.setText(this.title);
                }
            }
            if (null != messageView) {
                messageView.setVisibility(View.VISIBLE);
                // A spanned message takes priority; the plain string is used only when no spanned
                // message is set.
                if (spannedMessage == null) {
                    messageView.setText(this.message);
                } else {
                    messageView.setText(spannedMessage);
                }
                // A gravity or textSize of 0 keeps the layout's own value; textSize is in sp.
                if (gravity > 0) {
                    messageView.setGravity(gravity);
                }
                if (textSize > 0) {
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
            }
            // Neither button dismisses the dialog from this code, so the supplied listeners must
            // call dismiss if the dialog should close.
            if( null != closeButton ){
                closeButton.setOnClickListener(closeClick);
            }
            if (null != buttonView) {
                buttonView.setOnClickListener(buttonClick);
            }
            if (null != inputView) {
                if (showInput) {
                    inputView.setVisibility(View.VISIBLE);
                    inputView.setText(inputText);
                } else {
                    inputView.setVisibility(View.GONE);
                }
            }
            // cancelable defaults to false, so the back key and outside taps leave the dialog open
            // unless it is set.
            setCanceledOnTouchOutside(cancelable);
            setCancelable(cancelable);
        }
    }
    
    public static class Builder {
        
        /**
         * Plain holder that lets a Builder be filled before any dialog exists.
         */
        private static class CommonDialogParams{
            public String title = "";
            public String message = "";
            public String buttonText = "";
            public Spanned spannedMessage;
            public int gravity;
            public int textSize;
            public View.OnClickListener buttonClick = null;
            public View.OnClickListener closeClick = null;
            public boolean showInput = false;
            public Context context = null;
            public boolean cancelable = false;
            public CommonDialogParams(Context context) {
                this.context = context;
            }
            /**
             * Copies every setting, so fields without a Builder setter pass on their defaults.
             */
            public void apply(MoneyDialogState state){
                state.title = this.title;
                state.message = this.message;
                state.spannedMessage = this.spannedMessage;
                state.gravity = this.gravity;
                state.textSize = this.textSize;
                state.buttonText = this.buttonText;
                state.buttonClick = this.buttonClick;
                state.closeClick = this.closeClick;
                state.showInput = this.showInput;
                state.cancelable = this.cancelable;
            }
        }
        private CommonDialogParams params = null;
        private CommonMackMoneyDialog dialog = null;

        public Builder(Context context){
            params = new CommonDialogParams(context);
        }
        
        public Builder setMessage(final String msg){
            params.message=msg;
            return this;
        }
        
        /**
         * The first listener goes to the main button and the second to the close button.
         */
        public Builder setButtons(final View.OnClickListener buttonClcik, final View.OnClickListener closeClick) {
            params.buttonClick=buttonClcik;
            params.closeClick=closeClick;
            return this;
        }
        
        /**
         * Each call builds and shows a new dialog from the same params.
         */
        public CommonMackMoneyDialog create(){
            CommonMackMoneyDialog dialog = new CommonMackMoneyDialog(params.context);
            params.apply(dialog.state);
            dialog.show();
            return dialog;
        }
        
        
    }
    

}
