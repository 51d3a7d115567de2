/*
 * Shows a single-button alert with an optional title and message, built through a Builder.
 * Settings go into CommonDialogParams, and create copies them into the new dialog's OneDialogState
 * before calling show. Showing runs onCreate, which binds the layout's views and runs apply once.
 * apply hides the title and message when they are empty and wires the button only when it has a
 * label. dismiss hides the soft keyboard before the window goes away.
 */
package com.evmebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.common.R;

public class CommonOneDialog extends Dialog{
    
    /**
     * Must be filled before the first show, since apply runs only from onCreate.
     */
    private OneDialogState state = null;
    
    public CommonOneDialog(Context context) {
        super(context, R.style.common_dialog);
        state = new OneDialogState();
    }
    
    /**
     * Needs a focused view for its window token; without one, it does nothing.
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
        // Runs before super.dismiss, while the focused view is still attached.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_com_dialog);
        state.titleView = (TextView) findViewById(R.id.dialog_title);
        state.messageView = (TextView) findViewById(R.id.dialog_content_message);
        state.buttonView = (TextView) findViewById(R.id.dialog_button);
        state.oneButtonLayout = (RelativeLayout) findViewById(R.id.dialog_one_button);
        state.apply();
    }
    
    private class OneDialogState{
        private TextView titleView = null;
        private TextView messageView = null;
        private TextView buttonView = null;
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
        private EditText inputView = null;
        private RelativeLayout extraLayout = null;
        private boolean cancelable = false;
        private void apply(){
            if (null != titleView){
                // A null or empty title hides the title view rather than leaving it blank;
                // comparing with the empty literal matches only the empty string.
                if (title != null && !"".equalsIgnoreCase(title)) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
            if (null != messageView) {
                // The message view is hidden only when the plain message is empty and no spanned
                // message is set; for example, a message of "" with a spanned text still shows the
                // spanned text.
                if (StringUtils.isEmpty(message) && spannedMessage == null) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    if (spannedMessage == null) {
                        messageView.setText(message);
                    }else
                    {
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
            }
            if (null != buttonView) {
                // With an empty label, the button keeps its layout text and gets no listener from
                // this code.
                if (!StringUtils.isEmpty(buttonText)) {
                    buttonView.setText(buttonText);
                    buttonView.setOnClickListener(buttonClick);
                }
            }
            if (null != inputView) {
                if (showInput) {
                    inputView.setVisibility(View.VISIBLE);
                    inputView.setText(inputText);
                } else {
                    inputView.setVisibility(View.GONE);
                }
            }
            // cancelable defaults to false and the Builder has no setter for it, so the back key
            // and outside taps leave the dialog open; the button listener must close it.
            setCanceledOnTouchOutside(cancelable);
            setCancelable(cancelable);
        }
    }
    
    public static class Builder {
        
        private static class CommonDialogParams{
            public String title = "";
            public String message = "";
            public String buttonText = "";
            public Spanned spannedMessage;
            public int gravity;
            public int textSize;
            public View.OnClickListener buttonClick = null;
            public boolean showInput = false;
            public Context context = null;
            public boolean cancelable = false;
            public CommonDialogParams(Context context) {
                this.context = context;
            }
            /**
             * Copies all settings into the state; fields without a Builder setter pass on their
             * defaults.
             */
            public void apply(OneDialogState state){
                state.title = this.title;
                state.message = this.message;
                state.spannedMessage = this.spannedMessage;
                state.gravity = this.gravity;
                state.textSize = this.textSize;
                state.buttonText = this.buttonText;
                state.buttonClick = this.buttonClick;
                state.showInput = this.showInput;
                state.cancelable = this.cancelable;
            }
        }
        private CommonDialogParams params = null;
        private CommonOneDialog dialog = null;

        public Builder(Context context){
            params = new CommonDialogParams(context);
        }
        
        public Builder setTitle(final String title){
            params.title=title;
            return this;
        }
        
        public Builder setMessage(final String msg){
            params.message=msg;
            return this;
        }
        
        /**
         * The label and listener are set together, and an empty label makes apply skip both.
         */
        public Builder setButton(final String btnTitle,final View.OnClickListener buttonClcik){
            params.buttonText=btnTitle;
            params.buttonClick=buttonClcik;
            return this;
        }
        
        /**
         * Each call builds and shows a new dialog from the same params.
         */
        public CommonOneDialog create(){
            CommonOneDialog dialog = new CommonOneDialog(params.context);
            params.apply(dialog.state);
            dialog.show();
            return dialog;
        }
    }
}
