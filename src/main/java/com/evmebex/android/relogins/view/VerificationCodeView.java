/*
 * Wraps a single numeric EditText limited to CODE_LENGTH characters and reports edits to one
 * InputCompleteListener. Every text change calls onInputChanged. onInputComplete follows in the
 * same change only when the length is exactly CODE_LENGTH. The entered code is read back with
 * getInputContent.
 */
package com.evmebex.android.relogins.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input of a verification code: tells its listener on every change and once all digits are in.
 */
public class VerificationCodeView extends LinearLayout {

    private static final int CODE_LENGTH = 4;

    public interface InputCompleteListener {
        void onInputComplete();

        void onInputChanged();
    }

    private final EditText input;
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the input at four characters; deleting the last digit and typing it
        // again fires completion a second time.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made before a listener is set are not reported, even if the field is
                // already full.
                if (inputCompleteListener == null) {
                    return;
                }
                inputCompleteListener.onInputChanged();
                if (s.length() == CODE_LENGTH) {
                    inputCompleteListener.onInputComplete();
                }
            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops the
     * reports.
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getInputContent() {
        return input.getText().toString();
    }
}
