package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Four-box room password input: a transparent PwdEditText takes the typing, the boxes show each
 * character (or a dot in password mode). Tells its listener when all four are in and when a
 * character is deleted.
 */
public class PassWordCodeView extends FrameLayout {

    private static final int LENGTH = 4;

    public interface PassWordInputListener {
        void inputComplete();

        void deleteContent();
    }

    private final PwdEditText editText;
    private final PwdTextView[] boxes = new PwdTextView[LENGTH];
    private PassWordInputListener listener;
    private boolean pwdMode = true;
    private int lastLength;

    public PassWordCodeView(Context context) {
        this(context, null);
    }

    public PassWordCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new PwdTextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            row.addView(boxes[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText = new PwdEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        editText.setAlpha(0f);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showContent(s.toString());
                int length = s.length();
                if (listener != null) {
                    if (length == LENGTH) {
                        listener.inputComplete();
                    } else if (length < lastLength) {
                        listener.deleteContent();
                    }
                }
                lastLength = length;
            }
        });
    }

    private void showContent(String content) {
        for (int i = 0; i < LENGTH; i++) {
            boolean filled = i < content.length();
            if (pwdMode) {
                boxes[i].setText("");
                if (filled) {
                    boxes[i].drawPwd(0);
                } else {
                    boxes[i].clearPwd();
                }
            } else {
                boxes[i].clearPwd();
                boxes[i].setText(filled ? String.valueOf(content.charAt(i)) : "");
            }
        }
    }

    public void setInputCompleteListener(PassWordInputListener listener) {
        this.listener = listener;
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    public void clearInputContent() {
        editText.setText("");
    }

    /** In password mode the boxes show dots, else the characters. */
    public void setPwdMode(boolean pwdMode) {
        this.pwdMode = pwdMode;
        showContent(getInputContent());
    }

    /** Appends text to the input (as if typed); notify false keeps the listener from hearing it. */
    public void setText(String text, boolean notify) {
        PassWordInputListener saved = listener;
        if (!notify) {
            listener = null;
        }
        editText.append(text);
        listener = saved;
    }
}
