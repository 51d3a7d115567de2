/*
 * Wraps an InputConnection so that keyboard delete requests can be swallowed on demand. While the
 * DeleteInterceptor's shouldIntercept returns true, deleteSurroundingText and a DEL key-down both
 * return true without reaching the wrapped target. All other input is forwarded.
 */
package com.evmebex.chatroom.widgets;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class DeleteInterceptInputConnection extends InputConnectionWrapper {

    /**
     * Stays null until setInterceptor is called, and while it is null every delete is forwarded.
     */
    private DeleteInterceptor interceptor;

    public DeleteInterceptInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (interceptor != null && interceptor.shouldIntercept()) {
            return true;
        } else {
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public void setInterceptor(DeleteInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN half of a DEL press is checked, so the matching ACTION_UP still
        // reaches the target.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (interceptor != null && interceptor.shouldIntercept()) {
                return true;
            } else {
                return super.sendKeyEvent(event);
            }
        }
        return super.sendKeyEvent(event);
    }

    public interface DeleteInterceptor {
        boolean shouldIntercept();
    }
}
