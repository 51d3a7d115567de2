/*
 * Edit text that reroutes one soft-keyboard delete path, defers cursor moves and offers helpers to
 * show and hide the keyboard. onCreateInputConnection wraps the platform connection in
 * DeleteInputConnection, whose deleteSurroundingText sends one-character backspaces through
 * sendKeyEvent and hands every other delete to the wrapped connection. setSelection queues the
 * move on a Handler and clamps it to the text length when it runs. The keyboard helpers cast the
 * stored context to Activity, so they only work when the view was created with an Activity
 * context.
 */
package com.evmebex.widgets.rich;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Selection;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;

import com.evmebex.widgets.PasteEditText;

public class DeletableEditText extends PasteEditText {

    /**
     * Kept from whichever constructor ran; both keyboard helpers use it to get the input method
     * service and the activity's focused view.
     */
    private Context mContext;

    public DeletableEditText(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DeletableEditText(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Passing true lets the wrapper's target be swapped later through setTarget; calls the
        // wrapper does not override go straight to the platform connection.
        return new DeleteInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DeleteInputConnection extends InputConnectionWrapper {

        public DeleteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Passes events through unchanged; the DEL events built in deleteSurroundingText go
            // out through this method.
            return super.sendKeyEvent(event);
        }

        // A single backspace is turned into DEL key events so key listeners see it.
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            boolean b = true;
            // Only a request of exactly one character before the cursor and none after becomes key
            // events. For example (1, 0) sends a DEL down and up, while (2, 0) or (1, 1) reach the
            // wrapped connection unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                b = b && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL));

                // The b && short-circuit skips the key-up when the key-down was refused, and the
                // method then returns false.
                b = b && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL));
                return b;
            } else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }
    }

    /**
     * Free-form tag stored for callers; nothing in this class reads it.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setSelection(int index) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the UI thread.
        Handler handler = new Handler();
        final int position = index;
        handler.post(new Runnable() {
            public void run() {
                // Length is read when the runnable runs, not at call time, so edits in between
                // count. For example setSelection(10) on text that is 7 characters long at that
                // moment puts the cursor at 7.
                int allTxtLength = length();
                if (position > allTxtLength) {
                    DeletableEditText.super.setSelection(allTxtLength);
                } else {
                    DeletableEditText.super.setSelection(position);
                }
            }
        });
    }

    @Override
    public int getSelectionStart() {
        // Reads the selection start straight from the spans, which gives -1 when no selection is
        // set; text that is not Spanned reports 0.
        if (getText() instanceof Spanned) {
            return Selection.getSelectionStart(getText());
        } else {
            return 0;
        }
    }

    @SuppressLint("NewApi")
    public void hideKeybroad() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Works on whichever view has focus in the activity, not necessarily this one, and does
        // nothing when no view has focus.
        View v = ((Activity) mContext).getCurrentFocus();
        if (imm != null && v != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @SuppressLint("NewApi")
    public void showKeybroad() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view only gates the call; the keyboard is then requested for this view with
        // SHOW_FORCED.
        View v = ((Activity) mContext).getCurrentFocus();
        if (imm != null && v != null)
            imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }
}
